/*
 * Binds the activity_media_series_message_video layout, whose root is a LinearLayout that holds a
 * toolbar. inflate creates the tree and passes its root to bind. bind uses the root as
 * activityMain and searches under it for the toolbar. If the toolbar is missing, bind throws
 * instead of returning a binding.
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

import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMediaSeriesMessageVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout activityMain;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityMediaSeriesMessageVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMain, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaSeriesMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSeriesMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout's root even when a parent is
    // supplied.
    View root = inflater.inflate(R.layout.activity_media_series_message_video, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSeriesMessageVideoBinding bind(@NonNull View rootView) {
    int id;
    // The toolbar is the only view that can be missing, so an exit from this block always reports
    // R.id.toolbar.
    missingId: {
      // This cast throws ClassCastException if the root of the layout is not a LinearLayout.
      LinearLayout activityMain = (LinearLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMediaSeriesMessageVideoBinding((LinearLayout) rootView, activityMain,
          toolbar);
    }
    // The missing ID is converted to its resource name and placed in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
