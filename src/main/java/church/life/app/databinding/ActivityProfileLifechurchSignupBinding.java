/*
 * Keeps typed references to the header bar and toolbar of the activity_profile_lifechurch_signup
 * layout, whose CoordinatorLayout root is also exposed as mainContent. Both inflate overloads end
 * in bind. bind looks up the two views by ID and either builds an instance or throws with the name
 * of the first ID not found.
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

@SuppressWarnings("InflateParams")
public final class ActivityProfileLifechurchSignupBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so the only way to get an instance is through bind after both lookups succeed.
   */
  private ActivityProfileLifechurchSignupBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityProfileLifechurchSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileLifechurchSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate would return the parent if asked to attach, so attaching is done separately and bind
    // always gets the layout's root; a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_profile_lifechurch_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileLifechurchSignupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Order matters only for which ID is reported: with both views missing, the headerbar lookup
    // fails first and its ID is the one thrown.
    missingId: {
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

      return new ActivityProfileLifechurchSignupBinding((CoordinatorLayout) rootView, headerbar,
          mainContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
