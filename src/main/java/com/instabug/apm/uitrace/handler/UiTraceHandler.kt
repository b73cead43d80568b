/*
 * Turns activity pauses and screen-change notifications into UI traces kept in UiTraceRepo, and
 * passes new session ids to that repo. Every public callback only queues work on the executor. The
 * private handle methods then do that work and log any exception instead of throwing it. The
 * mutable currentScreen names the screen whose trace is open: screen changes start or switch
 * traces and then update it, while a pause ends its trace without clearing it. Traces start or end
 * only when the screen name is non-blank, cp UI traces are enabled and the activity is not
 * full-screen.
 */
package com.instabug.apm.uitrace.handler

import android.app.Activity
import com.instabug.apm.configuration.ConfigurationProvider
import com.instabug.apm.handler.session.SessionObserver
import com.instabug.apm.handler.session.addSessionObserver
import com.instabug.apm.handler.session.removeSessionObserver
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.uitrace.activitycallbacks.UiTraceActivityCallbacks
import com.instabug.apm.uitrace.model.UiTraceModel
import com.instabug.apm.uitrace.repo.UiTraceRepo
import com.instabug.apm.uitrace.util.asSpanEnd
import com.instabug.apm.uitrace.util.logUiTraceEnded
import com.instabug.apm.uitrace.util.logUiTraceStarted
import com.instabug.apm.util.device.DeviceStateProvider
import com.instabug.apm.util.logError
import com.instabug.apm.util.view.isFullScreen
import com.instabug.library.model.common.Session
import com.instabug.library.tracking.InstabugInternalTrackingDelegate
import java.util.concurrent.Executor

internal class UiTraceHandler(
    private val internalTrackingDelegate: InstabugInternalTrackingDelegate,
    private val executor: Executor,
    private val configurationProvider: ConfigurationProvider,
    private val repo: UiTraceRepo,
    private val logger: Logger,
    private val deviceStateProvider: DeviceStateProvider,
): UiTraceActivityCallbacks, SessionObserver {

    /**
     * Stays empty until the first traceable screen is handled. It is read and written only inside
     * executor tasks, and nothing here sets it back to empty.
     */
    private var currentScreen: String = ""

    override fun onActivityPaused(
        activity: Activity,
        timeMetric: EventTimeMetricCapture,
    ) {
        executor.execute {
            handleActivityPaused(activity, timeMetric)
        }
    }

    /**
     * The parameter order differs from handleScreenChanged, which takes timeStamp before
     * timeStampMicro. The call below passes them by position in that order.
     */
    fun onScreenChanged(
        name: String?,
        timeStampMicro: Long,
        timeStamp: Long,
    ) {
        executor.execute {
            handleScreenChanged(name, timeStamp, timeStampMicro)
        }
    }

    override fun registerSessionObserver() {
        // A registration failure is logged, not thrown, so a failing observer registry does not
        // break the caller.
        runCatching {
            addSessionObserver(this)
        }.exceptionOrNull()?.let {
            logger.logError("error while registering cp ui trace handler as SessionObserver", it)
        }
    }

    override fun onNewSessionStarted(
        runningSession: Session,
        finishedSession: Session?,
    ) {
        executor.execute {
            handleNewSession(runningSession)
        }
    }

    override fun unregisterSessionObserver() {
        runCatching {
            removeSessionObserver(this)
        }.exceptionOrNull()?.let {
            logger.logError("error while unregistering cp ui trace handler as SessionObserver", it)
        }
    }

    private fun handleActivityPaused(
        activity: Activity,
        timeMetric: EventTimeMetricCapture
    ) {
        val errorMessage = "error while handling cp ui trace $currentScreen at onActivityPaused"
        runCatching {
            // For example, with currentScreen "Home" and cp UI traces enabled, pausing a
            // non-full-screen activity ends the "Home" trace at the pause time. With a blank
            // screen or traces disabled, nothing is ended.
            val screen = currentScreen.takeIf { isTraceable(it) }

            screen?.let {
                val target = if (activity.isFullScreen()) null else it
                target?.let {
                    stopTraceForScreen(it, activity, timeMetric.timeStampMicro)
                }
            }
        }.exceptionOrNull()?.let {
            logger.logError(errorMessage, it)
        }
    }

    private fun handleNewSession(runningSession: Session) {
        runCatching {
            // The repo is not told about sessions that start while cp UI traces are disabled.
            if (configurationProvider.isCpUiTracesEnabled()) {
                repo.onNewSessionStarted(runningSession.id)
            }
        }.exceptionOrNull()?.let {
            logger.logError("error while handling cp ui traces on new session start", it)
        }
    }

    private fun switchTrace(
        screenName: String,
        timestamp: Long,
        timestampMicros: Long,
    ) {
        // Stopping first matters: stopCurrentTrace ends the trace named by currentScreen. That
        // field still holds the previous screen, because handleScreenChanged updates it only after
        // this call returns.
        stopCurrentTrace(timestampMicros)
        startTrace(screenName, timestamp, timestampMicros)
    }

    private fun isTraceable(screenName: String): Boolean {
        if (screenName.isBlank())
            return false

        return configurationProvider.isCpUiTracesEnabled()
    }

    private fun startTrace(
        screenName: String,
        timestamp: Long,
        timestampMicros: Long,
    ) {
        // The trace is tied to the activity in the foreground when the task runs, not when the
        // screen change was reported. A null or full-screen activity starts nothing.
        internalTrackingDelegate.currentActivity.let { activity ->
            if (activity == null) logger.log("Can not trace the current screen because Activity is null")
            activity?.takeIf { !it.isFullScreen() }?.let {
                val traceModel = createTraceModel(timestamp, timestampMicros, it, screenName)
                repo.start(screenName, traceModel)
                logger.logUiTraceStarted(screenName)
            }
        }
    }

    private fun stopCurrentTrace(timestamp: Long) {
        internalTrackingDelegate.currentActivity.let {activity ->
            if (activity == null) logger.log("Can not stop tracing the current screen because Activity is null")
            activity?.takeIf { !it.isFullScreen() }?.let {
                stopTraceForScreen(currentScreen, it, timestamp)
            }
        }
    }

    private fun stopTraceForScreen(
        screenName: String,
        activity: Activity,
        timestampMicros: Long,
    ) {
        // The end is logged only when the repo returns a non-null result for this screen name.
        repo.end(
            screenName,
            asSpanEnd(
                activity = activity,
                deviceStateProvider = deviceStateProvider,
                endTimeMicros = timestampMicros,
            )
        )?.let {
            logger.logUiTraceEnded(screenName, it)
        }
    }
    /**
     * Both start-time fields take the same microsecond value, while createdAt keeps the other
     * timestamp. Battery level, the low-memory flag and orientation are all sampled from the given
     * activity.
     */
    private fun createTraceModel(
        timestamp: Long,
        timestampMicros: Long,
        activity: Activity,
        screenName: String,
    ) = UiTraceModel(
        createdAt = timestamp,
        startTimeMicro = timestampMicros,
        startTimeSinceBootMicros = timestampMicros,
        batteryLevel = deviceStateProvider.getBatteryLevel(activity),
        memoryUsage = deviceStateProvider.isLowMemory(activity),
        orientation = deviceStateProvider.getScreenOrientation(activity),
        automationScreenName = screenName,
        screenName = screenName,
        false,
    )

    private fun handleScreenChanged(
        screenName: String?,
        timeStamp: Long,
        timeStampMicro: Long,
    ) {
        val errorMessage = "Error while handling cp screen changed while starting ui trace for $screenName"
        runCatching {
            if (screenName != null && isTraceable(screenName)) {
                if (currentScreen.isBlank()) // currentScreen stays empty until the first screen is traced
                    startTrace(screenName, timeStamp, timeStampMicro)
                else
                    switchTrace(
                        screenName = screenName,
                        timestamp = timeStamp,
                        timestampMicros = timeStampMicro,
                    )
                // currentScreen is updated even when startTrace skipped a null or full-screen
                // activity. The next pause or switch will therefore try to end a trace under this
                // name.
                currentScreen = screenName
            }
        }.exceptionOrNull()?.let {
            logger.logError(errorMessage, it)
        }
    }
}
