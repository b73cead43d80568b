package church.life.app

import android.app.Activity
import android.app.Instrumentation
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.browser.customtabs.CustomTabsService
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import church.life.app.util.AccountUtil
import church.life.app.util.ProcessLifecycleUtil
import church.life.app.util.SecurityManager
import church.life.lccommon.network.auth0.Auth0ApiClient
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.persistence.dropLocks
import com.auth0.android.request.HttpMethod
import com.auth0.android.request.RequestOptions
import com.auth0.tenant.Auth0Tenant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.tls.HeldCertificate
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.time.Duration
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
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
 * Application's never-cancelled scope ends, the cast manager and the settings singletons are
 * gone, AccountUtil's credentials manager works with this Application (not the first test's), the
 * older data layer's queries no longer reach the previous Application's database, the process
 * lifecycle forgets the Activities left started, Compose's main dispatcher posts again what the
 * reset looper dropped, and cache locks held by dropped coroutines are free again.
 *
 * What a device has and the JVM lacks is given too: the Android key store (SecureCredentialsManager
 * keeps the credentials under its keys) and a browser. The Auth0 SDK reaches the sign-in service's
 * stand-in (stubs/com/auth0/tenant) through the app's setting SecurityManager.networkingClient;
 * the browser opens that service's pages, answers the web login's authorize page with the
 * redirect to the app's callback, and that redirect goes, as the system sends it, to the manifest's
 * RedirectActivity and on to the waiting AuthenticationActivity (single top). Other links stay
 * started Intents, as before.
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
        field(church.life.app.util.Settings::class.java, "sSettings").set(null, null)
        field(church.life.media.DownloadManager::class.java, "sPreferences").set(null, null)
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
        Security.removeProvider(AndroidKeyStore.name)
        Security.addProvider(AndroidKeyStore)
        SecurityManager.networkingClient = Auth0Tenant
        installBrowser()
        super.onCreate()
        // After the app has set the store's context (touching ObjectStore first would open it without one).
        ObjectStore.dropLocks()
        field(SecurityManager::class.java, "context").set(field(AccountUtil::class.java, "manager").get(null), this)
    }

    private fun installBrowser() {
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(packageManager).addActivityIfNotPresent(browser)
        shadowOf(packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
        // A plain browser: it offers no Custom Tabs service.
        shadowOf(this).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        // Each test's Instrumentation is new, so this monitor is the only one.
        InstrumentationRegistry.getInstrumentation().addMonitor(object : Instrumentation.ActivityMonitor() {
            override fun onStartActivity(who: Context, intent: Intent, options: Bundle): Instrumentation.ActivityResult? {
                val signIn = Uri.parse(SecurityManager.domain ?: Auth0ApiClient().baseUrl).host
                val page = intent.data?.takeIf { intent.action == Intent.ACTION_VIEW && it.host == signIn } ?: return null
                shadowOf(this@TestLifeChurchApp).nextStartedActivity // the browser took it
                val location = Auth0Tenant.load(page.toString(), RequestOptions(HttpMethod.GET)).headers["Location"]?.firstOrNull()
                if (location != null && who is Activity) Handler(Looper.getMainLooper()).post { redirect(who, Intent(Intent.ACTION_VIEW, Uri.parse(location))) }
                return Instrumentation.ActivityResult(Activity.RESULT_OK, null)
            }
        })
    }

    /** Delivers a redirect as the system does: to the Activity that handles it, then single top to the waiting one. */
    private fun redirect(waiting: Activity, callback: Intent) {
        val handler = packageManager.resolveActivity(callback, 0)?.activityInfo ?: return
        val redirect = Robolectric.buildActivity(Class.forName(handler.name).asSubclass(Activity::class.java), callback).create().get()
        val next = shadowOf(redirect).nextStartedActivity
        if (next?.component?.className != waiting.javaClass.name || waiting.isFinishing) return
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(waiting)
        instrumentation.callActivityOnNewIntent(waiting, next)
        instrumentation.callActivityOnResume(waiting)
    }

    /** The device's Android key store: RSA key pairs made by its generator under the spec's alias, kept for the process. */
    object AndroidKeyStore : Provider("AndroidKeyStore", "1", "the device's key store") {
        private val pairs = ConcurrentHashMap<String, HeldCertificate>()

        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyPairGenerator.RSA", Generator::class.java.name)
        }

        class Generator : KeyPairGeneratorSpi() {
            private var alias = ""
            override fun initialize(keysize: Int, random: SecureRandom?) = Unit
            override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
                alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            }
            override fun generateKeyPair(): KeyPair = HeldCertificate.Builder().rsa2048().build().also { pairs[alias] = it }.keyPair
        }

        class Store : KeyStoreSpi() {
            override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
            override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
            override fun engineGetKey(alias: String, password: CharArray?): Key? = pairs[alias]?.keyPair?.private
            override fun engineGetCertificate(alias: String): Certificate? = pairs[alias]?.certificate
            override fun engineGetCertificateChain(alias: String): Array<Certificate>? = pairs[alias]?.let { arrayOf(it.certificate) }
            override fun engineGetCertificateAlias(cert: Certificate): String? = pairs.entries.firstOrNull { it.value.certificate == cert }?.key
            override fun engineGetCreationDate(alias: String): Date? = null
            override fun engineContainsAlias(alias: String) = pairs.containsKey(alias)
            override fun engineIsKeyEntry(alias: String) = pairs.containsKey(alias)
            override fun engineIsCertificateEntry(alias: String) = false
            override fun engineAliases() = Collections.enumeration(pairs.keys)
            override fun engineSize() = pairs.size
            override fun engineDeleteEntry(alias: String) { pairs.remove(alias) }
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) = throw KeyStoreException("keys come from the generator")
            override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw KeyStoreException("keys come from the generator")
            override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw KeyStoreException("keys come from the generator")
        }
    }

    private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

    companion object {
        private var previous: LifeChurchApp? = null
    }
}
