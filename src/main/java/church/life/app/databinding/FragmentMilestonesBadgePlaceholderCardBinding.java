package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

/**
 * Typed view references for fragment_milestones_badge_placeholder_card; the root must be a
 * ConstraintLayout holding both text views.
 */
public final class FragmentMilestonesBadgePlaceholderCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgesTextView;

  @NonNull
  public final AppCompatTextView comingSoonTextView;

  private FragmentMilestonesBadgePlaceholderCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgesTextView, @NonNull AppCompatTextView comingSoonTextView) {
    this.rootView = rootView;
    this.badgesTextView = badgesTextView;
    this.comingSoonTextView = comingSoonTextView;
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
  public static FragmentMilestonesBadgePlaceholderCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception can name the missing view.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so the views may sit at any depth.
      id = R.id.badgesTextView;
      AppCompatTextView badgesTextView = rootView.findViewById(id);
      if (badgesTextView == null) {
        break missingId;
      }

      id = R.id.comingSoonTextView;
      AppCompatTextView comingSoonTextView = rootView.findViewById(id);
      if (comingSoonTextView == null) {
        break missingId;
      }

      // Because the cast comes after the lookups, a root of the wrong type fails with
      // ClassCastException only once both children were found.
      return new FragmentMilestonesBadgePlaceholderCardBinding((ConstraintLayout) rootView,
          badgesTextView, comingSoonTextView);
    }
    // Reached only by break; if badgesTextView is missing, comingSoonTextView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate {@link FragmentMilestonesBadgePlaceholderCardBinding} without attaching it to a parent.
   *
   * @param inflater
   *     A {@link LayoutInflater} used to inflate the layout.
   */
  @NonNull
  public static FragmentMilestonesBadgePlaceholderCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate {@link FragmentMilestonesBadgePlaceholderCardBinding} into {@code parent}.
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
  public static FragmentMilestonesBadgePlaceholderCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.fragment_milestones_badge_placeholder_card;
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
