/*
 * Gives typed access to the activity_church_online layout: a CoordinatorLayout root with a
 * contents frame, a header bar and a toolbar. inflate builds the tree and hands it to bind, which
 * resolves each child by ID in a fixed order and throws as soon as one is missing; only a complete
 * set reaches the constructor.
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

public final class ActivityChurchOnlineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contents;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * Same object as getRoot(); bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityChurchOnlineBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityChurchOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChurchOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's root instead of the parent, which
    // bind needs; the parent still shapes the layout params.
    View root = inflater.inflate(R.layout.activity_church_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChurchOnlineBinding bind(@NonNull View rootView) {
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

      // This cast sits after the contents and headerbar lookups, so a wrong root type throws
      // ClassCastException only once those two views are found.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityChurchOnlineBinding((CoordinatorLayout) rootView, contents, headerbar,
          mainContent, toolbar);
    }
    // id still holds the ID whose lookup failed, e.g. R.id.headerbar if contents was found but the
    // header bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
