/*
 * Drives one run from a launch argument to a screenshot: intentFor turns the argument into an
 * Intent with a concrete component, launch starts that Activity, settles, dumps its views and
 * Compose semantics through the two visit overloads, then follows whatever Activity it started
 * next via resolve. bindPlayerServices runs first so screens that bind the player services receive
 * a binder. The last Activity reached is the one drawn.
 */
package church.life.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import church.life.app.media.BackgroundPlaybackService
import church.life.app.media.BackgroundYouTubePlaybackService
import church.life.app.media.model.BackgroundPlayerActions
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): runs the app under Robolectric. The Application comes from the
 * manifest; -Dlaunch names what to open: nothing (the launcher Activity), an Activity class,
 * "action|data" for an Intent, or a deep link URL. Follows the Activities it starts, lets the UI
 * settle, prints each one's visible texts and content descriptions, and writes the last one's
 * screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class Launcher {
    @Test
    fun launch() {
        bindPlayerServices()
        var intent: Intent? = intentFor(System.getProperty("launch").orEmpty().trim())
        var activity: Activity? = null
        var visits = 0
        // visits++ compares before incrementing, so counts 0 through 4 pass: at most five
        // Activities, which also ends a chain of screens that keep starting each other.
        while (intent != null && visits++ < 5) {
            // component is never null here: intentFor and resolve both return Intents with a
            // component set.
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            // setup() takes the Activity through create, start, post-create, resume and visible
            // before the UI is settled.
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            println("== ${activity.javaClass.name}")
            visit(activity.window.decorView)
            // Robolectric records starts instead of performing them; the next recorded start,
            // resolved to a component, becomes the next visit, and no start or an unhandled one
            // ends the loop.
            intent = shadowOf(activity).nextStartedActivity?.let(::resolve)
        }
        // intentFor never returns null, so the loop runs at least once and activity is set.
        val root = activity!!.window.decorView
        // Each side is kept at least 1 because Bitmap.createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // -Dshot overrides the output path.
        val shot = File(System.getProperty("shot") ?: "target/screenshot.png")
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${shot.absolutePath}")
    }

    /**
     * As on a device, binding the app's player services (as the players do) hands the caller the
     * service's name and the binder of a created service.
     */
    private fun bindPlayerServices() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        for (cls in listOf(BackgroundPlaybackService::class.java, BackgroundYouTubePlaybackService::class.java)) {
            val intent = Intent(app, cls).setAction(BackgroundPlayerActions.START.toString())
            // The service is really created, and its own onBind result is the binder later
            // bindService callers receive.
            val binder = Robolectric.buildService(cls, intent).create().get().onBind(intent)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, cls), binder)
        }
    }

    private fun intentFor(arg: String): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = when {
            // Empty picks the launcher entry, a '|' splits action from data, and '://' is opened
            // as a browser would; anything else is an Activity class name returned at once without
            // resolving, e.g. "a.b.Main" becomes component (app package, a.b.Main).
            arg.isEmpty() -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            arg.contains('|') -> Intent(arg.substringBefore('|'), Uri.parse(arg.substringAfter('|')))
            arg.contains("://") -> Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE)
            else -> return Intent().setComponent(ComponentName(context, arg))
        }
        // Setting the package limits the query to this app's own manifest.
        return resolve(intent.setPackage(context.packageName)) ?: error("nothing in the manifest handles $intent")
    }

    private fun resolve(intent: Intent): Intent? {
        if (intent.component != null) return intent
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // With several matches, only the first is used.
        val info = context.packageManager.queryIntentActivities(intent, 0).firstOrNull() ?: return null
        return Intent(intent).setComponent(ComponentName(info.activityInfo.packageName, info.activityInfo.name))
    }

    /** Ten seconds, on the looper's clock and the wall's, so background requests (the mock's) come back on a cold start. */
    private fun settle() {
        // idleFor runs the looper tasks due in each 100 ms of its clock, while sleep gives
        // background threads the same 100 ms of real time, alternating so replies that arrive are
        // handled in the next round.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun visit(view: View) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) println(view.text)
        view.contentDescription?.takeIf { it.isNotBlank() }?.let { println("[$it]") }
        // Laid out first, as a device's frame would (the host draws none).
        if (view is RootForTest) visit(view.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
    }

    private fun visit(node: SemanticsNode) {
        val config = node.config
        // Blank texts are skipped, while semantics content descriptions below are printed in
        // brackets even when blank.
        config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) println(it) }
        config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) println(it) }
        config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("[$it]") }
        node.children.forEach { visit(it) }
    }
}
