/*
 * Binds the activity_milestones layout, a CoordinatorLayout root with a DrawShadowFrameLayout
 * container, a header bar and a toolbar. inflate builds the view tree and passes its root to bind.
 * bind looks up each child by ID, then either returns a binding whose fields are all non-null or
 * throws for the first view it could not find. The root is also exposed as mainContent.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;
import church.life.app.ui.views.DrawShadowFrameLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMilestonesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up by the fragmentContainer ID, first in bind's sequence of lookups.
   */
  @NonNull
  public final DrawShadowFrameLayout fragmentContainer;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * The same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityMilestonesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DrawShadowFrameLayout fragmentContainer, @NonNull AppBarLayout headerbar,
      @NonNull CoordinatorLayout mainContent, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.headerbar = headerbar;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMilestonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMilestonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's root, while a non-null parent
    // still shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_milestones, parent, false);
    // A null parent with this flag set to true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMilestonesBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup in the order fragmentContainer, headerbar and then toolbar. For
    // example, if only the toolbar is missing, the first two checks pass and the error names the
    // toolbar.
    missingId: {
      id = R.id.fragmentContainer;
      DrawShadowFrameLayout fragmentContainer = (DrawShadowFrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerbar;
      AppBarLayout headerbar = (AppBarLayout) rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMilestonesBinding((CoordinatorLayout) rootView, fragmentContainer,
          headerbar, mainContent, toolbar);
    }
    // Turns the failed ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
