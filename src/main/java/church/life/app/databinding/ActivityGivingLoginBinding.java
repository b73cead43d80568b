/*
 * Gives typed access to the activity_giving_login layout: a CoordinatorLayout root with a contents
 * frame, a header bar and a toolbar. The two inflate overloads create the tree and delegate to
 * bind. bind checks contents, headerbar and toolbar in order and stops at the first missing one
 * with a NullPointerException naming it.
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

public final class ActivityGivingLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contents;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * Holds the root itself; bind assigns it by casting rootView, not by an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityGivingLoginBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityGivingLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGivingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the returned View is the inflated root and not the
    // parent; the parent only lends layout params.
    View root = inflater.inflate(R.layout.activity_giving_login, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGivingLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contents;
      FrameLayout contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      // Reached only after contents was found; if the header bar is absent, id now holds
      // R.id.headerbar for the error message.
      id = R.id.headerbar;
      AppBarLayout headerbar = rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityGivingLoginBinding((CoordinatorLayout) rootView, contents, headerbar,
          mainContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
