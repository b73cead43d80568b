/*
 * Starts the download service on a mobile connection and checks that it reports the download as
 * put off and hands it to WorkManager instead. A local broadcast receiver captures the delayed id.
 * The unique work named after the media id must carry an unmetered network constraint.
 */
package church.life.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import church.life.Broadcasts;

import java.util.List;

import nuclei.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The download service as the app's start leaves it: its settings and sign-in set up. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAfterStartTest {
    @Test
    public void onAMobileNetworkADownloadWaitsForWifi() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's connectivity shadow reports a connected mobile network as the active one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // A one-slot array lets the anonymous receiver write its result back to the test.
        final String[] delayed = {null};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delayed[0] = intent.getStringExtra(Broadcasts.ID);
            }
        }, new IntentFilter(Broadcasts.MEDIA_DOWNLOAD_DELAYED));
        // The same id string goes into the intent, the expected broadcast and the work name.
        String id = MediaProvider.getInstance().newMediaId(new SeriesMessageId(2634, 629, 2)).toString();

        Intent intent = new Intent(app, DownloadService.class).putExtra(DownloadService.MEDIA_ID, id);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // Idling runs the main looper, which delivers the local broadcast the service sent.
        shadowOf(Looper.getMainLooper()).idle();

        // Downloads run on Wi-Fi only unless the user says otherwise: this one is put off.
        assertEquals(id, delayed[0]);
        // Unique work is looked up by download-media- plus the media id; get() waits for the query
        // result.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("download-media-" + id).get();
        assertEquals(1, work.size());
        // The deferred work may only run on an unmetered network.
        assertEquals(NetworkType.UNMETERED, work.get(0).getConstraints().getRequiredNetworkType());
    }
}
