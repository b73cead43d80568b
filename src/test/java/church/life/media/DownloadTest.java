/*
 * Drives DownloadManager and DownloadService against a MockWebServer that serves one message's
 * audio file. It checks the stored file, the download rows and the cleanup for full, broken,
 * chunked and missing downloads. setUp stores a series and a message whose only download URL
 * points at the server, and builds the media id every test downloads. The download through the
 * service finishes on another thread, so that test polls the database; direct download calls are
 * checked as soon as they return.
 */
package church.life.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import church.life.OldDataTestSupport;
import church.life.Settings;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.model.SeriesMessageDownload;
import church.life.data.model.VDownloadedMessage;
import church.life.data.persistence.Persistence;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import nuclei.media.MediaId;
import nuclei.media.MediaProvider;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final MockWebServer server = new MockWebServer();
    private MediaId audio;

    @Before
    public void setUp() {
        OldDataTestSupport.start(server);
        // Turning off the Wi-Fi-only rule lets the download start on whatever network the test
        // reports.
        Settings.settings().setDownloadOnlyOnWifi(false);

        Series series = new Series();
        series.id = 629;
        series.title = "The Arrival";
        Persistence.insert(Series.INSERT, series);
        SeriesMessage message = new SeriesMessage();
        message.id = 2634;
        message.series_id = 629;
        message.title = "Unworthy";
        message.streaming_video_url = "";
        message.streaming_audio_url = "";
        message.download_video_url = "";
        // server.url gives this server's own address, so the file request lands on the test's
        // queued responses.
        message.download_audio_url = server.url("/a.mp4").toString();
        Persistence.insert(SeriesMessage.INSERT, message);
        // The last argument, 2, appears again as the third key in the download-row count below.
        audio = MediaProvider.getInstance().newMediaId(new SeriesMessageId(2634, 629, 2));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aMessageIsDownloadedForOfflineUseAndDeletedAgain() throws Exception {
        // The download task first reconciles the table in the background; the file comes after that.
        server.enqueue(new MockResponse().setBody("audio bytes").setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS));
        Intent intent = new Intent().putExtra(DownloadService.MEDIA_ID, audio.toString());
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);

        // Polls for up to ten seconds, sleeping 50 ms and idling the main looper each round, until
        // the download view has a row; a stuck download then fails the asserts instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (Persistence.getCount(VDownloadedMessage.SELECT_ALL) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        DownloadManager.Location location = DownloadManager.getInstance().getLocation(audio);
        assertEquals("audio bytes", new String(Files.readAllBytes(location.file.toPath()), "UTF-8"));
        // Exactly one download row exists for series 629, message 2634, type 2.
        assertEquals(1, Persistence.getCount(SeriesMessageDownload.SELECT_BYSERIESIDANDIDANDTYPE, "629", "2634", "2"));
        assertEquals("Unworthy", Persistence.queryOne(VDownloadedMessage.SELECT_ALL).title);
        // Files on disk are found again by their names.
        assertTrue(DownloadManager.getInstance().getIdsSync().contains(audio));

        DownloadManager.getInstance().delete(audio);
        // The file is kept before reconciling so that its absence can still be checked once the
        // location is gone.
        File file = location.file;
        // Reconcile with the stored message row runs as a task; syncWait(10000) waits for it to
        // finish.
        DownloadManager.getInstance().reconcile(Persistence.queryOne(SeriesMessage.SELECT_BYSERIESIDANDID, "629", "2634")).syncWait(10000);

        assertFalse(file.exists());
        assertNull(DownloadManager.getInstance().getLocation(audio));
        // Delete followed by reconcile leaves no file, no location and no row in the download
        // view.
        assertEquals(0, Persistence.getCount(VDownloadedMessage.SELECT_ALL));
    }

    @Test
    public void aBrokenDownloadKeepsNoFileAndReportsANetworkError() {
        // The body ends before its announced length.
        server.enqueue(new MockResponse().setBody("short").setHeader("Content-Length", "100")
                .setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        // Stays 0, the extra's default, if no error broadcast arrives.
        final int[] error = {0};
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext())
                .registerReceiver(new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context context, Intent intent) {
                        error[0] = intent.getIntExtra(church.life.Broadcasts.ERROR_TYPE, 0);
                    }
                }, new android.content.IntentFilter(church.life.Broadcasts.MEDIA_DOWNLOADED_ERROR));

        DownloadManager.getInstance().download(audio);
        // Idling delivers the error broadcast sent during the failed download.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DownloadManager.ERROR_NETWORK, error[0]);
        assertNull(DownloadManager.getInstance().getLocation(audio));
        // getNewFile names where a fresh download would be written; nothing from the broken
        // attempt may be left there.
        assertFalse(DownloadManager.getInstance().getNewFile(audio).file.exists());
    }

    @Test
    public void aFileSentInChunksIsDownloadedWhole() throws Exception {
        // Without a length, as a server streaming the file sends it.
        server.enqueue(new MockResponse().setChunkedBody("audio bytes", 4));
        // The eleven-byte body arrives in chunks of 4, 4 and 3 bytes and must be stored as one
        // file; the location is read right after download returns.
        DownloadManager.getInstance().download(audio);

        DownloadManager.Location location = DownloadManager.getInstance().getLocation(audio);
        assertEquals("audio bytes", new String(Files.readAllBytes(location.file.toPath()), "UTF-8"));
    }

    @Test
    public void aMissingFileOnTheServerIsNoDownload() {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("Not Found"));
        // A 404 response must leave no location behind.
        DownloadManager.getInstance().download(audio);

        assertNull(DownloadManager.getInstance().getLocation(audio));
    }
}
