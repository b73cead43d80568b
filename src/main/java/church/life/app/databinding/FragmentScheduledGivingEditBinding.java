/*
 * Binds the fragment_scheduled_giving_edit layout, whose LinearLayout root holds a progress bar,
 * an error layout with a title text, and a content layout. Callers get an instance in one of two
 * ways. inflate inflates the resource and passes the root to bind, or a caller calls bind directly
 * on an existing root. bind resolves the four children and throws if any is absent. Otherwise it
 * returns a holder that never changes, and its getRoot gives back that same root view.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentScheduledGivingEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout scheduledGivingEditErrorLayout;

  @NonNull
  public final TextView scheduledGivingEditErrorTitle;

  @NonNull
  public final ProgressBar scheduledGivingEditProgressBar;

  @NonNull
  public final LinearLayout scheduledGivingEditViewLayout;

  private FragmentScheduledGivingEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout scheduledGivingEditErrorLayout,
      @NonNull TextView scheduledGivingEditErrorTitle,
      @NonNull ProgressBar scheduledGivingEditProgressBar,
      @NonNull LinearLayout scheduledGivingEditViewLayout) {
    this.rootView = rootView;
    this.scheduledGivingEditErrorLayout = scheduledGivingEditErrorLayout;
    this.scheduledGivingEditErrorTitle = scheduledGivingEditErrorTitle;
    this.scheduledGivingEditProgressBar = scheduledGivingEditProgressBar;
    this.scheduledGivingEditViewLayout = scheduledGivingEditViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledGivingEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout parameters are applied during inflation; the caller
    // attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduledGivingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so the result is the layout root, which bind
    // expects. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scheduled_giving_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledGivingEditBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: error layout, error title, progress bar, view layout. id tracks
    // the current lookup, so if the title and the progress bar are both missing, the message names
    // scheduled_giving_edit_error_title.
    missingId: {
      // This ID has a double underscore after giving, unlike the field name. The lookup depends on
      // that exact spelling.
      id = R.id.scheduled_giving__edit_error_layout;
      LinearLayout scheduledGivingEditErrorLayout = rootView.findViewById(id);
      if (scheduledGivingEditErrorLayout == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_edit_error_title;
      TextView scheduledGivingEditErrorTitle = rootView.findViewById(id);
      if (scheduledGivingEditErrorTitle == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_edit_progress_bar;
      ProgressBar scheduledGivingEditProgressBar = rootView.findViewById(id);
      if (scheduledGivingEditProgressBar == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_edit_view_layout;
      LinearLayout scheduledGivingEditViewLayout = rootView.findViewById(id);
      if (scheduledGivingEditViewLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new FragmentScheduledGivingEditBinding((LinearLayout) rootView,
          scheduledGivingEditErrorLayout, scheduledGivingEditErrorTitle,
          scheduledGivingEditProgressBar, scheduledGivingEditViewLayout);
    }
    // Converts the numeric ID left in id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
