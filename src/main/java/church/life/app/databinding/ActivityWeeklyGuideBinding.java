/*
 * Binds the weekly-guide screen, a coordinator root with an app bar, a toolbar and a
 * shadow-drawing frame that serves as the fragment container. inflate builds the tree from
 * R.layout.activity_weekly_guide, and bind resolves fragmentContainer, headerbar and toolbar in
 * that order while reusing the root as mainContent. The private constructor runs only when all
 * three resolve, so every public field of a returned binding is non-null.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import church.life.app.R;
import church.life.app.ui.views.DrawShadowFrameLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityWeeklyGuideBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up by the camel-case id R.id.fragmentContainer, so the layout must declare exactly that
   * name.
   */
  @NonNull
  public final DrawShadowFrameLayout fragmentContainer;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityWeeklyGuideBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DrawShadowFrameLayout fragmentContainer, @NonNull AppBarLayout headerbar,
      @NonNull CoordinatorLayout mainContent, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.headerbar = headerbar;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeeklyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeeklyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches the root afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_weekly_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeeklyGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      DrawShadowFrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerbar;
      AppBarLayout headerbar = rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // mainContent is the root cast, so it needs no lookup and cannot fail at this step; it is
      // the same object getRoot returns.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWeeklyGuideBinding((CoordinatorLayout) rootView, fragmentContainer,
          headerbar, mainContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
