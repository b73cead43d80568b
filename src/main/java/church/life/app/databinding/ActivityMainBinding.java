/*
 * Binds the activity_main layout. Its root is a LinearLayoutCompat holding a toolbar with tabs, a
 * swipe-to-refresh layout, a contents frame, a logo frame and a bottom navigation bar. inflate
 * builds the tree and passes the root to bind. bind looks up the seven children by ID and
 * constructs the binding with them and the root, which also fills mainContent. If any lookup
 * returns null, bind throws a NullPointerException naming that ID, so a returned binding has every
 * field set.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import church.life.app.R;
import church.life.app.ui.views.MultiSwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * A FrameLayout found by the contents ID. Views placed here are added by callers, not by this
   * binding.
   */
  @NonNull
  public final FrameLayout contents;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * Bound as a FrameLayout, not an ImageView, so any image or click handling applies to this
   * container.
   */
  @NonNull
  public final FrameLayout lifechurchLogo;

  /**
   * Not looked up: it is the root view cast to LinearLayoutCompat, the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayoutCompat mainContent;

  /**
   * Bound as MultiSwipeRefreshLayout. Its refresh behaviour comes from that class, not from this
   * binding.
   */
  @NonNull
  public final MultiSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * All nine arguments are positional, and contents and lifechurchLogo are both FrameLayouts.
   * Swapping them would compile but bind each field to the wrong view.
   */
  private ActivityMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull FrameLayout contents,
      @NonNull AppBarLayout headerbar, @NonNull FrameLayout lifechurchLogo,
      @NonNull LinearLayoutCompat mainContent,
      @NonNull MultiSwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.contents = contents;
    this.headerbar = headerbar;
    this.lifechurchLogo = lifechurchLogo;
    this.mainContent = mainContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, gives the root its layout params without attaching it.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Seven lookups run in alphabetical order of the field names. The first that returns null
    // breaks out, so with both contents and toolbar absent, only contents is reported.
    missingId: {
      id = R.id.bottom_navigation_view;
      // A matching ID on a view that is not a BottomNavigationView throws ClassCastException
      // rather than reaching the missing-view message.
      BottomNavigationView bottomNavigationView =
          (BottomNavigationView) rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.contents;
      FrameLayout contents = (FrameLayout) rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.headerbar;
      AppBarLayout headerbar = (AppBarLayout) rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      id = R.id.lifechurch_logo;
      FrameLayout lifechurchLogo = (FrameLayout) rootView.findViewById(id);
      if (lifechurchLogo == null) {
        break missingId;
      }

      // Casting the root rather than searching for it. A root that is not a LinearLayoutCompat
      // fails here with ClassCastException.
      LinearLayoutCompat mainContent = (LinearLayoutCompat) rootView;

      id = R.id.swipe_refresh_layout;
      MultiSwipeRefreshLayout swipeRefreshLayout =
          (MultiSwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as mainContent, matching the
      // constructor's parameter order.
      return new ActivityMainBinding((LinearLayoutCompat) rootView, bottomNavigationView, contents,
          headerbar, lifechurchLogo, mainContent, swipeRefreshLayout, tabLayout, toolbar);
    }
    // Runs only when a lookup broke out of the block, so id names the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
