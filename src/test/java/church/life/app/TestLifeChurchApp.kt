package church.life.app

import android.content.pm.ProviderInfo
import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import church.life.app.util.ProcessLifecycleUtil
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.utils.ThreadSafeHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.ContinuationInterceptor

/**
 * The Application under Robolectric (robolectric.properties). On a device the manifest's
 * InitializationProvider starts WorkManager and the process lifecycle before the Application is
 * created; Robolectric creates no content providers, so this creates that one first, then puts
 * WorkManager's test driver in place (work runs when a test says so). Frames are drawn as the
 * clock advances (16 ms each), so screens with endless animations (loading shimmers, spinners)
 * settle instead of drawing frames forever within one idle.
 *
 * All tests run in one JVM, each with a new Application as if the process had started anew; what
 * a process start would have cleared and Robolectric does not is put back first: the previous
 * Application's never-cancelled scope ends, the cast manager and older settings singletons are
 * gone, the older data layer's queries no longer reach the previous Application's database, the
 * process lifecycle forgets the Activities left started, Compose's main dispatcher posts again
 * what the reset looper dropped, and cache locks held by dropped coroutines are free again.
 */
class TestLifeChurchApp : LifeChurchApp() {
    override fun onCreate() {
        previous?.let { (field(LifeChurchApp::class.java, "scope").get(it) as CoroutineScope).cancel() }
        previous = this
        // androidx.startup, WorkManager and the process lifecycle start anew (InitializationProvider below).
        field(AppInitializer::class.java, "sInstance").set(null, null)
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { field(WorkManagerImpl::class.java, it).set(null, null) }
        (field(Class.forName("androidx.lifecycle.LifecycleDispatcher"), "initialized").get(null) as AtomicBoolean).set(false)
        val process = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(process))
            .forEach { (name, value) -> field(ProcessLifecycleOwner::class.java, name).set(process, value) }
        listOf("_isOnAppResume", "_isAppLaunchedInForeground").forEach {
            @Suppress("UNCHECKED_CAST") (field(ProcessLifecycleUtil::class.java, it).get(null) as MutableStateFlow<Boolean>).value = false
        }
        field(com.bitmovin.player.cast.BitmovinCastManager::class.java, "instance").set(null, null)
        church.life.Settings.sSettings = null
        field(Class.forName("nuclei.persistence.Query"), "sContext").set(null, null)
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val callback = field(AndroidUiDispatcher::class.java, "dispatchCallback").get(dispatcher)
        synchronized(field(AndroidUiDispatcher::class.java, "lock").get(dispatcher)) {
            if (field(AndroidUiDispatcher::class.java, "scheduledTrampolineDispatch").getBoolean(dispatcher))
                (field(AndroidUiDispatcher::class.java, "handler").get(dispatcher) as Handler).post(callback as Runnable)
            if (field(AndroidUiDispatcher::class.java, "scheduledFrameDispatch").getBoolean(dispatcher))
                dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
        }
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        InitializationProvider().attachInfo(this, ProviderInfo().apply {
            authority = "$packageName.androidx-startup"
            name = InitializationProvider::class.java.name
        })
        WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        super.onCreate()
        // After the app has set the store's context (touching ObjectStore first would open it without one).
        (field(ThreadSafeHashMap::class.java, "map").get(ObjectStore.mutexMap) as MutableMap<*, *>).clear()
    }

    private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

    companion object {
        private var previous: LifeChurchApp? = null
    }
}
