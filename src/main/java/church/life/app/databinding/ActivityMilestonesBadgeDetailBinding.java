/*
 * Binds the activity_milestones_badge_detail layout, a ConstraintLayout root holding a
 * DrawShadowFrameLayout container. inflate creates the tree and calls bind. bind looks up the
 * container by ID and stores the root as mainContent. If the container is missing, bind throws and
 * names its ID.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;
import church.life.app.ui.views.DrawShadowFrameLayout;

public final class ActivityMilestonesBadgeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the fragmentContainer ID. The cast requires the view with that ID to be a
   * DrawShadowFrameLayout, or it throws ClassCastException.
   */
  @NonNull
  public final DrawShadowFrameLayout fragmentContainer;

  /**
   * Holds the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  private ActivityMilestonesBadgeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawShadowFrameLayout fragmentContainer,
      @NonNull ConstraintLayout mainContent) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMilestonesBadgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMilestonesBadgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, so the returned view is the inflated root,
    // which bind needs.
    View root = inflater.inflate(R.layout.activity_milestones_badge_detail, parent, false);
    // With a null parent, this branch throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMilestonesBadgeDetailBinding bind(@NonNull View rootView) {
    int id;
    // The container is the only lookup in this block, so a break always reports
    // R.id.fragmentContainer.
    missingId: {
      id = R.id.fragmentContainer;
      DrawShadowFrameLayout fragmentContainer = (DrawShadowFrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      return new ActivityMilestonesBadgeDetailBinding((ConstraintLayout) rootView, fragmentContainer,
          mainContent);
    }
    // getResourceName resolves the ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
