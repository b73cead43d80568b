/*
 * Binds the activity_media_series_message_settings layout to typed fields for the settings
 * screen's header bar, toolbar and root. inflate creates the view tree and calls bind, which
 * searches under the root for each required view. bind returns a complete binding only when every
 * lookup succeeds; otherwise it throws and names the ID it could not find. The root
 * CoordinatorLayout is also exposed as mainContent.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMediaSeriesMessageSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * Holds the same view as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityMediaSeriesMessageSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout headerbar, @NonNull CoordinatorLayout mainContent,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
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
  public static ActivityMediaSeriesMessageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSeriesMessageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the inflater can build layout parameters. Attaching is
    // left to the branch below, so that bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_media_series_message_settings, parent, false);
    // Requires a non-null parent; calling inflate with a null parent and true here ends in a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSeriesMessageSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID that failed.
    // For example, if the header bar exists but the toolbar does not, the message names the
    // toolbar.
    missingId: {
      id = R.id.headerbar;
      AppBarLayout headerbar = (AppBarLayout) rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw ClassCastException before the
      // toolbar is looked up.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMediaSeriesMessageSettingsBinding((CoordinatorLayout) rootView, headerbar,
          mainContent, toolbar);
    }
    // getResourceName maps the numeric ID back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
