/*
 * Binds the activity_location_contact layout, exposing only its header bar, toolbar and root.
 * inflate builds the tree and passes it to bind. bind finds the two children by ID and reuses the
 * root CoordinatorLayout as mainContent. If either ID is missing, binding throws, so no instance
 * exists with a null field.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import church.life.app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityLocationContactBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * The same object as rootView; no separate view carries this role.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reached only from bind after both lookups succeed.
   */
  private ActivityLocationContactBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout headerbar, @NonNull CoordinatorLayout mainContent,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.headerbar = headerbar;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root resolve its layout params. When attachToParent is true, addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_location_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationContactBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // headerbar is checked before toolbar, so with both absent the message names headerbar.
    missingId: {
      id = R.id.headerbar;
      AppBarLayout headerbar = (AppBarLayout) rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, after headerbar has
      // already been found.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLocationContactBinding((CoordinatorLayout) rootView, headerbar,
          mainContent, toolbar);
    }
    // getResourceName can itself throw if id is not a known resource; otherwise it returns the
    // full package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
