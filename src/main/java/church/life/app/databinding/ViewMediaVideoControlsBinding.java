/*
 * Binds the video player controls layout: the fast-forward, play and rewind images, a seek bar, a
 * loading indicator, and elapsed and total time labels, with the root itself exposed as controls.
 * inflate creates the layout and passes it to bind. bind checks seven children in a fixed order
 * and throws on the first one that is absent. This layout has no title views, and its play control
 * is looked up as an ImageView rather than an ImageButton.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewMediaVideoControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnFastforward;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnRewind;

  @NonNull
  public final FrameLayout controls;

  @NonNull
  public final ProgressBar mediaLoading;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final TextView timePlayed;

  @NonNull
  public final TextView timeTotal;

  private ViewMediaVideoControlsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnFastforward, @NonNull ImageView btnPlay, @NonNull ImageView btnRewind,
      @NonNull FrameLayout controls, @NonNull ProgressBar mediaLoading, @NonNull SeekBar progress,
      @NonNull TextView timePlayed, @NonNull TextView timeTotal) {
    this.rootView = rootView;
    this.btnFastforward = btnFastforward;
    this.btnPlay = btnPlay;
    this.btnRewind = btnRewind;
    this.controls = controls;
    this.mediaLoading = mediaLoading;
    this.progress = progress;
    this.timePlayed = timePlayed;
    this.timeTotal = timeTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaVideoControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaVideoControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, inflate returns the layout root rather than the parent. bind
    // needs that root to find the children and to cast it.
    View root = inflater.inflate(R.layout.view_media_video_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaVideoControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each required lookup sets id, searches the root and its descendants, and breaks on null, so
    // the code after the block can report that id.
    missingId: {
      id = R.id.btn_fastforward;
      ImageView btnFastforward = rootView.findViewById(id);
      if (btnFastforward == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      ImageView btnRewind = rootView.findViewById(id);
      if (btnRewind == null) {
        break missingId;
      }

      // The root is reused as controls instead of being looked up. This cast therefore needs the
      // layout's top view to be a FrameLayout, or binding throws ClassCastException.
      FrameLayout controls = (FrameLayout) rootView;

      id = R.id.media_loading;
      ProgressBar mediaLoading = rootView.findViewById(id);
      if (mediaLoading == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.time_played;
      TextView timePlayed = rootView.findViewById(id);
      if (timePlayed == null) {
        break missingId;
      }

      id = R.id.time_total;
      TextView timeTotal = rootView.findViewById(id);
      if (timeTotal == null) {
        break missingId;
      }

      return new ViewMediaVideoControlsBinding((FrameLayout) rootView, btnFastforward, btnPlay,
          btnRewind, controls, mediaLoading, progress, timePlayed, timeTotal);
    }
    // For example, if all three buttons and the loading indicator are present but the seek bar is
    // not, id still holds the progress id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
