/*
 * Binds the activity_media_series_message_audio layout. Unlike the other bindings here, its bind
 * method never fails because a view is missing. The header bar and toolbar are looked up under the
 * root and stored even when the lookup returns null. The CoordinatorLayout root doubles as
 * mainContent, and inflate creates the tree and then passes it to bind.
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

public final class ActivityMediaSeriesMessageAudioBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * May be null whenever the inflated layout has no view with the headerbar ID, so callers must
   * check before use.
   */
  @Nullable
  public final AppBarLayout headerbar;

  /**
   * The same object as rootView; this field is never null.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Null when the toolbar ID is absent from the layout; callers must null-check before setting it
   * up.
   */
  @Nullable
  public final MaterialToolbar toolbar;

  private ActivityMediaSeriesMessageAudioBinding(@NonNull CoordinatorLayout rootView,
      @Nullable AppBarLayout headerbar, @NonNull CoordinatorLayout mainContent,
      @Nullable MaterialToolbar toolbar) {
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
  public static ActivityMediaSeriesMessageAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSeriesMessageAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root, while the parent only
    // supplies its layout parameters.
    View root = inflater.inflate(R.layout.activity_media_series_message_audio, parent, false);
    // When this flag is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSeriesMessageAudioBinding bind(@NonNull View rootView) {
    // Views of this layout are optional, so missing ones are bound as null.
    AppBarLayout headerbar = (AppBarLayout) rootView.findViewById(R.id.headerbar);

    // The root must be a CoordinatorLayout, or this cast throws ClassCastException; this is the
    // only way bind can fail.
    CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

    MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(R.id.toolbar);

    return new ActivityMediaSeriesMessageAudioBinding((CoordinatorLayout) rootView, headerbar,
        mainContent, toolbar);
  }
}
