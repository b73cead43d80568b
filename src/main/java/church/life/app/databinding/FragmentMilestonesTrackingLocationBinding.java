/*
 * Gives typed access to the three views of the fragment_milestones_tracking_location layout, whose
 * root is a ConstraintLayout. Callers either inflate the layout through one of the inflate
 * overloads, both of which end in bind, or pass an already inflated view straight to bind. bind
 * resolves every required child once. If any child is missing, bind throws instead of returning a
 * partly filled binding.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentMilestonesTrackingLocationBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as LottieAnimationView, so the generic findViewById result is assigned without a cast; a
   * view of another class under this id fails with ClassCastException in bind.
   */
  public final LottieAnimationView milestonesTrackingIconImageView;

  public final TextView subtitleTextView;

  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentMilestonesTrackingLocationBinding(ConstraintLayout rootView,
      LottieAnimationView milestonesTrackingIconImageView, TextView subtitleTextView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.milestonesTrackingIconImageView = milestonesTrackingIconImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMilestonesTrackingLocationBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the view that was not found.
    // For example, if subtitle_text_view is absent, id holds R.id.subtitle_text_view,
    // title_text_view is never searched, and the message below names the subtitle id.
    missingId: {
      id = R.id.milestones_tracking_icon_image_view;
      LottieAnimationView milestonesTrackingIconImageView = rootView.findViewById(id);
      if (milestonesTrackingIconImageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a ConstraintLayout; any other root type
      // fails here, after all three children were found.
      return new FragmentMilestonesTrackingLocationBinding((ConstraintLayout) rootView,
          milestonesTrackingIconImageView, subtitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentMilestonesTrackingLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMilestonesTrackingLocationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the call returns the
    // layout's own root rather than the parent; a non-null parent is used only to build layout
    // params.
    View root = inflater.inflate(R.layout.fragment_milestones_tracking_location, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true, since addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
