/*
 * Gives typed access to the activity_all_series layout: its root LinearLayout, its header bar and
 * its toolbar. Both inflate overloads build the view tree and pass it to bind, which looks up each
 * required child by ID and fails fast if one is absent, so a returned binding holds no null views.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityAllSeriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityMain;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityAllSeriesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMain, @NonNull AppBarLayout headerbar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.headerbar = headerbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned View as the layout's own root, which bind requires; the parent, if
    // given, only supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_all_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllSeriesBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type throws ClassCastException rather
    // than the missing-view error.
    LinearLayout activityMain = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.headerbar;
      AppBarLayout headerbar = rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAllSeriesBinding((LinearLayout) rootView, activityMain, headerbar,
          toolbar);
    }
    // Breaking out leaves id set to the ID of the first absent view, e.g. R.id.toolbar when only
    // the toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
