/*
 * Runs the TV app's screens under Robolectric's television qualifier over a local database holding
 * two stored series, while a MockWebServer answers the API and thumbnail requests. setUp fixes the
 * server's dispatcher, hands the server to OldDataTestSupport.start, makes sure a Firebase app
 * exists, then stores the series, whose messages point their thumbnails at the server's
 * /thumb.png. Each test builds an activity, fragment or service, lets the main looper run with its
 * clock moving, and checks the intent it asks to start, the rows it shows, or the suggestions,
 * notifications and saved position it leaves. The server is shut down after each test.
 */
package church.life.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import church.life.OldDataTestSupport;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.persistence.suggestions.model.Suggestions;
import church.life.task.SyncTasks;
import church.life.tv.adapter.SongAdapter;
import church.life.tv.model.ChurchOnlineMessage;
import church.life.tv.ui.MainActivity;
import church.life.tv.ui.MainFragment;
import church.life.tv.ui.details.AlbumDetailsActivity;
import church.life.tv.ui.details.DetailsActivity;
import church.life.tv.ui.details.VideoDetailsFragment;
import church.life.tv.recommendations.UpdateRecommendationsService;
import church.life.tv.ui.playback.PlaybackOverlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Android TV front end from its launcher, over stored series; the API answers from a local
 * test server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvFrontEndTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=", android.util.Base64.DEFAULT);
    /**
     * One server per test instance; tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // Routes by path; anything not matched below gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // startsWith lets query strings through for messages and series, while the
                // thumbnail needs the exact path, so "/thumb.png?x" would get a 404.
                if (path.startsWith("/v2/messages")) {
                    return new MockResponse().setBody("[{\"id\": 2, \"series_id\": 629, \"part\": 2, \"title\": \"Unworthy\"}]");
                } else if (path.equals("/thumb.png")) {
                    return new MockResponse().setBody(new okio.Buffer().write(PNG)).setHeader("Content-Type", "image/png");
                } else if (path.startsWith("/v2/series/629")) {
                    return new MockResponse().setBody("{\"id\": 629, \"title\": \"The Arrival\", \"type\": \"sermon\", \"parts\": 2, \"images\": []}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        OldDataTestSupport.start(server);
        // The Application starts Firebase, which the launcher's remote config reads.
        android.content.Context context = ApplicationProvider.getApplicationContext();
        // Guarded so that a default app already present is not created twice, which Firebase
        // rejects.
        if (com.google.firebase.FirebaseApp.getApps(context).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(context, new com.google.firebase.FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build());
        }
        // Static because store is static and reads it; it must be set before store runs, or the
        // messages get another test's URL.
        thumbnail = server.url("/thumb.png").toString();
        // Series 629 is a sermon with two messages and 700 is worship with three songs, numbered
        // from 1 in the order given.
        store(629, "sermon", "The Arrival", "Grace", "Unworthy");
        store(700, "worship", "Songs of Hope", "Holy", "Great Are You", "Oceans");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String thumbnail;

    private static void store(long seriesId, String type, String title, String... messages) {
        Series series = new Series();
        series.id = seriesId;
        series.type = type;
        series.title = title;
        Persistence.insert(Series.INSERT, series);
        // Each message gets id and part i + 1 and order_ix i, so in series 700 "Oceans" has id 3,
        // part 3 and order_ix 2.
        for (int i = 0; i < messages.length; i++) {
            SeriesMessage message = new SeriesMessage();
            message.series_id = seriesId;
            message.id = i + 1;
            message.part = i + 1;
            message.order_ix = i;
            message.title = messages[i];
            message.thumbnail_url = thumbnail;
            message.streaming_video_url = "http://127.0.0.1:1/v.m3u8";
            message.streaming_audio_url = "http://127.0.0.1:1/a.m3u8";
            // Download URLs are empty strings rather than null.
            message.download_video_url = "";
            message.download_audio_url = "";
            Persistence.insert(SeriesMessage.INSERT, message);
        }
    }

    /** Frames follow the clock under the test Application, so the clock moves on a little. */
    private static void idle() {
        // idleFor advances the looper clock by 100 ms and runs every task that falls due in that
        // span, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void theLauncherShowsARowPerSeriesType() {
        // setup() takes the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tv_main_browse_fragment);
        ObjectAdapter rows = fragment.getAdapter();
        // Three rows: Church Online first, then one per stored series type, the sermon as Messages
        // and worship as Worship.
        assertEquals(3, rows.size());
        assertEquals("Church Online", ((ListRow) rows.get(0)).getHeaderItem().getName());
        assertEquals("Messages", ((ListRow) rows.get(1)).getHeaderItem().getName());
        // The rows' adapters hold Series objects; the Messages row starts with The Arrival.
        assertEquals("The Arrival", ((Series) ((ListRow) rows.get(1)).getAdapter().get(0)).title);
        assertEquals("Worship", ((ListRow) rows.get(2)).getHeaderItem().getName());
    }

    @Test
    public void theChurchOnlineCardPlaysTheConfiguredStream() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tv_main_browse_fragment);

        // Calls the click listener directly with null holders and row, so the test does not wait
        // for any card to be laid out or focused.
        fragment.getOnItemViewClickedListener().onItemClicked(null, new ChurchOnlineMessage(), null, null);

        // getNextStartedActivity hands back the intent the activity asked to start; no activity
        // actually starts.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaybackOverlayActivity.class.getName(), play.getComponent().getClassName());
        // Only the scheme is checked, so the test holds for any https stream that is configured.
        assertTrue(play.getStringExtra(PlaybackOverlayActivity.STREAMING_URL).startsWith("https://"));
    }

    @Test
    public void playOnASeriesPlaysItsLastMessage() {
        // The extra must be a long: getLongExtra returns its default for an extra stored as an
        // int.
        Intent intent = new Intent().putExtra(DetailsActivity.SERIES_ID, 629L);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        idle();
        VideoDetailsFragment fragment = (VideoDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tv_details_fragment);

        // The action with id 2 is the play action; it must pick message 2, the last of series
        // 629's two messages.
        new VideoDetailsFragment.PlayActionListener(fragment).onActionClicked(new Action(2));

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaybackOverlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(629L, play.getLongExtra(PlaybackOverlayActivity.SERIES_ID, 0));
        assertEquals(2L, play.getLongExtra(PlaybackOverlayActivity.SERIES_MESSAGE_ID, 0));
    }

    @Test
    public void theWorshipAlbumPlaysTheChosenSong() {
        Intent intent = new Intent().putExtra(AlbumDetailsActivity.SERIES_ID, 700L);
        AlbumDetailsActivity activity = Robolectric.buildActivity(AlbumDetailsActivity.class, intent).setup().get();
        idle();

        // Two presses move the selection from song 0 down to song 2, "Oceans".
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        idle();
        // The highlight (the row's play mark) follows the selection.
        RecyclerView songs = activity.findViewById(R.id.tv_album_songs);
        // The play mark shows only on the selected row.
        assertEquals(View.INVISIBLE, ((SongAdapter.SongViewHolder) songs.findViewHolderForAdapterPosition(0)).mPlayIcon.getVisibility());
        assertEquals(View.VISIBLE, ((SongAdapter.SongViewHolder) songs.findViewHolderForAdapterPosition(2)).mPlayIcon.getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(700L, play.getLongExtra(PlaybackOverlayActivity.SERIES_ID, 0));
        // Position 2 is message id 3, since store numbers ids from 1.
        assertEquals(3L, play.getLongExtra(PlaybackOverlayActivity.SERIES_MESSAGE_ID, 0));
    }

    @Test
    public void playbackResumesWhereItStoppedAndSkipsBack() {
        // Saves a position of 95 for series 629, message 1, before the activity starts, so it
        // finds something to offer to resume.
        PlaybackOverlayActivity.setProgress(ApplicationProvider.getApplicationContext(), 629, 1, 95, 600);
        Intent intent = new Intent()
                .putExtra(PlaybackOverlayActivity.SERIES_ID, 629L)
                .putExtra(PlaybackOverlayActivity.SERIES_MESSAGE_ID, 1L);
        ActivityController<PlaybackOverlayActivity> controller = Robolectric.buildActivity(PlaybackOverlayActivity.class, intent).setup();
        PlaybackOverlayActivity activity = controller.get();
        idle();

        AlertDialog resume = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The neutral button resumes; the player must then stand at 95 s, within half a second.
        resume.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(95.0, activity.bitmovinPlayer.getCurrentTime(), 0.5);

        // One rewind press moves the time back 30 s, from 95 to 65.
        activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_REWIND, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND));
        idle();
        assertEquals(65.0, activity.bitmovinPlayer.getCurrentTime(), 0.5);

        // Leaving the screen pauses and keeps the position for the next resume.
        controller.pause().stop();
        // The saved position is read back in whole seconds, 65.
        assertEquals(65L, PlaybackOverlayActivity.getProgress(activity, 629, 1));
    }

    @Test
    public void indexedMessagesAnswerTheSearchSuggestionQuery() throws Exception {
        // Blocks until the indexing task finishes, bounded by 10000.
        SyncTasks.indexSuggestions().syncWait(10000);

        // The typed text travels as the first selection argument; "unwor" matches the start of
        // "Unworthy" only, so one row.
        Cursor cursor = ApplicationProvider.getApplicationContext().getContentResolver().query(
                Uri.parse("content://church.life.tv.suggestions/search_suggest_query"), null, null, new String[]{"unwor"}, null);
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertTrue(cursor.getString(cursor.getColumnIndex("suggest_text_1")).startsWith("Unworthy"));
            // The extra data is the series id, a comma, then the message id: 629 and 2.
            assertEquals("629,2", cursor.getString(cursor.getColumnIndex("suggest_intent_extra_data")));
        } finally {
            cursor.close();
        }
        // Typed with a quote, the text finds the same message.
        cursor = ApplicationProvider.getApplicationContext().getContentResolver().query(
                Uri.parse("content://church.life.tv.suggestions/search_suggest_query"), null, null, new String[]{"\"unwor"}, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void anIndexedSuggestionIsReadChangedAndRemovedByItsId() throws Exception {
        SyncTasks.indexSuggestions().syncWait(10000);

        // The first row indexed into the emptied table, series 629's first message, has id 1.
        Suggestions row = church.life.persistence.suggestions.persistence.Persistence.queryOne(Suggestions.SELECT_BYID, "1");
        assertEquals("629,1", row.suggest_intent_extra_data);
        // Selecting by client id "1" and selecting all must both give the text of that same first
        // row.
        assertEquals(row.suggest_text_1, church.life.persistence.suggestions.persistence.Persistence.queryOne(Suggestions.SELECT_BYCLIENTID, "1").suggest_text_1);
        assertEquals(row.suggest_text_1, church.life.persistence.suggestions.persistence.Persistence.queryOne(Suggestions.SELECT_ALL).suggest_text_1);
        row.suggest_text_2 = "Changed";
        // update and delete each return the number of rows they changed, 1 here.
        assertEquals(1, church.life.persistence.suggestions.persistence.Persistence.update(Suggestions.UPDATE_BYID, row, Long.toString(row._id)));
        assertEquals(1, church.life.persistence.suggestions.persistence.Persistence.delete(Suggestions.DELETE_BYID, "1"));
    }

    @Test
    public void recommendationCardsArePostedForTheNewestMessages() throws Exception {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        // Switches the UI mode to television before the service is created.
        shadowOf((android.app.UiModeManager) context.getSystemService(android.content.Context.UI_MODE_SERVICE))
                .setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION);
        final UpdateRecommendationsService service = Robolectric.buildIntentService(UpdateRecommendationsService.class).create().get();

        // The service loads the card images on its worker thread while the main thread runs.
        Thread worker = new Thread(() -> service.onHandleIntent(new Intent()));
        worker.start();
        while (worker.isAlive()) {
            idle();
            worker.join(20);
        }

        android.app.NotificationManager notifications = (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Three notifications are expected from the five stored messages.
        assertEquals(3, shadowOf(notifications).size());
        android.app.Notification card = shadowOf(notifications).getAllNotifications().get(0);
        // Only the first notification's category is checked.
        assertEquals(android.app.Notification.CATEGORY_RECOMMENDATION, card.category);
    }
}
