package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;

/**
 * Typed view references for fragment_milestones_easter_badge_card; the root must be a
 * ConstraintLayout with a header text view and a RecyclerView.
 */
public final class FragmentMilestonesEasterBadgeCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeHeaderView;

  @NonNull
  public final RecyclerView badgeRecyclerView;

  private FragmentMilestonesEasterBadgeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeHeaderView, @NonNull RecyclerView badgeRecyclerView) {
    this.rootView = rootView;
    this.badgeHeaderView = badgeHeaderView;
    this.badgeRecyclerView = badgeRecyclerView;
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
  public static FragmentMilestonesEasterBadgeCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.badgeHeaderView;
      AppCompatTextView badgeHeaderView = rootView.findViewById(id);
      if (badgeHeaderView == null) {
        break missingId;
      }

      // The header is checked first, so if both views are missing the error names badgeHeaderView.
      id = R.id.badgeRecyclerView;
      RecyclerView badgeRecyclerView = rootView.findViewById(id);
      if (badgeRecyclerView == null) {
        break missingId;
      }

      return new FragmentMilestonesEasterBadgeCardBinding((ConstraintLayout) rootView,
          badgeHeaderView, badgeRecyclerView);
    }
    // Reached only by break, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate {@link FragmentMilestonesEasterBadgeCardBinding} without attaching it to a parent.
   *
   * @param inflater
   *     A {@link LayoutInflater} used to inflate the layout.
   */
  @NonNull
  public static FragmentMilestonesEasterBadgeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate {@link FragmentMilestonesEasterBadgeCardBinding} into {@code parent}.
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
  public static FragmentMilestonesEasterBadgeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.fragment_milestones_easter_badge_card;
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
