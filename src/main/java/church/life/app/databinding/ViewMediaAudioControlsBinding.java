/*
 * Binds the audio player controls layout, exposing its transport buttons, speed and timer buttons,
 * seek bar, loading indicator, titles and time labels as typed fields. inflate builds the layout
 * and passes its root to bind. bind resolves twelve required children in order, uses the root
 * itself as controls, and looks up two optional labels without checking them. A missing required
 * child stops binding with a NullPointerException that names it. A missing optional label leaves a
 * null field, which callers must test before use.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewMediaAudioControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnFastforward;

  @NonNull
  public final LinearLayout btnFastforwardWrapper;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageView btnRewind;

  @NonNull
  public final LinearLayout btnRewindWrapper;

  @NonNull
  public final Button btnSpeed;

  @NonNull
  public final Button btnTimer;

  @NonNull
  public final FrameLayout controls;

  @NonNull
  public final ProgressBar mediaLoading;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final TextView seriesTitle;

  @NonNull
  public final TextView timePlayed;

  /**
   * May be null when the inflated layout lacks this label, because bind stores whatever the lookup
   * returned.
   */
  @Nullable
  public final TextView timeRemaining;

  /**
   * Nullable for the same reason as timeRemaining, so both time labels need a null check wherever
   * they are used.
   */
  @Nullable
  public final TextView timeTotal;

  private ViewMediaAudioControlsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnFastforward, @NonNull LinearLayout btnFastforwardWrapper,
      @NonNull ImageButton btnPlay, @NonNull ImageView btnRewind,
      @NonNull LinearLayout btnRewindWrapper, @NonNull Button btnSpeed, @NonNull Button btnTimer,
      @NonNull FrameLayout controls, @NonNull ProgressBar mediaLoading,
      @NonNull TextView messageTitle, @NonNull SeekBar progress, @NonNull TextView seriesTitle,
      @NonNull TextView timePlayed, @Nullable TextView timeRemaining, @Nullable TextView timeTotal) {
    this.rootView = rootView;
    this.btnFastforward = btnFastforward;
    this.btnFastforwardWrapper = btnFastforwardWrapper;
    this.btnPlay = btnPlay;
    this.btnRewind = btnRewind;
    this.btnRewindWrapper = btnRewindWrapper;
    this.btnSpeed = btnSpeed;
    this.btnTimer = btnTimer;
    this.controls = controls;
    this.mediaLoading = mediaLoading;
    this.messageTitle = messageTitle;
    this.progress = progress;
    this.seriesTitle = seriesTitle;
    this.timePlayed = timePlayed;
    this.timeRemaining = timeRemaining;
    this.timeTotal = timeTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaAudioControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaAudioControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters, while bind still receives the controls root itself.
    View root = inflater.inflate(R.layout.view_media_audio_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaAudioControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A break here discards every view found so far, so a partly filled binding is never returned.
    missingId: {
      id = R.id.btn_fastforward;
      ImageView btnFastforward = rootView.findViewById(id);
      if (btnFastforward == null) {
        break missingId;
      }

      id = R.id.btn_fastforward_wrapper;
      LinearLayout btnFastforwardWrapper = rootView.findViewById(id);
      if (btnFastforwardWrapper == null) {
        break missingId;
      }

      // The typed local makes findViewById cast its result. A view with this id but of another
      // class therefore throws ClassCastException instead of taking the missing-id path.
      id = R.id.btn_play;
      ImageButton btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      ImageView btnRewind = rootView.findViewById(id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.btn_rewind_wrapper;
      LinearLayout btnRewindWrapper = rootView.findViewById(id);
      if (btnRewindWrapper == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      Button btnSpeed = rootView.findViewById(id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      Button btnTimer = rootView.findViewById(id);
      if (btnTimer == null) {
        break missingId;
      }

      // controls is the root cast to FrameLayout, not a child lookup. It always equals getRoot,
      // and this cast is where a root that is not a FrameLayout fails.
      FrameLayout controls = (FrameLayout) rootView;

      id = R.id.media_loading;
      ProgressBar mediaLoading = rootView.findViewById(id);
      if (mediaLoading == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextView seriesTitle = rootView.findViewById(id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.time_played;
      TextView timePlayed = rootView.findViewById(id);
      if (timePlayed == null) {
        break missingId;
      }

      // Optional views: not present in every layout variant.
      TextView timeRemaining = rootView.findViewById(R.id.time_remaining);

      // Neither optional lookup changes id, so a missing optional label is never reported as the
      // missing view.
      TextView timeTotal = rootView.findViewById(R.id.time_total);

      return new ViewMediaAudioControlsBinding((FrameLayout) rootView, btnFastforward,
          btnFastforwardWrapper, btnPlay, btnRewind, btnRewindWrapper, btnSpeed, btnTimer, controls,
          mediaLoading, messageTitle, progress, seriesTitle, timePlayed, timeRemaining, timeTotal);
    }
    // Only required views can reach this point. For example, if every button resolves but the seek
    // bar does not, the message names the progress id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
