/*
 * Gives typed access to the views of the activity_giving_onboarding layout. Either inflate method
 * builds the tree and passes its root to bind, or a caller binds a tree it already has. bind finds
 * the header bar, page indicator, steps text, toolbar and swipeless pager by ID and stores them in
 * final fields. The root CoordinatorLayout is kept both as the private rootView and as
 * mainContent. A tree missing any of those five IDs never yields a binding, so callers can use
 * every field without null checks.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import church.life.app.R;
import church.life.app.ui.giving.GivingPagerIndicator;
import church.life.app.ui.widgets.SwipelessViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityGivingOnboardingBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * Holds the same object as rootView and getRoot(), taken from the root rather than found by ID.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final GivingPagerIndicator pageIndicator;

  @NonNull
  public final TextView steps;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SwipelessViewPager viewPager;

  /**
   * Only bind calls this constructor, and it passes it views already checked for null.
   */
  private ActivityGivingOnboardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout headerbar, @NonNull CoordinatorLayout mainContent,
      @NonNull GivingPagerIndicator pageIndicator, @NonNull TextView steps,
      @NonNull MaterialToolbar toolbar, @NonNull SwipelessViewPager viewPager) {
    this.rootView = rootView;
    this.headerbar = headerbar;
    this.mainContent = mainContent;
    this.pageIndicator = pageIndicator;
    this.steps = steps;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGivingOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGivingOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params, so the root's
    // width and height attributes resolve. The attach itself happens only through the explicit
    // addView below. With attachToParent true, parent must be non-null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_giving_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGivingOnboardingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves its ID in id and breaks past the return to the throw. For example,
    // if only the toolbar is absent, id holds R.id.toolbar when control reaches the throw.
    missingId: {
      id = R.id.headerbar;
      AppBarLayout headerbar = (AppBarLayout) rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException instead of the missing-view message.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.page_indicator;
      GivingPagerIndicator pageIndicator = (GivingPagerIndicator) rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = (TextView) rootView.findViewById(id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      SwipelessViewPager viewPager = (SwipelessViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityGivingOnboardingBinding((CoordinatorLayout) rootView, headerbar,
          mainContent, pageIndicator, steps, toolbar, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
