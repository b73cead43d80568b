/*
 * Gives typed access to the activity_giving_method layout: a CoordinatorLayout root with a
 * contents frame, a header bar and a toolbar. bind is the only path to a binding and is used by
 * both inflate overloads. It looks the children up by ID in a fixed order and throws at the first
 * missing one, so no binding exists with a null view.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityGivingMethodBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contents;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private ActivityGivingMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contents, @NonNull AppBarLayout headerbar,
      @NonNull CoordinatorLayout mainContent, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contents = contents;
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
  public static ActivityGivingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGivingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; passing true here would make inflate return the parent
    // instead of the layout's root.
    View root = inflater.inflate(R.layout.activity_giving_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGivingMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contents;
      FrameLayout contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.headerbar;
      AppBarLayout headerbar = rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // Uses the root itself, so getRoot() and mainContent are the same CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityGivingMethodBinding((CoordinatorLayout) rootView, contents, headerbar,
          mainContent, toolbar);
    }
    // id holds the last ID tried, e.g. R.id.toolbar when contents and headerbar exist but the
    // toolbar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
