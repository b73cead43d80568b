/*
 * Keeps typed references to the five views of the notifications landing layout: a background
 * image, a button, a Lottie animation view and two text views. Both inflate overloads inflate the
 * layout without attaching, optionally add it to the parent, and hand the root to bind. bind finds
 * each view by ID in a fixed order. It returns an instance only when all five exist, and otherwise
 * throws with the name of the first missing ID.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

import com.airbnb.lottie.LottieAnimationView;

@SuppressWarnings("InflateParams")
public final class ActivityNotificationsLandingBinding {
  /**
   * Unlike the coordinator-based layouts, the root here is a ConstraintLayout and no field is an
   * alias of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Button clickThroughButton;

  @NonNull
  public final LottieAnimationView effect;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView subhead;

  private ActivityNotificationsLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull Button clickThroughButton,
      @NonNull LottieAnimationView effect, @NonNull TextView headline, @NonNull TextView subhead) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.clickThroughButton = clickThroughButton;
    this.effect = effect;
    this.headline = headline;
    this.subhead = subhead;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built for the root, so the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notifications_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsLandingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The ID is written before every lookup so that breaking out leaves it pointing at the view
    // that was not found.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.click_through_button;
      Button clickThroughButton = rootView.findViewById(id);
      if (clickThroughButton == null) {
        break missingId;
      }

      id = R.id.effect;
      LottieAnimationView effect = rootView.findViewById(id);
      if (effect == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.subhead;
      TextView subhead = rootView.findViewById(id);
      if (subhead == null) {
        break missingId;
      }

      // Every required view was found; the cast throws a ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityNotificationsLandingBinding((ConstraintLayout) rootView, backgroundImage,
          clickThroughButton, effect, headline, subhead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
