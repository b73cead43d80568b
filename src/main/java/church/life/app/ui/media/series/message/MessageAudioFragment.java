/*
 * Plays a series message's audio and shows the series art and titles, keeping the series' messages
 * as a playlist for next and previous. onCreate resolves the series and message ids from either a
 * "media_id" string or direct intent extras, reads the autoplay and worship flags, and builds the
 * MediaPlayer. onViewCreated hands the view to the player and starts two queries keyed by the
 * series id: the message query binds the playlist, which binds one message and loads its stream,
 * preferring a downloaded file; the series query fills in the image and titles. Lifecycle calls
 * are forwarded to the player, and view and play events are tracked.
 */
package church.life.app.ui.media.series.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import church.life.Settings;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.media.MediaPlayer;
import church.life.app.ui.BaseFragment;
import church.life.app.util.ImageUtil;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.media.DownloadManager;
import church.life.media.MediaIdImpl;
import church.life.media.SeriesMessageId;
import church.life.app.util.ContextUtil;
import church.life.util.TrackingEvent;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import nuclei.media.MediaId;
import nuclei.media.MediaProvider;
import nuclei.persistence.PersistenceList;

public class MessageAudioFragment extends  BaseFragment implements MediaPlayer.MediaPlayerListener{
    public final static String TAG = "MessageAudioFragment";

    /**
     * Implemented by the host activity; the fragment calls it with null when its view is torn
     * down.
     */
    public interface AudioCallback {
        void setOnOffsetChangedListener(final AppBarLayout.OnOffsetChangedListener listener);
    }

    public long mSeriesId;
    public long mMessageId;
    public String mReferrer;
    public SeriesMessage mMessage;
    public Series mSeries;
    /**
     * Set in onCreate from the series_type extra; afterwards onBindSeries can only switch it on.
     * It picks the layout and is handed to the player on each load.
     */
    private boolean mIsMusic;
    private boolean mAutoPlay;
    /**
     * Handles of the two queries started in onViewCreated; -1 until then.
     */
    public int mSeriesQuery = -1;
    public int mMessageQuery = -1;
    public ArrayList<SeriesMessage> mMessagePlaylist;

    @Override
    public boolean hasNextTrack() {
        // The position comes from indexOf; a current message not found in the list gives -1, so
        // next is reported for any non-empty list and onNextTrack moves to index 0, while previous
        // is not reported.
        return mMessagePlaylist != null && mMessagePlaylist.indexOf(mMessage) < mMessagePlaylist.size() - 1;
    }
    @Override
    public boolean hasPreviousTrack() {
        return mMessagePlaylist != null && mMessagePlaylist.indexOf(mMessage) > 0;
    }

    @Override
    public void onNextTrack() {
        if (hasNextTrack()) {
            int index = mMessagePlaylist.indexOf(mMessage);
            onBindMessage(mMessagePlaylist.get(index + 1));
        }
    }

    @Override
    public void onPreviousTrack() {
        if (hasPreviousTrack()) {
            int index = mMessagePlaylist.indexOf(mMessage);
            onBindMessage(mMessagePlaylist.get(index - 1));
        }
    }

    /**
     * The list must be non-empty, since a missing id falls back to get(0); the query callback
     * checks the size before calling.
     */
    public void onBindMessagePlaylist(final ArrayList<SeriesMessage> playlist, long messageId) {
        mMessagePlaylist = playlist;
        boolean messageFound = false;
        for(SeriesMessage message: playlist) {
            if (message.id == messageId) {
                messageFound = true;
                onBindMessage(message);
                break;
            }
        }
        if (!messageFound) {
            onBindMessage(playlist.get(0));
        }
    }

    public void onBindMessage(final SeriesMessage message) {
        // Binding the same id again returns early, so a reloaded query neither restarts playback
        // nor repeats the view event.
        if (mMessage != null && message != null && mMessage.id == message.id) {
            // Well, this doesn't change anything
            return;
        }

        mMessage = message;
        // The ids update even without a view; the title, player load and tracking wait for the
        // view to exist.
        mMessageId = message.id;
        final View view = getView();
        if (view != null) {
            final TextView messageTitle = (TextView) view.findViewById(R.id.message_title);
            if (messageTitle != null) {
                messageTitle.setText(message.title);
            }

            String streamUrl = mMessage.streaming_audio_url;
            boolean isDownloaded = false;
           // Asks the download manager for a stored copy of this message; when its file exists,
           // the file's URI replaces the streaming URL and isDownloaded marks the source as local.
           final MediaId mediaId = MediaProvider.getInstance().newMediaId(new SeriesMessageId(mMessageId, mSeriesId, 2));
            final DownloadManager.Location location = DownloadManager.getInstance().getLocation(mediaId);
            if (location != null && location.file.exists()) {
                isDownloaded = true;
                streamUrl =  location.file.toURI().toString();
            }

            // Audio and music flags are set on the player before each load; mAutoPlay comes from
            // the video autoplay setting, so that one preference also decides whether audio starts
            // by itself.
            mediaPlayer.isAudio = true;
            mediaPlayer.isMusic = mIsMusic;
            // Load the audio
            mediaPlayer.load(streamUrl, isDownloaded, null,0, mAutoPlay);

            // Fires once for each distinct message bound while the view exists.
            TrackingEvent.newBuilder().withEventName("View Message")
                    .withAttribute("SeriesId", mSeriesId)
                    .withAttribute("MessageId", mMessageId)
                    .withAttribute("Referrer", mReferrer)
                    .withAttribute("MediaType", "audio")
                    .build()
                    .fire();
        }
    }

    public void onBindSeries(final Series series) {
        mSeries = series;
        final View view = getView();
        if (view != null) {
            ImageView imgView = (ImageView) view.findViewById(R.id.image);
            // A worship type, compared after lower-casing, turns music mode on; the layout is
            // already chosen by then, so this affects only messages loaded afterward.
            mIsMusic = mIsMusic || series.type.toLowerCase().contentEquals("worship");

            ImageUtil.setImageUrl(imgView, series.squareImageUrl, R.drawable.ic_placeholder_square);

            final View imageContainer = view.findViewById(R.id.image_container);
            if (imageContainer != null) {
                // The container is asked to lay out again after the image source changes.
                imageContainer.requestLayout();
            }

            String seriesTitle = series.title;
            // Worship series show a fixed title instead of the series' own.
            if (series.type.toLowerCase().contentEquals("worship")) {
                seriesTitle = "Example Ministry Worship";
            }

            // Set the Title Text
            final TextView titleTextView = (TextView) view.findViewById(R.id.series_title);
            if (titleTextView != null) {
                titleTextView.setText(seriesTitle);
            }
        }
    }

    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");

        // A "media_id" string takes priority; the id parsed from it is cast to MediaIdImpl to read
        // both ids.
        final String mediaIdString = Intents.findString(this, "media_id");
        if (!TextUtils.isEmpty(mediaIdString)) {
            // this is coming from a media
            final MediaProvider mediaProvider  = MediaProvider.getInstance();
            final MediaId mediaId = mediaProvider.getMediaId(mediaIdString);
            MediaIdImpl idImpl = (MediaIdImpl)mediaId;
            mSeriesId = idImpl.seriesId;
            mMessageId = idImpl.messageId;
        } else {
            // this is coming direct
            mSeriesId = Intents.findSeriesId(this);
            mMessageId = Intents.findMessageId(this);
        }

        final Settings settings = Settings.settings();

        mAutoPlay = settings.isAutoPlayVideos();
        // The referrer defaults to "watch" below and is attached to every tracking event.
        mReferrer = Intents.findString(this, "lc_referrer");

        String seriesType = Intents.findString(this, "series_type");
        mIsMusic = seriesType != null && seriesType.toLowerCase().contentEquals("worship");

        if (mReferrer == null) {
            mReferrer = "watch";
        }

        // Built in onCreate so the player exists before onViewCreated gives it the view and before
        // any lifecycle call reaches it; this fragment is its listener for next and previous.
        mediaPlayer = new MediaPlayer(getContext(), MediaPlayer.Player.BITMOVIN_PLAYER, false);
        mediaPlayer.setListener(this);
        mediaPlayer.setPlaybackListener(playbackListener);
    }

    /**
     * Reads the ids when playback starts, so after a track change the event names the new message.
     */
    private final MediaPlayer.PlaybackListener playbackListener = new MediaPlayer.PlaybackListener() {
        @Override
        public void onPlay() {
            TrackingEvent.newBuilder().withEventName("Play Media")
                    .withAttribute("SeriesId", mSeriesId)
                    .withAttribute("MessageId", mMessageId)
                    .withAttribute("Referrer", mReferrer)
                    .withAttribute("MediaType", "audio")
                    .build()
                    .fire();
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Uses the flag as set in onCreate, since the series query has not run yet.
        return inflater.inflate(mIsMusic ? R.layout.fragment_media_series_message_music : R.layout.fragment_media_series_message_audio, container, false);
    }

    @Override
    public void onDestroy() {
        // The player is released before the fragment's own teardown.
        mediaPlayer.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Player view state goes first, then the host's offset listener is cleared, then the
        // superclass runs.
        mediaPlayer.onDestroyView();

        // unhook the offset listener
        if (getActivity() instanceof MessageAudioFragment.AudioCallback) {
            ((MessageAudioFragment.AudioCallback)getActivity()).setOnOffsetChangedListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume reach the player only when this ContextUtil check passes; otherwise
        // start and stop alone drive it.
        if (ContextUtil.isAmazon()) {
            if (mediaPlayer != null) {
                mediaPlayer.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextUtil.isAmazon()) {
            if (mediaPlayer != null) {
                mediaPlayer.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player's start and stop take the activity, so both are skipped while detached.
        if (getActivity() != null) {
            mediaPlayer.onStart(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            mediaPlayer.onStop(getActivity());
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // The player gets the view before the queries start; each query passes the series id as
        // its single argument, and its callback may run again on reload.
        super.onViewCreated(view, savedInstanceState);

        // Trigger The MediaPlayer to setup
        mediaPlayer.setView(view);


            // get the messages of the current series
        mMessageQuery = executeQuery(SeriesMessage.SELECT_BYSERIESID, new PersistenceList.Listener<SeriesMessage>() {
            @Override
            public void onAvailable(PersistenceList<SeriesMessage> list, boolean reload) {

                // Empty results are ignored, which keeps onBindMessagePlaylist from reaching
                // get(0) on an empty list.
                if (list.size() > 0) {
                    try {
                        // The rows are copied into a new ArrayList, so the playlist does not hold
                        // the query's own list.
                        onBindMessagePlaylist(new ArrayList<>(list), mMessageId);
                    } catch (IllegalStateException e) {
                        // A state error during binding is logged instead of crashing the callback.
                        Log.e(TAG, "Ugh", e);
                    }
                }
            }
        }, Long.toString(mSeriesId));

        // get the series model for displaying the image and such
        mSeriesQuery = executeQuery(Series.SELECT_BYID, new PersistenceList.Listener<Series>() {
            @Override
            public void onAvailable(final PersistenceList<Series> list, final boolean reload) {
                if (list.size() > 0) {
                    try {
                        // The first row is taken as the series with this id.
                        onBindSeries(list.get(0));
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "Ugh", e);
                    }
                }
            }
        }, Long.toString(mSeriesId));
    }

    public void stopOnBackPressed(){
        // Called by the host activity on back and up so audio stops before it navigates away.
        mediaPlayer.stopOnBackPressed();
    }
}
