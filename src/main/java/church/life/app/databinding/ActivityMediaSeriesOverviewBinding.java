/*
 * Binds the activity_media_series_overview layout, a CoordinatorLayout root with a collapsing
 * toolbar, a header bar, an image and a toolbar. inflate creates the tree and passes its root to
 * bind. bind looks up each child by ID in a fixed order and stops at the first one that is
 * missing, so a successful binding has all four children non-null. The root is exposed both
 * through getRoot and as mainContent.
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
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMediaSeriesOverviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by the collapsing_toolbar ID; it is the first view bind checks.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final ImageView image;

  /**
   * The same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityMediaSeriesOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout headerbar,
      @NonNull ImageView image, @NonNull CoordinatorLayout mainContent,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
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
  public static ActivityMediaSeriesOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSeriesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself, while a non-null parent still supplies
    // its layout parameters.
    View root = inflater.inflate(R.layout.activity_media_series_overview, parent, false);
    // Attaching requires a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSeriesOverviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, in the order collapsing_toolbar, headerbar, image and
    // then toolbar. A break therefore leaves id on the first missing view. For example, if both
    // the image and the toolbar are absent, only the image is reported.
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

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

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, which is what the NonNull
      // annotations on the fields rely on.
      return new ActivityMediaSeriesOverviewBinding((CoordinatorLayout) rootView, collapsingToolbar,
          headerbar, image, mainContent, toolbar);
    }
    // getResourceName turns the ID into its package:type/entry name, so the error message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
