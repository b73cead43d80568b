/*
 * Binds the video-stream layout, a ConstraintLayout root holding one player view of the app's
 * MediaPlayer type. inflate creates the tree and bind resolves that single child, so no labeled
 * block is needed: the one null check throws directly.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;
import church.life.app.media.MediaPlayer;

public final class ActivityVideoStreamBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaPlayer videoStreamPlayer;

  private ActivityVideoStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaPlayer videoStreamPlayer) {
    this.rootView = rootView;
    this.videoStreamPlayer = videoStreamPlayer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so the parent only supplies layout params during inflation;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoStreamBinding bind(@NonNull View rootView) {
    int id = R.id.video_stream_player;
    MediaPlayer videoStreamPlayer = rootView.findViewById(id);
    if (videoStreamPlayer == null) {
      // The numeric id is turned into its resource name so the exception says which entry the
      // layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityVideoStreamBinding((ConstraintLayout) rootView, videoStreamPlayer);
  }
}
