/*
 * Keeps typed references to the header bar and toolbar of the activity_profile_lifechurch_login
 * layout, exposing its CoordinatorLayout root both through getRoot and as mainContent. Either
 * inflate overload inflates without attaching, adds the root to the parent on request and calls
 * bind. bind returns an instance only when both IDs resolve.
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

/**
 * Suppresses the lint warning about the null parent that the one-argument inflate passes to the
 * inflater.
 */
@SuppressWarnings("InflateParams")
public final class ActivityProfileLifechurchLoginBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityProfileLifechurchLoginBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityProfileLifechurchLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from one and the caller must attach the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileLifechurchLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile_lifechurch_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileLifechurchLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Breaking out of this labeled block skips the return and leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.headerbar;
      AppBarLayout headerbar = rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with a ClassCastException rather
      // than the missing-view error below.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityProfileLifechurchLoginBinding((CoordinatorLayout) rootView, headerbar,
          mainContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
