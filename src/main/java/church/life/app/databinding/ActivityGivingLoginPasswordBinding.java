/*
 * Gives typed access to the activity_giving_login_password layout: a CoordinatorLayout root, a
 * contents frame, a header bar and a toolbar. inflate produces the tree and passes it to bind,
 * which finds each child by ID and returns a binding only when all are present; otherwise it
 * throws naming the first missing ID.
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

public final class ActivityGivingLoginPasswordBinding implements ViewBinding {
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

  private ActivityGivingLoginPasswordBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityGivingLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment, so the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGivingLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_giving_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGivingLoginPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contents;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the ID, which is the case the checks below test.
      FrameLayout contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.headerbar;
      AppBarLayout headerbar = rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException, but only after contents
      // and headerbar have been found.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityGivingLoginPasswordBinding((CoordinatorLayout) rootView, contents,
          headerbar, mainContent, toolbar);
    }
    // Converts the remembered int ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
