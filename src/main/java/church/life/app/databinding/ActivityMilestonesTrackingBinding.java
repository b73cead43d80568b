/*
 * Keeps typed references to the views of the milestones tracking layout so callers can reach them
 * without repeated lookups. Both inflate methods end in bind, and bind can also be called on a
 * root that was inflated elsewhere. bind looks up each required child by ID in a fixed order. It
 * either returns a fully populated instance or throws, naming the first ID it could not find. The
 * root must be a CoordinatorLayout, because bind casts it and stores it both as the root and as
 * mainContent.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import church.life.app.R;
import church.life.app.ui.views.DrawShadowFrameLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Silences the lint warning raised because the one-argument inflate hands the inflater a null
 * parent.
 */
@SuppressWarnings("InflateParams")
public final class ActivityMilestonesTrackingBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DrawShadowFrameLayout fragmentContainer;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView scanTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout trackingUserView;

  @NonNull
  public final TextView userIdTextView;

  private ActivityMilestonesTrackingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DrawShadowFrameLayout fragmentContainer, @NonNull AppBarLayout headerbar,
      @NonNull CoordinatorLayout mainContent, @NonNull TextView nameTextView,
      @NonNull TextView scanTextView, @NonNull MaterialToolbar toolbar,
      @NonNull ConstraintLayout trackingUserView, @NonNull TextView userIdTextView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.headerbar = headerbar;
    this.mainContent = mainContent;
    this.nameTextView = nameTextView;
    this.scanTextView = scanTextView;
    this.toolbar = toolbar;
    this.trackingUserView = trackingUserView;
    this.userIdTextView = userIdTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMilestonesTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMilestonesTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make inflate return the parent instead of the new root, so attaching
    // is done separately and bind always receives the layout's own root; the parent is still
    // passed so layout params can be built for it.
    View root = inflater.inflate(R.layout.activity_milestones_tracking, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMilestonesTrackingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step stores the ID before searching, so a break leaves id holding the missing view's
    // ID; if toolbar is absent, for example, the three lookups before it succeeded and id equals
    // R.id.toolbar.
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

      // No lookup is needed because this view is the root itself; a root of another type fails
      // here with a ClassCastException instead of the missing-view error.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.scanTextView;
      TextView scanTextView = rootView.findViewById(id);
      if (scanTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trackingUserView;
      ConstraintLayout trackingUserView = rootView.findViewById(id);
      if (trackingUserView == null) {
        break missingId;
      }

      id = R.id.userIdTextView;
      TextView userIdTextView = rootView.findViewById(id);
      if (userIdTextView == null) {
        break missingId;
      }

      return new ActivityMilestonesTrackingBinding((CoordinatorLayout) rootView, fragmentContainer,
          headerbar, mainContent, nameTextView, scanTextView, toolbar, trackingUserView,
          userIdTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
