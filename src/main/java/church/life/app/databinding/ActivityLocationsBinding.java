/*
 * Binds the activity_locations layout: a header bar, a toolbar and a DrawShadowFrameLayout that
 * the layout's ID names as a fragment container. inflate creates the tree and calls bind. bind
 * finds those three children by ID, then pairs them with the root CoordinatorLayout, which is also
 * stored as mainContent. Any missing ID aborts binding with a NullPointerException that carries
 * the resource name.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import church.life.app.R;
import church.life.app.ui.views.DrawShadowFrameLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityLocationsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under the ID fragmentContainer, which is written in camelCase, unlike the
   * underscore-style IDs of the other views.
   */
  @NonNull
  public final DrawShadowFrameLayout fragmentContainer;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * The root itself, identical to what getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameters are positional; bind must keep this order when it constructs the instance.
   */
  private ActivityLocationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DrawShadowFrameLayout fragmentContainer, @NonNull AppBarLayout headerbar,
      @NonNull CoordinatorLayout mainContent, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.headerbar = headerbar;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params at this step. Attaching happens below and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Order of checks is fragmentContainer, headerbar, toolbar. The first null ends the block with
    // id still set to that view's ID.
    missingId: {
      id = R.id.fragmentContainer;
      // If the view with this ID is not a DrawShadowFrameLayout, the cast throws
      // ClassCastException instead of the missing-view error.
      DrawShadowFrameLayout fragmentContainer = (DrawShadowFrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerbar;
      AppBarLayout headerbar = (AppBarLayout) rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLocationsBinding((CoordinatorLayout) rootView, fragmentContainer,
          headerbar, mainContent, toolbar);
    }
    // Runs only after a break, turning the stored numeric ID into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
