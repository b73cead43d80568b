/*
 * Binds the music player controls layout, giving typed access to the next, play and previous
 * buttons, seek bar, loading indicator, message and series titles, and elapsed and total time
 * labels. inflate creates the layout from its resource and passes the root to bind. bind resolves
 * nine children in a fixed order and uses the root itself as controls. Unlike the audio controls,
 * both time labels are required here, so a layout without time_total fails to bind.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewMediaMusicControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageView btnPrevious;

  /**
   * The same object that getRoot returns, because bind assigns the root itself here.
   */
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

  @NonNull
  public final TextView timeTotal;

  private ViewMediaMusicControlsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnNext, @NonNull ImageButton btnPlay, @NonNull ImageView btnPrevious,
      @NonNull FrameLayout controls, @NonNull ProgressBar mediaLoading,
      @NonNull TextView messageTitle, @NonNull SeekBar progress, @NonNull TextView seriesTitle,
      @NonNull TextView timePlayed, @NonNull TextView timeTotal) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnPrevious = btnPrevious;
    this.controls = controls;
    this.mediaLoading = mediaLoading;
    this.messageTitle = messageTitle;
    this.progress = progress;
    this.seriesTitle = seriesTitle;
    this.timePlayed = timePlayed;
    this.timeTotal = timeTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaMusicControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaMusicControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned binding always wraps the layout's own
    // root. When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.view_media_music_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaMusicControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The block ends as soon as a lookup returns null, with id still set to that lookup's resource
    // id. Views later in the order are not searched.
    missingId: {
      id = R.id.btn_next;
      ImageView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play;
      // btnPlay is an ImageButton, while next and previous are plain ImageViews. A view with this
      // id but of another class makes the assignment throw ClassCastException instead of reaching
      // the missing-id report.
      ImageButton btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      ImageView btnPrevious = rootView.findViewById(id);
      if (btnPrevious == null) {
        break missingId;
      }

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

      id = R.id.time_total;
      TextView timeTotal = rootView.findViewById(id);
      if (timeTotal == null) {
        break missingId;
      }

      return new ViewMediaMusicControlsBinding((FrameLayout) rootView, btnNext, btnPlay,
          btnPrevious, controls, mediaLoading, messageTitle, progress, seriesTitle, timePlayed,
          timeTotal);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message. For example, it gives the name of time_total when only that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
