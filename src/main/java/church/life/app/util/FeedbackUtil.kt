package church.life.app.util

import android.app.Application

import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.shouldUseMock

import com.instabug.bug.BugReporting
import com.instabug.crash.CrashReporting
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage

object FeedbackUtil {

    /**
     * Kept even when the SDK does not start, so startIfNeeded can try again later.
     */
    private var application: Application? = null
    private var hasStarted = false

    private const val betaToken = "YOUR_INSTABUG_TOKEN"

    /**
     * Starts only in developer mode, and only once per process; never in the mock environment,
     * where Instabug's servers are not reached.
     */
    private val willStart: Boolean
        get() = SettingsUtil.isDeveloperMode && !hasStarted && !shouldUseMock


    fun start(application: Application) {
        FeedbackUtil.application = application
        if (willStart) {
            // Start Instabug SDK
            Instabug.Builder(application, betaToken)
                    .setInvocationEvents(InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.SCREENSHOT)
                    .build()

            // Disable crash reporting
            CrashReporting.setState(Feature.State.DISABLED)

            // Set the shaking threshold
            BugReporting.setShakingThreshold(500)

            BugReporting.setReportTypes(0)

            // Don't show the dialog after the SDK starts
            Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)

            // Set after setup so later start calls do not build the SDK again.
            hasStarted = true
        }
    }
    /**
     * Does nothing until start has been called once.
     */
    fun startIfNeeded() {
        application?.let { start(it) }
    }

    /**
     * Forgets the signed-in user in the feedback SDK, once it has started.
     */
    @JvmStatic
    fun logout() {
        if (hasStarted) Instabug.logoutUser()
    }

}
