/*
 * Gives typed access to the fragment_milestones_badge_detail layout: a ConstraintLayout root
 * holding text views, a call-to-action button, a LottieAnimationView and an included badge icon
 * section. bind first takes badgeContainer from the root itself, then looks up nine views by id in
 * a fixed order. It wraps the view found under badgeView in its own BadgeIconProgressbarBinding,
 * so that section's views are reached through a nested binding. The outer binding is built only
 * after every lookup succeeds; otherwise the first missing id is reported in a
 * NullPointerException.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentMilestonesBadgeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout badgeContainer;

  @NonNull
  public final Button badgeCtaButton;

  @NonNull
  public final AppCompatTextView badgeDetailsAchievedOnDate;

  @NonNull
  public final AppCompatTextView badgeDetailsAchievedOnLabel;

  @NonNull
  public final AppCompatTextView badgeDetailsName;

  @NonNull
  public final AppCompatTextView badgeDetailsSubtitle;

  @NonNull
  public final AppCompatTextView badgeDetailsUnearnedText;

  @NonNull
  public final ConstraintLayout badgeDetailsWrapper;

  /**
   * Holds a nested binding rather than a raw view. It comes from BadgeIconProgressbarBinding.bind
   * applied to the view found under the badgeView id.
   */
  @NonNull
  public final BadgeIconProgressbarBinding badgeView;

  /**
   * Animation view from the Lottie library, found by id like the text views.
   */
  @NonNull
  public final LottieAnimationView celebrationAnimation;

  /**
   * Private, so only bind creates instances. badgeView arrives here already wrapped in its nested
   * binding.
   */
  private FragmentMilestonesBadgeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout badgeContainer, @NonNull Button badgeCtaButton,
      @NonNull AppCompatTextView badgeDetailsAchievedOnDate,
      @NonNull AppCompatTextView badgeDetailsAchievedOnLabel,
      @NonNull AppCompatTextView badgeDetailsName,
      @NonNull AppCompatTextView badgeDetailsSubtitle,
      @NonNull AppCompatTextView badgeDetailsUnearnedText,
      @NonNull ConstraintLayout badgeDetailsWrapper, @NonNull BadgeIconProgressbarBinding badgeView,
      @NonNull LottieAnimationView celebrationAnimation) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.badgeCtaButton = badgeCtaButton;
    this.badgeDetailsAchievedOnDate = badgeDetailsAchievedOnDate;
    this.badgeDetailsAchievedOnLabel = badgeDetailsAchievedOnLabel;
    this.badgeDetailsName = badgeDetailsName;
    this.badgeDetailsSubtitle = badgeDetailsSubtitle;
    this.badgeDetailsUnearnedText = badgeDetailsUnearnedText;
    this.badgeDetailsWrapper = badgeDetailsWrapper;
    this.badgeView = badgeView;
    this.celebrationAnimation = celebrationAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesBadgeDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesBadgeDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_milestones_badge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesBadgeDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup: the root is cast directly. Because this runs first, a root that is not a
      // ConstraintLayout throws ClassCastException before any id is checked.
      ConstraintLayout badgeContainer = (ConstraintLayout) rootView;

      // Lookups stop at the first miss. For example, if badge_details_subtitle and
      // celebration_animation are both absent, the error names badge_details_subtitle.
      id = R.id.badge_cta_button;
      Button badgeCtaButton = rootView.findViewById(id);
      if (badgeCtaButton == null) {
        break missingId;
      }

      id = R.id.badge_details_achieved_on_date;
      AppCompatTextView badgeDetailsAchievedOnDate = rootView.findViewById(id);
      if (badgeDetailsAchievedOnDate == null) {
        break missingId;
      }

      id = R.id.badge_details_achieved_on_label;
      AppCompatTextView badgeDetailsAchievedOnLabel = rootView.findViewById(id);
      if (badgeDetailsAchievedOnLabel == null) {
        break missingId;
      }

      id = R.id.badge_details_name;
      AppCompatTextView badgeDetailsName = rootView.findViewById(id);
      if (badgeDetailsName == null) {
        break missingId;
      }

      id = R.id.badge_details_subtitle;
      AppCompatTextView badgeDetailsSubtitle = rootView.findViewById(id);
      if (badgeDetailsSubtitle == null) {
        break missingId;
      }

      id = R.id.badge_details_unearned_text;
      AppCompatTextView badgeDetailsUnearnedText = rootView.findViewById(id);
      if (badgeDetailsUnearnedText == null) {
        break missingId;
      }

      id = R.id.badge_details_wrapper;
      ConstraintLayout badgeDetailsWrapper = rootView.findViewById(id);
      if (badgeDetailsWrapper == null) {
        break missingId;
      }

      id = R.id.badgeView;
      // Looked up as a plain View because only its presence is checked here. The nested binding
      // works out its own child views.
      View badgeView = rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }
      // The nested bind runs before celebration_animation is checked. If that later view is
      // missing, this nested binding is built and then discarded when the method throws.
      BadgeIconProgressbarBinding binding_badgeView = BadgeIconProgressbarBinding.bind(badgeView);

      id = R.id.celebration_animation;
      LottieAnimationView celebrationAnimation = rootView.findViewById(id);
      if (celebrationAnimation == null) {
        break missingId;
      }

      // The root was already cast at the start of the block, so this cast cannot fail here.
      return new FragmentMilestonesBadgeDetailBinding((ConstraintLayout) rootView, badgeContainer,
          badgeCtaButton, badgeDetailsAchievedOnDate, badgeDetailsAchievedOnLabel,
          badgeDetailsName, badgeDetailsSubtitle, badgeDetailsUnearnedText, badgeDetailsWrapper,
          binding_badgeView, celebrationAnimation);
    }
    // id holds the value from the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
