package church.life.app

import android.content.pm.ProviderInfo
import androidx.startup.InitializationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The Application under Robolectric (robolectric.properties). On a device the manifest's
 * InitializationProvider starts WorkManager and the process lifecycle before the Application is
 * created; Robolectric creates no content providers, so this creates that one first, then puts
 * WorkManager's test driver in place (work runs when a test says so). Frames are drawn as the
 * clock advances (16 ms each), so screens with endless animations (loading shimmers, spinners)
 * settle instead of drawing frames forever within one idle.
 */
class TestLifeChurchApp : LifeChurchApp() {
    override fun onCreate() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        InitializationProvider().attachInfo(this, ProviderInfo().apply {
            authority = "$packageName.androidx-startup"
            name = InitializationProvider::class.java.name
        })
        WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        super.onCreate()
    }
}
