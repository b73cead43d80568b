package church.life.app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import church.life.app.LifeChurchApp
import church.life.app.util.ContextUtil
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.persistence.resetWithLocks
import church.life.lccommon.persistence.appContext
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.publicShouldUseMock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the account and profile tests share: a clean app on the mock, and taps and typing on a
 * screen's Compose semantics (the texts a user sees, their content descriptions and test tags).
 */
object Screens {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    private val opened = mutableListOf<ActivityController<*>>()

    fun cleanAppOnMock() {
        appContext = context
        ContextUtil.initialize(context)
        publicShouldUseMock = true
        ObjectStore.resetWithLocks()
        SettingsUtil.clearAllSettings()
        // The app's start-up work (its first coroutine: state, then the renewal of kept
        // credentials) ends before a test signs in, as it does before a user's first tap; the
        // coroutines after it observe the app's state for good.
        observers = appWork().drop(1).toSet()
        settleAppWork()
    }

    private var observers = emptySet<Job>()

    private fun appWork() = (LifeChurchApp::class.java.getDeclaredField("scope").apply { isAccessible = true }
        .get(context) as CoroutineScope).coroutineContext.job.children.toList()

    /**
     * Waits until the app's own work in flight (start-up; on the first screen's resume, the
     * renewal of kept credentials and the reloads) has ended.
     */
    fun settleAppWork() = settle(30000) { appWork().all { it in observers } }

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(context, cls)).also { opened += it }.setup().get().also { settle() }

    /**
     * Destroys the screens opened so far (call it in @After, while the test's Application lives):
     * a screen left alive keeps its collectors and its AppCompat delegate (a theme change
     * recreates every live one) into the next test.
     */
    fun closeScreens() {
        opened.reversed().forEach { runCatching { it.close() } }
        opened.clear()
    }

    /**
     * Runs a suspending call in a main-thread scope, as the app's callers do, and waits for it
     * (runBlocking would block the looper that the call's own work is posted to).
     */
    fun <T> onMain(block: suspend () -> T): Result<T> {
        var result: Result<T>? = null
        MainScope().launch { result = runCatching { block() } }
        settle(10000) { result != null }
        return result!!
    }

    /** Runs the main looper (frames, coroutines on Main) until the condition holds. */
    fun settle(timeoutMs: Long = 5000, until: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + timeoutMs
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        check(until()) { "timed out" }
    }

    fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { out += node; node.children.forEach { walk(it) } }
        fun visit(view: View) {
            if (view is RootForTest) walk(view.semanticsOwner.rootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        // Every window's root: the activity's, and those of popups, menus and dialogs over it.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun activityOf(view: View): Activity? {
            var c = view.context
            while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext
            return c as? Activity
        }
        (listOf(activity.window.decorView) + views.filterIsInstance<View>().filter { activityOf(it) === activity })
            .distinct().forEach { visit(it) }
        return out
    }

    private fun SemanticsNode.labels(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(config.getOrNull(SemanticsProperties.TestTag)))

    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.labels() }

    /** Taps the clickable element that shows (or is labelled) the text. */
    fun tap(activity: Activity, text: String) {
        val find = {
            nodes(activity).firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && node.labels().any { it == text }
            }
        }
        runCatching { settle(2000) { find() != null } }
        val node = find() ?: error("nothing to tap labelled '$text' in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types into the index-th text field of the screen. */
    fun typeInto(activity: Activity, index: Int, value: String) {
        val node = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** Types into the text field labelled (test tag, description or hint) with the text. */
    fun type(activity: Activity, field: String, value: String) {
        val node = nodes(activity).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.SetText) != null && node.labels().any { it == field }
        } ?: error("no field '$field' in ${texts(activity)}")
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** Presses on the Compose text as a finger does, until the long-press timeout has passed. */
    fun longPress(activity: Activity, text: String) {
        val node = nodes(activity).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)!!
        val center = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        // The long-press timeout runs on the real clock as well as the looper's.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(40)
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, center.x, center.y, 0))
        settle()
    }
}
