/*
 * Gives typed access to the views of the fragment_media_series_message_video layout, so callers
 * don't have to look them up by id themselves. Both inflate overloads build the view tree and pass
 * it to bind. A caller that already has a tree can call bind directly. bind finds eighteen views
 * by id, and only when every one is found does it call the private constructor, which stores them
 * in final fields. getRoot returns the outer FrameLayout, so the layout's root must be a
 * FrameLayout or the cast in bind fails.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;
import church.life.app.ui.views.CircularProgressView;

public final class FragmentMediaSeriesMessageVideoBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind. It is never looked up by id and is exposed only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is non-null once an instance exists, because bind reaches the
   * constructor only after every lookup has succeeded.
   */
  @NonNull
  public final LinearLayout btnDownloadAudio;

  @NonNull
  public final ImageView btnDownloadAudioImage;

  @NonNull
  public final CircularProgressView btnDownloadAudioProgress;

  @NonNull
  public final LinearLayout btnDownloadVideo;

  @NonNull
  public final ImageView btnDownloadVideoImage;

  @NonNull
  public final CircularProgressView btnDownloadVideoProgress;

  @NonNull
  public final Button btnNextSteps;

  @NonNull
  public final LinearLayout downloadBtns;

  @NonNull
  public final NestedScrollView messageDetails;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView moreFromThisSeries;

  @NonNull
  public final LinearLayout overviewContainer;

  @NonNull
  public final LinearLayout portraitFrame;

  @NonNull
  public final TextView resources;

  @NonNull
  public final LinearLayout resourcesContainer;

  @NonNull
  public final TextView seriesTitle;

  @NonNull
  public final PercentFrameLayout videoFrame;

  @NonNull
  public final FrameLayout videoPlayerContainer;

  /**
   * Private, so bind is the only way to create an instance. It receives the views in the order
   * bind found them and stores each one without further checks.
   */
  private FragmentMediaSeriesMessageVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnDownloadAudio, @NonNull ImageView btnDownloadAudioImage,
      @NonNull CircularProgressView btnDownloadAudioProgress, @NonNull LinearLayout btnDownloadVideo,
      @NonNull ImageView btnDownloadVideoImage, @NonNull CircularProgressView btnDownloadVideoProgress,
      @NonNull Button btnNextSteps, @NonNull LinearLayout downloadBtns,
      @NonNull NestedScrollView messageDetails, @NonNull TextView messageTitle,
      @NonNull TextView moreFromThisSeries, @NonNull LinearLayout overviewContainer,
      @NonNull LinearLayout portraitFrame, @NonNull TextView resources,
      @NonNull LinearLayout resourcesContainer, @NonNull TextView seriesTitle,
      @NonNull PercentFrameLayout videoFrame, @NonNull FrameLayout videoPlayerContainer) {
    this.rootView = rootView;
    this.btnDownloadAudio = btnDownloadAudio;
    this.btnDownloadAudioImage = btnDownloadAudioImage;
    this.btnDownloadAudioProgress = btnDownloadAudioProgress;
    this.btnDownloadVideo = btnDownloadVideo;
    this.btnDownloadVideoImage = btnDownloadVideoImage;
    this.btnDownloadVideoProgress = btnDownloadVideoProgress;
    this.btnNextSteps = btnNextSteps;
    this.downloadBtns = downloadBtns;
    this.messageDetails = messageDetails;
    this.messageTitle = messageTitle;
    this.moreFromThisSeries = moreFromThisSeries;
    this.overviewContainer = overviewContainer;
    this.portraitFrame = portraitFrame;
    this.resources = resources;
    this.resourcesContainer = resourcesContainer;
    this.seriesTitle = seriesTitle;
    this.videoFrame = videoFrame;
    this.videoPlayerContainer = videoPlayerContainer;
  }

  /**
   * Returns the same FrameLayout object that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentMediaSeriesMessageVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaSeriesMessageVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params from the
    // parent's type without attaching it. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_media_series_message_video, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes through bind whether or not it was attached, so the result is either a full
    // binding or an exception.
    return bind(root);
  }

  @NonNull
  public static FragmentMediaSeriesMessageVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // When a lookup fails, the code breaks out of this labeled block with id still holding the id
    // that was being searched. The code after the block uses it to name the missing view. Reaching
    // the return inside the block means all lookups succeeded.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if message_title
      // and resources are both absent, the error names message_title and never checks resources.
      id = R.id.btn_download_audio;
      // findViewById searches rootView and all its descendants. If the view under this id is of
      // another class, the typed assignment throws ClassCastException instead of the missing-view
      // error.
      LinearLayout btnDownloadAudio = rootView.findViewById(id);
      if (btnDownloadAudio == null) {
        break missingId;
      }

      id = R.id.btn_download_audio_image;
      ImageView btnDownloadAudioImage = rootView.findViewById(id);
      if (btnDownloadAudioImage == null) {
        break missingId;
      }

      id = R.id.btn_download_audio_progress;
      CircularProgressView btnDownloadAudioProgress = rootView.findViewById(id);
      if (btnDownloadAudioProgress == null) {
        break missingId;
      }

      id = R.id.btn_download_video;
      LinearLayout btnDownloadVideo = rootView.findViewById(id);
      if (btnDownloadVideo == null) {
        break missingId;
      }

      id = R.id.btn_download_video_image;
      ImageView btnDownloadVideoImage = rootView.findViewById(id);
      if (btnDownloadVideoImage == null) {
        break missingId;
      }

      id = R.id.btn_download_video_progress;
      CircularProgressView btnDownloadVideoProgress = rootView.findViewById(id);
      if (btnDownloadVideoProgress == null) {
        break missingId;
      }

      id = R.id.btn_next_steps;
      Button btnNextSteps = rootView.findViewById(id);
      if (btnNextSteps == null) {
        break missingId;
      }

      id = R.id.download_btns;
      LinearLayout downloadBtns = rootView.findViewById(id);
      if (downloadBtns == null) {
        break missingId;
      }

      id = R.id.message_details;
      NestedScrollView messageDetails = rootView.findViewById(id);
      if (messageDetails == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.more_from_this_series;
      TextView moreFromThisSeries = rootView.findViewById(id);
      if (moreFromThisSeries == null) {
        break missingId;
      }

      id = R.id.overview_container;
      LinearLayout overviewContainer = rootView.findViewById(id);
      if (overviewContainer == null) {
        break missingId;
      }

      id = R.id.portrait_frame;
      LinearLayout portraitFrame = rootView.findViewById(id);
      if (portraitFrame == null) {
        break missingId;
      }

      id = R.id.resources;
      TextView resources = rootView.findViewById(id);
      if (resources == null) {
        break missingId;
      }

      id = R.id.resources_container;
      LinearLayout resourcesContainer = rootView.findViewById(id);
      if (resourcesContainer == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextView seriesTitle = rootView.findViewById(id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      PercentFrameLayout videoFrame = rootView.findViewById(id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.video_player_container;
      FrameLayout videoPlayerContainer = rootView.findViewById(id);
      if (videoPlayerContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. If it isn't, ClassCastException
      // is thrown here, after all lookups have succeeded.
      return new FragmentMediaSeriesMessageVideoBinding((FrameLayout) rootView,
          btnDownloadAudio, btnDownloadAudioImage, btnDownloadAudioProgress, btnDownloadVideo,
          btnDownloadVideoImage, btnDownloadVideoProgress, btnNextSteps, downloadBtns,
          messageDetails, messageTitle, moreFromThisSeries, overviewContainer, portraitFrame,
          resources, resourcesContainer, seriesTitle, videoFrame, videoPlayerContainer);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry. For example,
    // a missing player container gives a name ending in id/video_player_container.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as a NullPointerException carrying that name, rather than as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
