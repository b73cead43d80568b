/*
 * Shows one message of a media series: a child video player, the message and series titles, a list
 * of resource links, the other messages of the series, a next-steps button and buttons to download
 * the audio and video. In onViewCreated three database queries start, and their results arrive in
 * onBindMessage, onBindSeries and onBindMessages, which may run in any order and each redraw the
 * parts they can. A local broadcast receiver, registered in onCreate, keeps only download events
 * for the current series and message and updates the progress rings and icons. Download taps start
 * DownloadService only for a logged-in user. Otherwise the requested type is kept in
 * mPendingDownloadType, saved with the instance state, and replayed when the logged-in user
 * observable reports a login.
 */
package church.life.app.ui.media.series.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.percentlayout.widget.PercentFrameLayout;

import church.life.Settings;
import church.life.app.R;
import church.life.app.databinding.FragmentMediaSeriesMessageVideoBinding;
import church.life.app.intents.Intents;
import church.life.app.model.Optional;
import church.life.app.ui.BaseActivity;
import church.life.app.ui.BaseFragment;
import church.life.app.ui.views.CircularProgressView;
import church.life.app.ui.weeklyguide.ConnectDialogFragment;
import church.life.app.util.AccountUtil;
import church.life.app.util.AppMessagesUtil;
import church.life.app.util.ImageUtil;
import church.life.app.util.MediaUtil;
import church.life.app.util.TrackingUtil;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.model.VSeriesMessage;
import church.life.media.DownloadManager;
import church.life.media.DownloadService;
import church.life.media.MediaIdImpl;
import church.life.media.SeriesMessageId;
import church.life.util.ConnectivityUtil;
import church.life.util.SeriesMessageUtil;
import church.life.util.SeriesUtil;
import church.life.util.TrackingEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import nuclei.media.MediaId;
import nuclei.media.MediaProvider;
import nuclei.persistence.PersistenceList;
import nuclei.task.Result;

/**
 * Fragment that lives across view recreation: the receiver and ids are set in onCreate, the views
 * in onViewCreated, and the view references are cleared in onDestroyView. Every callback therefore
 * null-checks the views before touching them.
 */
public class MessageVideoFragment extends BaseFragment {

  public static final String TAG = "MessageVideoFragment";
  /**
   * Bundle key for mPendingDownloadType, written in onSaveInstanceState and read back in
   * onViewCreated.
   */
  private static final String KEY_TYPE = "type";
  /**
   * Tag under which the child player fragment is added, so setupPlayer can find it again after
   * recreation instead of adding a second player.
   */
  private static final String MEDIA_PLAYER_TAG = "media_player_tag";
  public SeriesMessage mMessage;
  /**
   * Resolved in onCreate and used for the queries, the media ids and the broadcast filter; a
   * negative value also hides the listen option in shouldHideListen.
   */
  public long mMessageId;
  public int mMessageQuery;
  public int mMessagesQuery;
  public BroadcastReceiver mReceiver;
  public String mReferrer;
  public View mBtnDownloadAudio;
  public View mBtnDownloadVideo;
  public CircularProgressView mBtnDownloadAudioProgress;
  public CircularProgressView mBtnDownloadVideoProgress;
  public ImageView mBtnDownloadAudioImage;
  public ImageView mBtnDownloadVideoImage;
  public Series mSeries;
  public long mSeriesId;
  public int mSeriesQuery;
  /**
   * A value of 1 replays a video download and 2 an audio download in onPendingDownloadReady; any
   * other value, including the default 0, does nothing.
   */
  public int mPendingDownloadType;
  private PercentFrameLayout videoFrame;
  private FrameLayout videoPlayerContainer;
  /**
   * The container's layout params as inflated, captured before any orientation change so portrait
   * mode can restore them exactly.
   */
  private ViewGroup.LayoutParams playerLayoutParams;
  private MediaPlayerFragment mediaPlayerFragment;
  /**
   * Subscription to the logged-in user stream; replaced on each onViewCreated and disposed in
   * onDestroy.
   */
  private Disposable mDisposable;

  private FragmentMediaSeriesMessageVideoBinding binding;

  /**
   * A null listener adds nothing and leaves the resources section as it is, so the section becomes
   * visible only once a real item is added.
   */
  private void addResourceItem(View parent, String title, View.OnClickListener onClickListener) {
    if (onClickListener == null) {
      return;
    }

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    ViewGroup container = parent.findViewById(R.id.resources_container);
    parent.findViewById(R.id.resources).setVisibility(View.VISIBLE);
    // Inflated with attachToRoot false, so the addView below attaches the item exactly once.
    View itemView =
        inflater.inflate(R.layout.view_series_message_resource_item, container, false);
    ((TextView) itemView.findViewById(R.id.title)).setText(title);
    itemView.setOnClickListener(onClickListener);
    container.addView(itemView);
    container.setVisibility(View.VISIBLE);
  }

  /**
   * URL variant: opens the link through Intents.toWebUrl and records a tracking event that
   * includes the URL.
   */
  private void addResourceItemListener(View parent, String title, final String url) {
    addResourceItem(parent, title, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = Intents.toWebUrl(url);
        Intents.startActivity(view.getContext(), intent);

        TrackingEvent.newBuilder()
            .withEventName("View Resource")
            .withAttribute("Label", title)
            .withAttribute("SeriesId", mSeriesId)
            .withAttribute("MessageId", mMessageId)
            .withAttribute("URL", url)
            .build()
            .fire();
      }
    });
  }

  /**
   * Message variant: opens the talk-it-over notes for the message; its tracking event has no URL
   * attribute.
   */
  private void addResourceItemListener(View parent, String title, final SeriesMessage message) {
    addResourceItem(parent, title, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = Intents.toTalkItOverNotes(view.getContext(), message);
        Intents.startActivity(view.getContext(), intent);

        TrackingEvent.newBuilder()
            .withEventName("View Resource")
            .withAttribute("Label", title)
            .withAttribute("SeriesId", mSeriesId)
            .withAttribute("MessageId", mMessageId)
            .build()
            .fire();
      }
    });
  }

  /**
   * Called from onBindSeries before that method checks the root view, so it tolerates a missing
   * view and only changes the audio button when one exists.
   */
  private void adjustAudioOptionVisibility() {
    int visibility = shouldHideListen() ? View.GONE : View.VISIBLE;
    View view = getView() == null ? null : getView().findViewById(R.id.btn_download_audio);
    if (view != null) {
      view.setVisibility(visibility);
    }
  }

  /**
   * Ignores the emitted value and asks AccountUtil directly; on any emission while logged in, the
   * pending download, if any, is replayed.
   */
  private void onLoggedInUserChanged(Optional loggedInUser) throws Exception {
    if (AccountUtil.isLoggedIn()) {
      onPendingDownloadReady();
    }
  }

  private void onPendingDownloadReady() {
    // 1 = video, 2 = audio
    switch (mPendingDownloadType) {
      case 1:
        onDownloadVideo();
        break;
      case 2:
        onDownloadAudio();
        break;
    }
  }

  /**
   * Reuses a player found by tag; only when none exists is a new one built from the current ids,
   * referrer and mMessage and put into video_player_container.
   */
  private void setupPlayer() {
    mediaPlayerFragment = (MediaPlayerFragment) getChildFragmentManager().findFragmentByTag(MEDIA_PLAYER_TAG);

    if (mediaPlayerFragment == null) {
      mediaPlayerFragment =
          MediaPlayerFragment.newInstance(mMessageId, mSeriesId, mReferrer, mMessage);
      FragmentTransaction tx = getChildFragmentManager().beginTransaction();
      tx.replace(R.id.video_player_container, mediaPlayerFragment, MEDIA_PLAYER_TAG);
      tx.commit();
    }
  }

  /**
   * Hidden while the series is not yet loaded, when the series settings say not to show it, or
   * when the message is the id -1 placeholder.
   */
  private void updateNextStepButton() {
    if (binding.btnNextSteps == null) {
      return;
    }

    boolean showNextStep = mSeries != null && SeriesUtil.seriesShowNextStep(mSeries);
    boolean isPlaceholder = mMessage != null && mMessage.id == -1;
    showNextStep = showNextStep && !isPlaceholder;

    binding.btnNextSteps.setVisibility(
        showNextStep ?
            View.VISIBLE :
            View.GONE
    );
  }

  /**
   * Both onBindMessage and onBindSeries call this, so whichever runs second rebuilds the list with
   * both objects. Each link appears only when its field is non-null and non-empty, and always in
   * the order below.
   */
  private void updateResources(View parent) {
    ViewGroup container = parent.findViewById(R.id.resources_container);
    if (container == null) {
      return;
    }
    // Clearing first keeps repeated binds from stacking duplicate items.
    container.removeAllViews();

    if (mSeries != null && mSeries.resources_url != null && !mSeries.resources_url.isEmpty()) {
      addResourceItemListener(parent, getString(R.string.bible_plans), mSeries.resources_url);
    }

    if (mMessage != null && mMessage.youversionlive_id != null && !mMessage.youversionlive_id.isEmpty()) {
      addResourceItemListener(parent, getString(R.string.message_notes), youversionEventUrl());
    }

    if (mMessage != null && mMessage.talk_it_over_formatted != null &&
        !mMessage.talk_it_over_formatted.isEmpty()) {
      addResourceItemListener(parent, getString(R.string.talk_it_over), mMessage);
    }

    if (mSeries != null && mSeries.lifegroups_resource_url != null
        && !mSeries.lifegroups_resource_url.isEmpty()) {
      addResourceItemListener(parent, getString(R.string.lifegroups),
          mSeries.lifegroups_resource_url);
    }

    if (mSeries != null && mSeries.resource_pdf_url != null && !mSeries.resource_pdf_url.isEmpty()) {
      addResourceItemListener(parent, getString(R.string.discussion_guide),
          mSeries.resource_pdf_url);
    }

    if (mMessage != null && mMessage.podcast_show_notes_url != null &&
        !mMessage.podcast_show_notes_url.isEmpty()) {
      addResourceItemListener(parent, getString(R.string.leader_guide),
          mMessage.podcast_show_notes_url);
    }

    // The extra resource needs both a label and a URL; the label becomes the item title.
    if (mSeries != null && mSeries.additional_resource_label != null
        && !mSeries.additional_resource_label.isEmpty()
        && mSeries.additional_resource_url != null
        && !mSeries.additional_resource_url.isEmpty()) {
      addResourceItemListener(parent, mSeries.additional_resource_label,
          mSeries.additional_resource_url);
    }
  }

  /**
   * Needs both series and message, so only the second of the two binders actually sets the title.
   */
  private void updateTitle(View parent) {
    if (mSeries != null && mMessage != null) {
      TextView title = parent.findViewById(R.id.series_title);
      if (title != null) {
        title.setText(MediaUtil.getSeriesTitle(getContext(), mSeries, mMessage));
      }
    }
  }

  private String youversionEventUrl() {
    boolean isYouversionInstalled =
        TrackingUtil.INSTANCE.isAppInstalled(getContext(), "com.sirma.mobile.bible.android");
    String youversionEventUrl = isYouversionInstalled ?
        "youversion://events/" : "https://www.bible.com/events/";

    if (mMessage != null && mMessage.youversionlive_id != null
        && !mMessage.youversionlive_id.isEmpty()) {
      youversionEventUrl += mMessage.youversionlive_id;
    }

    return youversionEventUrl;
  }

  /**
   * Stores the message before checking for a view, so a later bind of the series still sees it
   * even if this call comes before the view exists.
   */
  public void onBindMessage(VSeriesMessage message) {
    mMessage = message;

    View root = getView();
    if (root == null) {
      return;
    }

    TextView title = root.findViewById(R.id.message_title);
    if (title != null) {
      title.setText(message.title);
    }

    // A downloaded file shows the check icon. A file that is not downloaded hides its button only
    // when offline; online, the button keeps its layout icon.
    if (message.audio_downloaded && mBtnDownloadAudioImage != null) {
      mBtnDownloadAudioImage.setImageResource(R.drawable.ic_check_circle_black_24dp);
    } else if (!message.audio_downloaded && mBtnDownloadAudio != null
        && !ConnectivityUtil.isConnected(getActivity())) {
      mBtnDownloadAudio.setVisibility(View.GONE);
    }

    if (message.video_downloaded && mBtnDownloadVideoImage != null) {
      mBtnDownloadVideoImage.setImageResource(R.drawable.ic_check_circle_black_24dp);
    } else if (!message.video_downloaded && mBtnDownloadVideo != null
        && !ConnectivityUtil.isConnected(getActivity())) {
      mBtnDownloadVideo.setVisibility(View.GONE);
    }

    // Reconciles the stored download state asynchronously. The callback only upgrades icons to the
    // check mark and never reverts one, and its parameter shadows the method's message.
    DownloadManager.getInstance().reconcile(message).addCallback(new Result.CallbackAdapter<VSeriesMessage>() {
      @Override
      public void onResult(VSeriesMessage message) {
        if (message.audio_downloaded && mBtnDownloadAudioImage != null) {
          mBtnDownloadAudioImage.setImageResource(R.drawable.ic_check_circle_black_24dp);
        }

        if (message.video_downloaded && mBtnDownloadVideoImage != null) {
          mBtnDownloadVideoImage.setImageResource(R.drawable.ic_check_circle_black_24dp);
        }
      }
    });
    // Must follow the assignment of mMessage, since a newly built player takes it as an argument.
    setupPlayer();
    updateTitle(root);
    updateResources(root);
    updateNextStepButton();
  }

  /**
   * Rebuilds the list of messages in the series from scratch on every query update; an empty
   * result hides both the heading and the list.
   */
  public void onBindMessages(PersistenceList<VSeriesMessage> messages) {
    View root = getView();
    if (root == null) {
      return;
    }

    ViewGroup container = root.findViewById(R.id.overview_container);
    if (container == null) {
      return;
    }
    container.removeAllViews();

    if (messages.size() == 0) {
      root.findViewById(R.id.more_from_this_series).setVisibility(View.GONE);
      container.setVisibility(View.GONE);
      return;
    } else {
      root.findViewById(R.id.more_from_this_series).setVisibility(View.VISIBLE);
      container.setVisibility(View.VISIBLE);
    }

    LayoutInflater inflater = LayoutInflater.from(root.getContext());
    //noinspection Convert2Lambda
    View.OnClickListener onMessageClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VSeriesMessage seriesMessage = (VSeriesMessage) v.getTag();

        Intent intent = null;
        // Placeholder messages (id -1) always open the video screen. When offline with at least
        // one file missing, audio opens if audio is downloaded, else video if video is downloaded,
        // and with neither the intent stays null and nothing opens. Online, or with both files
        // present, the video screen opens.
        if (seriesMessage.id == -1) {
          intent = Intents.toMediaSeriesMessageVideo(v.getContext(), seriesMessage, mReferrer);
        } else if (!ConnectivityUtil.isConnected(v.getContext()) &&
            (!seriesMessage.audio_downloaded || !seriesMessage.video_downloaded)) {
          if (seriesMessage.audio_downloaded) {
            Intents.findBoolean((BaseActivity) getActivity(), "image_is_square");
            intent = Intents.toMediaSeriesMessageAudio(
                v.getContext(),
                mSeries == null ? "" : mSeries.type,
                seriesMessage,
                mReferrer
            );
          } else if (seriesMessage.video_downloaded) {
            intent = Intents.toMediaSeriesMessageVideo(v.getContext(), seriesMessage, mReferrer);
          }
        } else {
          intent = Intents.toMediaSeriesMessageVideo(v.getContext(), seriesMessage, mReferrer);
        }

        if (intent == null) {
          return;
        }
        // CLEAR_TOP lets an existing instance of the target screen on the back stack be reused
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intents.startActivity(v.getContext(), intent);
      }
    };

    // Rows follow the order from SeriesMessageUtil.sortMessages. Each row uses the thumbnail
    // layout, with a 16x9 placeholder until the image loads, only when seriesHasThumbnails reports
    // that it has one.
    for (VSeriesMessage message : SeriesMessageUtil.sortMessages(messages)) {
      View view;
      if (SeriesMessageUtil.seriesHasThumbnails(message)) {
        view = inflater.inflate(R.layout.view_series_message_item_with_thumbnail, container,
            false);
        ImageView imageView = view.findViewById(R.id.image);
        ImageUtil.setImageUrl(imageView, message.thumbnail_url, R.drawable.ic_placeholder_16x9);
        imageView.setVisibility(View.VISIBLE);
      } else {
        view = inflater.inflate(R.layout.view_series_message_item, container, false);
      }
      MediaUtil.updateMessageItem(view, this, message);
      view.setOnClickListener(onMessageClickListener);

      container.addView(view);
    }
  }

  /**
   * Stores the series, refreshes the options menu and the listen button, then preloads the card
   * background and redraws the title, resources and next-step button. Calls getActivity() without
   * a null check, so it expects the fragment to be attached.
   */
  public void onBindSeries(Series series) {
    mSeries = series;

    getActivity().invalidateOptionsMenu();

    adjustAudioOptionVisibility();

    View root = getView();
    if (root == null) {
      return;
    }

    if (mSeries != null && mSeries.cardBackgroundUrl != null) {
      // Uses the application context, so the preload is not tied to this fragment's view.
      ImageUtil.preloadImage(
          root.getContext().getApplicationContext(),
          mSeries.cardBackgroundUrl
      );
    }

    updateTitle(root);
    updateResources(root);
    updateNextStepButton();
  }

  /**
   * Landscape makes the frame and player container fill the screen; portrait gives the frame
   * wrap-content height and restores the container's inflated params. Relies on onViewCreated
   * having set the views.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      videoFrame.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
      ));
      videoPlayerContainer.setLayoutParams(new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
      ));
    } else {
      videoFrame.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      ));
      videoPlayerContainer.setLayoutParams(playerLayoutParams);
    }
  }

  /**
   * Ids come either from a single "media_id" string parsed by MediaProvider or, when that is
   * empty, from separate series and message extras. The referrer defaults to "watch".
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("");

    final String mediaId = Intents.findString(this, "media_id");
    if (!TextUtils.isEmpty(mediaId)) {
      MediaIdImpl mss = (MediaIdImpl) MediaProvider.getInstance().getMediaId(mediaId);
      mSeriesId = mss.seriesId;
      mMessageId = mss.messageId;
    } else {
      mSeriesId = Intents.findSeriesId(this);
      mMessageId = Intents.findMessageId(this);
    }
    mReferrer = Intents.findString(this, "lc_referrer");
    if (mReferrer == null) {
      mReferrer = "watch";
    }

    // The receiver is registered here rather than with the view, so it lives until onDestroy and
    // can receive events while no view exists.
    IntentFilter filter = new IntentFilter();
    filter.addAction("media_download_progress");
    filter.addAction("media_downloaded");
    filter.addAction("media_downloaded_error");
    filter.addAction("media_download_delayed");
    mReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, final Intent intent) {
        final MediaIdImpl id = (MediaIdImpl) MediaProvider.getInstance()
            .getMediaId(intent.getStringExtra("id"));
        // Drops events for any other message or series, because the download service broadcasts
        // for all media.
        if (id.messageId != mMessageId || id.seriesId != mSeriesId) {
          return;
        }

        // On failure, shows an indefinite snackbar whose retry button restarts DownloadService
        // with the same media id.
        if ("media_downloaded_error".equals(intent.getAction())) {
          View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent downloadIntent = new Intent(getActivity(), DownloadService.class);
              downloadIntent.putExtra("media_id", id.toString());
              getActivity().startService(downloadIntent);
            }
          };
          // 1000 selects the storage-space message and 10001 the network message; any other code,
          // including -1 when the extra is missing, shows the generic error.
          int errorType = intent.getIntExtra("error_type", -1);
          // Snackbar duration -2 is indefinite
          switch (errorType) {
            case 1000:
              AppMessagesUtil.showSnackbar(
                  getActivity(),
                  -2,
                  R.string.error_storage_space,
                  R.string.retry,
                  listener
              );
              break;
            case 10001:
              AppMessagesUtil.showSnackbar(
                  getActivity(),
                  -2,
                  R.string.error_network_download,
                  R.string.retry,
                  listener
              );
              break;
            default:
              AppMessagesUtil.showSnackbar(
                  getActivity(),
                  -2,
                  R.string.generic_error,
                  R.string.retry,
                  listener
              );
          }

        } else if ("media_download_delayed".equals(intent.getAction())) {
          // A delayed download resets both buttons to the download icon, whatever type was
          // delayed, and offers a shortcut to the media settings.
          if (mBtnDownloadVideoProgress != null) {
            mBtnDownloadVideoImage.setImageResource(R.drawable.ic_file_download_black_24dp);
            mBtnDownloadVideoProgress.setVisibility(View.GONE);
          }
          if (mBtnDownloadAudioProgress != null) {
            mBtnDownloadAudioImage.setImageResource(R.drawable.ic_file_download_black_24dp);
            mBtnDownloadAudioProgress.setVisibility(View.GONE);
          }
          AppMessagesUtil.showMessage(
              getActivity(),
              R.string.download_wifi,
              R.string.settings,
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Intent intent = Intents.toMediaSettings(v.getContext());
                  Intents.startActivity(v.getContext(), intent);
                }
              }
          );
        } else {
          // type 1 = video, 2 = audio
          switch (id.type) {
            case 1: {
              switch (intent.getAction()) {
                case "media_download_progress": {
                  if (mBtnDownloadVideoProgress != null) {
                    // Both values default to 0 when missing and are cast to int because the
                    // progress view takes ints.
                    long progress = intent.getLongExtra("progress", 0);
                    long total = intent.getLongExtra("total", 0);
                    mBtnDownloadVideoProgress.setTotal((int) total);
                    mBtnDownloadVideoProgress.setProgress((int) progress);
                    mBtnDownloadVideoProgress.setVisibility(View.VISIBLE);
                  }
                  break;
                }
                case "media_downloaded": {
                  if (mBtnDownloadVideoProgress != null) {
                    // A missing "success" extra counts as a failure, which puts the download icon
                    // back. On success the player is told that the downloads changed.
                    boolean downloaded = intent.getBooleanExtra(
                        "success",
                        false
                    );
                    if (downloaded) {
                      mBtnDownloadVideoImage.setImageResource(R.drawable.ic_check_circle_black_24dp);
                      if (mediaPlayerFragment != null) {
                        mediaPlayerFragment.downloadsStateDidChange();
                      }
                    } else {
                      mBtnDownloadVideoImage.setImageResource(R.drawable.ic_file_download_black_24dp);
                    }
                    mBtnDownloadVideoProgress.setVisibility(View.GONE);
                  }
                  break;
                }
              }
              break;
            }
            case 2: {
              switch (intent.getAction()) {
                case "media_download_progress": {
                  if (mBtnDownloadAudioProgress != null) {
                    long progress = intent.getLongExtra("progress", 0);
                    long total = intent.getLongExtra("total", 0);
                    mBtnDownloadAudioProgress.setTotal((int) total);
                    mBtnDownloadAudioProgress.setProgress((int) progress);
                    mBtnDownloadAudioProgress.setVisibility(View.VISIBLE);
                  }
                  break;
                }
                case "media_downloaded": {
                  // Same handling as for video, but for the audio ring and icon.
                  if (mBtnDownloadAudioProgress != null) {
                    boolean downloaded = intent.getBooleanExtra(
                        "success",
                        false
                    );
                    if (downloaded) {
                      mBtnDownloadAudioImage.setImageResource(R.drawable.ic_check_circle_black_24dp);
                      if (mediaPlayerFragment != null) {
                        mediaPlayerFragment.downloadsStateDidChange();
                      }
                    } else {
                      mBtnDownloadAudioImage.setImageResource(R.drawable.ic_file_download_black_24dp);
                    }
                    mBtnDownloadAudioProgress.setVisibility(View.GONE);
                  }
                  break;
                }
              }
              break;
            }
          }
        }
      }
    };
    // Uses LocalBroadcastManager, so only broadcasts sent inside this app reach the receiver; it
    // is unregistered in onDestroy.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    final View root = inflater.inflate(R.layout.fragment_media_series_message_video, container, false);
    // Bound once per view, but cleared only in onDestroy.
    binding = FragmentMediaSeriesMessageVideoBinding.bind(root);
    return root;
  }

  @Override
  public void onDestroy() {
    // Disposes the user subscription first, so no login replay can run while the fragment is being
    // torn down.
    if (mDisposable != null && !mDisposable.isDisposed()) {
      mDisposable.dispose();
    }

    super.onDestroy();
    // Unregisters with the same activity instance it registered with in onCreate.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    mReceiver = null;
    binding = null;
  }

  /**
   * Nulls the download buttons and rings, so receiver callbacks that arrive while no view exists
   * skip their updates.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mBtnDownloadVideoProgress = null;
    mBtnDownloadAudioProgress = null;
    mBtnDownloadVideo = null;
    mBtnDownloadAudio = null;
  }

  /**
   * Does nothing when logged out. A file that is already on the device starts audio playback in
   * MessageActivity. Otherwise a hidden ring means no download is running, so it is shown and the
   * service is started; while the ring is visible, repeated taps start nothing.
   */
  public void onDownloadAudio() {
    if (!Settings.securityManager().isLoggedIn()) {
      return;
    }
    // Type 2 marks the audio file of this message, matching the receiver's type switch.
    SeriesMessageId mId = new SeriesMessageId(mMessageId, mSeriesId, 2);
    MediaId id = MediaProvider.getInstance().newMediaId(mId);
    if (DownloadManager.getInstance().getLocation(id) != null) {
      if (getActivity() instanceof MessageActivity) {
        ((MessageActivity) getActivity()).startAudio();
      }
    } else if (mBtnDownloadAudioProgress != null) {
      if (mBtnDownloadAudioProgress.getVisibility() != View.VISIBLE) {
        mBtnDownloadAudioProgress.setVisibility(View.VISIBLE);
        Intent intent = new Intent(getActivity(), DownloadService.class);
        intent.putExtra("media_id", id.toString());
        getActivity().startService(intent);
      }
    }
  }

  /**
   * Maps the tapped button's view id to the matching download method; any other id is ignored.
   */
  public void onDownloadClick(int resId) {
    switch (resId) {
      case R.id.btn_download_video:
        onDownloadVideo();
        break;
      case R.id.btn_download_audio:
        onDownloadAudio();
        break;
    }
  }

  /**
   * Same flow as onDownloadAudio, except that a video already on the device just returns, with no
   * playback.
   */
  public void onDownloadVideo() {
    if (!Settings.securityManager().isLoggedIn()) {
      return;
    }

    SeriesMessageId mId = new SeriesMessageId(mMessageId, mSeriesId, 1);
    MediaId id = MediaProvider.getInstance().newMediaId(mId);
    if (DownloadManager.getInstance().getLocation(id) != null) {
      return;
    }
    if (mBtnDownloadVideoProgress != null) {
      if (mBtnDownloadVideoProgress.getVisibility() != View.VISIBLE) {
        mBtnDownloadVideoProgress.setVisibility(View.VISIBLE);
        Intent intent = new Intent(getActivity(), DownloadService.class);
        intent.putExtra("media_id", id.toString());
        getActivity().startService(intent);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Saves the pending type so a login screen opened after a download tap still replays it after
    // recreation.
    outState.putInt(KEY_TYPE, mPendingDownloadType);
  }

  /**
   * Restores the pending type, keeps the screen on, finds the views, wires the download and
   * next-step buttons, starts the three queries and subscribes to login changes.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (savedInstanceState != null) {
      mPendingDownloadType = savedInstanceState.getInt(KEY_TYPE);
    }

    // Keep screen on
    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
    // Sets the keep-screen-on flag on the activity's window, not on this fragment's view.
    params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    getActivity().getWindow().setAttributes(params);

    videoFrame = view.findViewById(R.id.videoFrame);
    videoPlayerContainer = view.findViewById(R.id.video_player_container);
    // Must run before any orientation change replaces the params, or portrait could not restore
    // them.
    playerLayoutParams = videoPlayerContainer.getLayoutParams();
    mBtnDownloadVideo = view.findViewById(R.id.btn_download_video);
    mBtnDownloadAudio = view.findViewById(R.id.btn_download_audio);
    mBtnDownloadVideoProgress = view.findViewById(R.id.btn_download_video_progress);
    mBtnDownloadAudioProgress = view.findViewById(R.id.btn_download_audio_progress);
    mBtnDownloadVideoImage = view.findViewById(R.id.btn_download_video_image);
    mBtnDownloadAudioImage = view.findViewById(R.id.btn_download_audio_image);
    // Rings start hidden at zero, because a visible ring is what marks a download as running in
    // onDownloadAudio and onDownloadVideo.
    if (mBtnDownloadVideoProgress != null) {
      mBtnDownloadVideoProgress.setVisibility(View.GONE);
    }
    if (mBtnDownloadAudioProgress != null) {
      mBtnDownloadAudioProgress.setVisibility(View.GONE);
    }
    if (mBtnDownloadVideoProgress != null) {
      mBtnDownloadVideoProgress.setProgress(0L);
    }
    if (mBtnDownloadAudioProgress != null) {
      mBtnDownloadAudioProgress.setProgress(0L);
    }

    SeriesMessageId videoId = new SeriesMessageId(mMessageId, mSeriesId, 1);
    MediaId videoMediaId = MediaProvider.getInstance().newMediaId(videoId);
    if (mBtnDownloadVideo != null || mBtnDownloadAudio != null) {
      View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int id = v.getId();
          // When logged out, remembers which button was tapped and opens login. When the login
          // stream later reports a login, onLoggedInUserChanged replays that download.
          if (Settings.securityManager().isLoggedIn()) {
            onDownloadClick(id);
          } else {
            switch (id) {
              case R.id.btn_download_audio:
                mPendingDownloadType = 2;
                break;
              case R.id.btn_download_video:
                mPendingDownloadType = 1;
                break;
            }
            startActivity(Intents.toLogin(getContext()));
          }
        }
      };

      if (mBtnDownloadVideo != null) {
        mBtnDownloadVideo.setOnClickListener(listener);
      }
      if (mBtnDownloadAudio != null) {
        mBtnDownloadAudio.setOnClickListener(listener);
      }
    }

    // Binds the first row matching series and message; an IllegalStateException thrown while
    // binding is logged instead of crashing the query callback.
    mMessageQuery = executeQuery(
        VSeriesMessage.SELECT_BYSERIESIDANDID,
        new PersistenceList.Listener<VSeriesMessage>() {
          @Override
          public void onAvailable(PersistenceList<VSeriesMessage> result, boolean changed) {
            if (result.size() > 0) {
              try {
                onBindMessage(result.get(0));
              } catch (IllegalStateException e) {
                Log.e(TAG, "Ugh", e);
              }
            }
          }
        },
        Long.toString(mSeriesId),
        Long.toString(mMessageId)
    );

    // Binds the series by id with the same logging of IllegalStateException.
    mSeriesQuery = executeQuery(
        Series.SELECT_BYID,
        new PersistenceList.Listener<Series>() {
          @Override
          public void onAvailable(PersistenceList<Series> result, boolean changed) {
            if (result.size() > 0) {
              try {
                onBindSeries(result.get(0));
              } catch (IllegalStateException e) {
                Log.e(TAG, "Ugh", e);
              }
            }
          }
        }, Long.toString(mSeriesId));

    // Passes every update straight through; onBindMessages itself handles an empty list and a
    // missing view.
    mMessagesQuery = executeQuery(
        VSeriesMessage.SELECT_BYSERIESID,
        new PersistenceList.Listener<VSeriesMessage>() {
          @Override
          public void onAvailable(PersistenceList<VSeriesMessage> result, boolean changed) {
            onBindMessages(result);
          }
        }, Long.toString(mSeriesId));

    if (binding.btnNextSteps != null) {
      // Opens the connect dialog with the message's shareable URL as referrer when the message has
      // loaded, then records the tap.
      binding.btnNextSteps.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ConnectDialogFragment fragment = ConnectDialogFragment.Companion.newFragment();
          if (mMessage != null) {
            fragment.setReferrer(mMessage.shareable_url);
          }
          fragment.show(getChildFragmentManager(), null);

          TrackingEvent.newBuilder()
              .withEventName("Tap Next Steps Button")
              .withAttribute("SeriesId", mSeriesId)
              .withAttribute("MessageId", mMessageId)
              .build()
              .fire();
        }
      });
    }

    // onViewCreated can run again for the same fragment, so the previous subscription is disposed
    // before a new one replaces it.
    if (mDisposable != null && !mDisposable.isDisposed()) {
      mDisposable.dispose();
    }
    // distinctUntilChanged drops repeated identical emissions. Results are observed on the main
    // thread because the replayed download changes views.
    mDisposable = AccountUtil.getLoggedInUserObservable()
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            this::onLoggedInUserChanged
        );
  }

  /**
   * Listen is offered only for a series whose type, ignoring case, is "sermon" or "podcast", and
   * only for a message id of zero or more. For example, "Podcast" with id 5 shows it, the same
   * series with id -1 hides it, and a series that is null or has a null type hides it.
   */
  public boolean shouldHideListen() {
    boolean isListenable = false;

    if (mSeries != null && mSeries.type != null) {
      String type = mSeries.type.toLowerCase();
      isListenable = (type.toLowerCase().contentEquals("sermon") ||
          type.toLowerCase().contentEquals("podcast"));

      if (mMessageId < 0) {
        isListenable = false;
      }
    }

    return !isListenable;
  }
}
