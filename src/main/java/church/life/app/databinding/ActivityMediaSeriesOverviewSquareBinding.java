/*
 * Binds the activity_media_series_overview_square layout, whose CoordinatorLayout root holds a
 * header bar, an image and a toolbar. inflate creates the view tree and then calls bind. bind
 * finds each of the three children by ID and throws on the first one that is missing. The root is
 * also stored as mainContent, so the same view is reachable through two fields.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMediaSeriesOverviewSquareBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * Looked up by the image ID after the header bar and before the toolbar.
   */
  @NonNull
  public final ImageView image;

  /**
   * The root view itself, identical to the one getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityMediaSeriesOverviewSquareBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout headerbar, @NonNull ImageView image,
      @NonNull CoordinatorLayout mainContent, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.headerbar = headerbar;
    this.image = image;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaSeriesOverviewSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSeriesOverviewSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation, so the returned view is always
    // the inflated root.
    View root = inflater.inflate(R.layout.activity_media_series_overview_square, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSeriesOverviewSquareBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is headerbar, image and then toolbar. id keeps the ID of the check in
    // progress, so exiting this block reports the first view that was not found.
    missingId: {
      id = R.id.headerbar;
      AppBarLayout headerbar = (AppBarLayout) rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMediaSeriesOverviewSquareBinding((CoordinatorLayout) rootView, headerbar,
          image, mainContent, toolbar);
    }
    // Resolves the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
