/*
 * Binds the activity_milestones_all_badges layout, a CoordinatorLayout root with a header bar, a
 * RecyclerView and a toolbar. inflate builds the tree and passes its root to bind. bind searches
 * under the root for each child by ID and throws as soon as one is missing. The root is also
 * exposed as mainContent, so a successful binding has every field non-null.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMilestonesAllBadgesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * The same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Found by the recycler ID; it is checked between the header bar and the toolbar.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityMilestonesAllBadgesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout headerbar, @NonNull CoordinatorLayout mainContent,
      @NonNull RecyclerView recycler, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.headerbar = headerbar;
    this.mainContent = mainContent;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMilestonesAllBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMilestonesAllBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's root, and the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_milestones_all_badges, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMilestonesAllBadgesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order headerbar, recycler and then toolbar, and id is reassigned before
    // each one. For example, a layout without a recycler fails with the recycler's name even if
    // the toolbar is also missing.
    missingId: {
      id = R.id.headerbar;
      AppBarLayout headerbar = (AppBarLayout) rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMilestonesAllBadgesBinding((CoordinatorLayout) rootView, headerbar,
          mainContent, recycler, toolbar);
    }
    // The numeric ID is turned into its package:type/entry name so the NullPointerException
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
