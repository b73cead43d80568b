package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;
import church.life.app.ui.views.DrawShadowFrameLayout;

/**
 * Typed view references for the activity_milestones_easter_badge_detail layout; its root must be a
 * ConstraintLayout.
 */
public final class ActivityMilestonesEasterBadgeDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawShadowFrameLayout fragmentContainer;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  private ActivityMilestonesEasterBadgeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawShadowFrameLayout fragmentContainer, @NonNull ConstraintLayout mainContent) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainContent = mainContent;
  }

  /**
   * Creates a binding object by looking up the required child views of the given root view.
   * <p>
   * This method should be invoked with care as it assumes that the given view has
   * the relevant child and it must be the view used to create the binding class.
   *
   * @param rootView
   *         {@link View} containing the child that should be used to create
   *         the binding class.
   *
   * @return An instance of the binding class.
   *
   * @throws NullPointerException
   *         if a required child view is missing.
   */
  @NonNull
  public static ActivityMilestonesEasterBadgeDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      DrawShadowFrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This is the root itself, so no lookup is needed; a root of another type fails here with
      // ClassCastException.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      return new ActivityMilestonesEasterBadgeDetailBinding((ConstraintLayout) rootView, fragmentContainer,
          mainContent);
    }
    // Reached only by break, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate {@link ActivityMilestonesEasterBadgeDetailBinding} without attaching it to a parent.
   *
   * @param inflater
   *         A {@link LayoutInflater} used to inflate the layout.
   */
  @NonNull
  public static ActivityMilestonesEasterBadgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate {@link ActivityMilestonesEasterBadgeDetailBinding} into {@code parent}.
   *
   * @param inflater
   *         A {@link LayoutInflater} capable of inflating the
   *         roots of the given {@code parent}.
   * @param parent
   *         The {@link ViewGroup} which the newly inflated {@link View} will be added to.
   * @param attachToParent
   *         {@code true} if the newly inflated {@link View} is to be added
   *         to the {@link ViewGroup parent}.
   *
   * @throws NullPointerException
   *         if {@code inflater} is {@code null}, or if {@code attachToParent} is {@code true}
   *         and {@code parent} is {@code null}.
   */
  @NonNull
  public static ActivityMilestonesEasterBadgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.activity_milestones_easter_badge_detail;
    // Inflated with attachToRoot false so the new view, not parent, is handed to bind; parent
    // still supplies layout params.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
