/*
 * Binds the badge progress layout, whose root is the app's MilestonesBadgeLottieAnimationView
 * holding a placeholder image and a Lottie animation view. inflate builds the tree from
 * R.layout.badge_icon_progressbar, and bind resolves the image first and then the animation before
 * the private constructor stores both. If either id is absent, binding stops with a
 * NullPointerException naming it.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;
import church.life.app.ui.views.MilestonesBadgeLottieAnimationView;

import com.airbnb.lottie.LottieAnimationView;

public final class BadgeIconProgressbarBinding {
  /**
   * Typed as the custom badge view, so getRoot hands callers that type directly without a cast.
   */
  @NonNull
  private final MilestonesBadgeLottieAnimationView rootView;

  @NonNull
  public final ImageView badgePlaceholderImage;

  @NonNull
  public final LottieAnimationView badgeProgressbarAnimation;

  private BadgeIconProgressbarBinding(@NonNull MilestonesBadgeLottieAnimationView rootView,
      @NonNull ImageView badgePlaceholderImage,
      @NonNull LottieAnimationView badgeProgressbarAnimation) {
    this.rootView = rootView;
    this.badgePlaceholderImage = badgePlaceholderImage;
    this.badgeProgressbarAnimation = badgeProgressbarAnimation;
  }

  @NonNull
  public MilestonesBadgeLottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeIconProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeIconProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView attaches the root afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.badge_icon_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeIconProgressbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.badge_placeholder_image;
      ImageView badgePlaceholderImage = rootView.findViewById(id);
      if (badgePlaceholderImage == null) {
        break missingId;
      }

      // Checked second, so if both children are absent only badge_placeholder_image is named in
      // the error.
      id = R.id.badge_progressbar_animation;
      LottieAnimationView badgeProgressbarAnimation = rootView.findViewById(id);
      if (badgeProgressbarAnimation == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a
      // MilestonesBadgeLottieAnimationView.
      return new BadgeIconProgressbarBinding((MilestonesBadgeLottieAnimationView) rootView,
          badgePlaceholderImage, badgeProgressbarAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
