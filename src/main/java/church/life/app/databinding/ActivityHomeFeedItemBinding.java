/*
 * Gives typed access to the views of the activity_home_feed_item layout. inflate creates the tree
 * and delegates to bind, which resolves the collapsing toolbar, header bar, image, text and
 * toolbar and hands them to the private constructor. The root CoordinatorLayout serves as both
 * rootView and mainContent. Binding either succeeds with all six view fields set or throws, so a
 * partly filled instance never exists.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import church.life.app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityHomeFeedItemBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final ImageView image;

  /**
   * Same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView text;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments are positional. image and text are different types, but a swap between two arguments
   * of the same type would compile and silently mislabel views.
   */
  private ActivityHomeFeedItemBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout headerbar,
      @NonNull ImageView image, @NonNull CoordinatorLayout mainContent, @NonNull TextView text,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.headerbar = headerbar;
    this.image = image;
    this.mainContent = mainContent;
    this.text = text;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here. Adding to it is done below, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeFeedItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order collapsing_toolbar, headerbar, image, text, toolbar. That order
    // decides which ID is reported: with both image and text absent, the message names image.
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar =
          (CollapsingToolbarLayout) rootView.findViewById(id);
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

      // A root that is not a CoordinatorLayout throws ClassCastException here, before text or
      // toolbar are looked up.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHomeFeedItemBinding((CoordinatorLayout) rootView, collapsingToolbar,
          headerbar, image, mainContent, text, toolbar);
    }
    // Reached only by a break, so id always holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
