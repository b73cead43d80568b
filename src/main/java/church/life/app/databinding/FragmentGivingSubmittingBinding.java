/*
 * Binds the submitting layout's root LinearLayout to three children: a message text, a spinner and
 * a staging indicator text. inflate builds the tree and delegates to bind, which looks up each
 * child by id and throws a NullPointerException naming the first one that is missing.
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

public final class FragmentGivingSubmittingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView stagingIndicator;

  private FragmentGivingSubmittingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView message, @NonNull ProgressBar spinner,
      @NonNull TextView stagingIndicator) {
    this.rootView = rootView;
    this.message = message;
    this.spinner = spinner;
    this.stagingIndicator = stagingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingSubmittingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingSubmittingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a given parent only shapes the root's layout params, and
    // attaching happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(church.life.app.R.layout.fragment_giving_submitting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingSubmittingBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is message, spinner, staging_indicator; the first null breaks out with id still
    // set to that view, so the error below names it.
    missingId: {
      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = church.life.app.R.id.spinner;
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = church.life.app.R.id.staging_indicator;
      TextView stagingIndicator = rootView.findViewById(id);
      if (stagingIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentGivingSubmittingBinding((LinearLayout) rootView, message, spinner,
          stagingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
