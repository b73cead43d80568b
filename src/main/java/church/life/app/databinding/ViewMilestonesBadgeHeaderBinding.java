/*
 * Binds the milestones badge header: a ConstraintLayout root with a single title text view.
 * inflate creates the layout without attaching it, can then add it to the parent, and passes the
 * root to bind. bind resolves title or throws naming its id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewMilestonesBadgeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView, so the layout's title view must be that class or a subclass for
   * the lookup in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView title;

  private ViewMilestonesBadgeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMilestonesBadgeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMilestonesBadgeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(church.life.app.R.layout.view_milestones_badge_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMilestonesBadgeHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This root cast throws ClassCastException unless the layout's top view is a
      // ConstraintLayout, the type that getRoot returns.
      return new ViewMilestonesBadgeHeaderBinding((ConstraintLayout) rootView, title);
    }
    // With only one required view, the only id this message can name is title's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
