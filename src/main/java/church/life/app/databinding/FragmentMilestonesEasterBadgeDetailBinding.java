package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Typed view references for fragment_milestones_easter_badge_detail; the root must be a
 * ConstraintLayout, and eleven children are looked up and required.
 */
public final class FragmentMilestonesEasterBadgeDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final ConstraintLayout badgeContainer;

  @NonNull
  public final Button badgeCtaButton;

  @NonNull
  public final CardView badgeDetails;

  @NonNull
  public final AppCompatTextView badgeDetailsAchievedOnDate;

  @NonNull
  public final AppCompatTextView badgeDetailsAchievedOnLabel;

  @NonNull
  public final AppCompatTextView badgeDetailsName;

  @NonNull
  public final AppCompatTextView badgeDetailsUnearnedText;

  @NonNull
  public final ConstraintLayout badgeDetailsWrapper;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView badgeIconShadow;

  @NonNull
  public final LottieAnimationView celebrationAnimation;

  private FragmentMilestonesEasterBadgeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull ConstraintLayout badgeContainer,
      @NonNull Button badgeCtaButton, @NonNull CardView badgeDetails,
      @NonNull AppCompatTextView badgeDetailsAchievedOnDate,
      @NonNull AppCompatTextView badgeDetailsAchievedOnLabel,
      @NonNull AppCompatTextView badgeDetailsName,
      @NonNull AppCompatTextView badgeDetailsUnearnedText,
      @NonNull ConstraintLayout badgeDetailsWrapper, @NonNull ImageView badgeIcon,
      @NonNull ImageView badgeIconShadow, @NonNull LottieAnimationView celebrationAnimation) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.badgeContainer = badgeContainer;
    this.badgeCtaButton = badgeCtaButton;
    this.badgeDetails = badgeDetails;
    this.badgeDetailsAchievedOnDate = badgeDetailsAchievedOnDate;
    this.badgeDetailsAchievedOnLabel = badgeDetailsAchievedOnLabel;
    this.badgeDetailsName = badgeDetailsName;
    this.badgeDetailsUnearnedText = badgeDetailsUnearnedText;
    this.badgeDetailsWrapper = badgeDetailsWrapper;
    this.badgeIcon = badgeIcon;
    this.badgeIconShadow = badgeIconShadow;
    this.celebrationAnimation = celebrationAnimation;
  }

  /**
   * Creates a binding object by looking up the required child views of the given root view.
   * <p>
   * This method should be invoked with care as it assumes that the given view has
   * the relevant child and it must be the view used to create the binding class.
   *
   * @param rootView
   *     {@link View} containing the child that should be used to create
   *     the binding class.
   *
   * @return An instance of the binding class.
   *
   * @throws NullPointerException
   *     if a required child view is missing.
   */
  @NonNull
  public static FragmentMilestonesEasterBadgeDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception can name the missing view; lookups run in
    // field order and stop at the first null.
    int id;
    missingId: {
      id = R.id.background_image_view;
      ImageView backgroundImageView = rootView.findViewById(id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never trigger the missing-view error; a
      // root of another type fails here with ClassCastException before any later lookup.
      ConstraintLayout badgeContainer = (ConstraintLayout) rootView;

      id = R.id.badge_cta_button;
      Button badgeCtaButton = rootView.findViewById(id);
      if (badgeCtaButton == null) {
        break missingId;
      }

      id = church.life.app.R.id.badge_details;
      CardView badgeDetails = rootView.findViewById(id);
      if (badgeDetails == null) {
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

      id = R.id.badge_details_unearned_text;
      AppCompatTextView badgeDetailsUnearnedText = rootView.findViewById(id);
      if (badgeDetailsUnearnedText == null) {
        break missingId;
      }

      id = church.life.app.R.id.badge_details_wrapper;
      ConstraintLayout badgeDetailsWrapper = rootView.findViewById(id);
      if (badgeDetailsWrapper == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = rootView.findViewById(id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badge_icon_shadow;
      ImageView badgeIconShadow = rootView.findViewById(id);
      if (badgeIconShadow == null) {
        break missingId;
      }

      id = R.id.celebration_animation;
      // The local's type sets the cast on findViewById's result, so a view with this id that is
      // not a LottieAnimationView fails with ClassCastException.
      LottieAnimationView celebrationAnimation = rootView.findViewById(id);
      if (celebrationAnimation == null) {
        break missingId;
      }

      return new FragmentMilestonesEasterBadgeDetailBinding((ConstraintLayout) rootView,
          backgroundImageView, badgeContainer, badgeCtaButton, badgeDetails, badgeDetailsAchievedOnDate,
          badgeDetailsAchievedOnLabel, badgeDetailsName, badgeDetailsUnearnedText,
          badgeDetailsWrapper, badgeIcon, badgeIconShadow, celebrationAnimation);
    }
    // Reached only by break, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate {@link FragmentMilestonesEasterBadgeDetailBinding} without attaching it to a parent.
   *
   * @param inflater
   *     A {@link LayoutInflater} used to inflate the layout.
   */
  @NonNull
  public static FragmentMilestonesEasterBadgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate {@link FragmentMilestonesEasterBadgeDetailBinding} into {@code parent}.
   *
   * @param inflater
   *     A {@link LayoutInflater} capable of inflating the
   *     roots of the given {@code parent}.
   * @param parent
   *     The {@link ViewGroup} which the newly inflated {@link View} will be added to.
   * @param attachToParent
   *     {@code true} if the newly inflated {@link View} is to be added
   *     to the {@link ViewGroup parent}.
   *
   * @throws NullPointerException
   *     if {@code inflater} is {@code null}, or if {@code attachToParent} is {@code true}
   *     and {@code parent} is {@code null}.
   */
  @NonNull
  public static FragmentMilestonesEasterBadgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is read from church.life.app.R.
    int root = church.life.app.R.layout.fragment_milestones_easter_badge_detail;
    // Inflated with attachToRoot false so the new view, not parent, is handed to bind; parent
    // still supplies layout params.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Same object as badgeContainer.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
