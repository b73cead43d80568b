/*
 * Gives typed access to the fragment_milestones_badge_card layout: a ConstraintLayout root with a
 * header text view, a RecyclerView and a view-all button. inflate creates the tree and passes it
 * to bind. bind finds the three views in order and builds the binding only when all are present;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

/**
 * Instances come only from bind through the private constructor, so every public field refers to a
 * view that was actually found.
 */
public final class FragmentMilestonesBadgeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeHeaderView;

  @NonNull
  public final RecyclerView badgeRecyclerView;

  @NonNull
  public final AppCompatButton viewAllButton;

  private FragmentMilestonesBadgeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeHeaderView, @NonNull RecyclerView badgeRecyclerView,
      @NonNull AppCompatButton viewAllButton) {
    this.rootView = rootView;
    this.badgeHeaderView = badgeHeaderView;
    this.badgeRecyclerView = badgeRecyclerView;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesBadgeCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesBadgeCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching is done afterwards, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_milestones_badge_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesBadgeCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup stops the method at the first missing id. So if badgeRecyclerView and
      // viewAllButton are both absent, only badgeRecyclerView is reported.
      id = R.id.badgeHeaderView;
      // If the view under this id is not an AppCompatTextView, the typed assignment throws
      // ClassCastException, not the missing-view error.
      AppCompatTextView badgeHeaderView = rootView.findViewById(id);
      if (badgeHeaderView == null) {
        break missingId;
      }

      id = R.id.badgeRecyclerView;
      RecyclerView badgeRecyclerView = rootView.findViewById(id);
      if (badgeRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewAllButton;
      AppCompatButton viewAllButton = rootView.findViewById(id);
      if (viewAllButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast fails after all three lookups have
      // passed.
      return new FragmentMilestonesBadgeCardBinding((ConstraintLayout) rootView, badgeHeaderView,
          badgeRecyclerView, viewAllButton);
    }
    // Builds a message ending in the entry name, for example id/viewAllButton when only the button
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
