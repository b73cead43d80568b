/*
 * Gives typed access to the activity_candle layout, whose root RelativeLayout holds one required
 * FullHeightVideoView. inflate builds the tree and forwards it to bind, which casts the root and
 * fails fast if the video view cannot be found.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.ui.widgets.FullHeightVideoView;
import church.life.app.R;

public final class ActivityCandleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityCandle;

  @NonNull
  public final FullHeightVideoView videoView;

  private ActivityCandleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityCandle, @NonNull FullHeightVideoView videoView) {
    this.rootView = rootView;
    this.activityCandle = activityCandle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(church.life.app.R.layout.activity_candle, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCandleBinding bind(@NonNull View rootView) {
    // The root fills both rootView and activityCandle, so these two fields reference one object.
    RelativeLayout activityCandle = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.video_view;
      // findViewById searches the root and its descendants, and returns null if no view has the
      // ID.
      FullHeightVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityCandleBinding((RelativeLayout) rootView, activityCandle, videoView);
    }
    // Reached only when video_view is absent; the NullPointerException message carries that ID's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
