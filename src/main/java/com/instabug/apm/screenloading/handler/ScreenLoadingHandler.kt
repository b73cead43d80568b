/*
 * Records native screen-loading stages for activities by turning each Android activity lifecycle
 * callback into a task on the injected executor. Each task writes a start, a numbered stage or a
 * pause for the activity's screen name into NativeScreenLoadingRepo. Timing values are captured on
 * the callback thread and carried inside the task, so only the repository work moves off that
 * thread. Each task checks exclusion and the feature flag when it runs, and logs any failure
 * instead of throwing. Below API 29 the resume callback also posts a main-thread job that records
 * a resumed-post-run stage, and endScreenLoading lets callers close a screen's loading explicitly.
 */
package com.instabug.apm.screenloading.handler

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import com.instabug.apm.di.MainThreadHandlerProvider
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.configuration.ApmConfig
import com.instabug.apm.logger.internal.InternalLogger
import com.instabug.apm.screenloading.repo.NativeScreenLoadingRepo
import com.instabug.apm.uitrace.activitycallbacks.ActivityCallbacks
import com.instabug.apm.uitrace.util.ActivityUtils
import com.instabug.apm.util.ErrorLogger
import com.instabug.apm.util.view.ViewUtils
import com.instabug.library.BuildFieldsProvider
import java.util.concurrent.Executor

/**
 * Holds only read-only dependencies; all per-screen loading state lives in the repository, which
 * every task reaches through this handler.
 */
internal class ScreenLoadingHandler(
    private val executor: Executor,
    private val mainThreadHandlerProvider: MainThreadHandlerProvider<Handler>,
    private val configurationProvider: ApmConfig,
    private val nativeScreenLoadingRepo: NativeScreenLoadingRepo,
    private val logger: InternalLogger,
) : ActivityCallbacks {

    /**
     * Passes the activity, its capture and systemTime to CreatedTask, so the executor does the
     * name lookup and repository writes while the timing stays that of the callback.
     */
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        t: EventTimeMetricCapture,
        systemTime: Long
    ) {
        executor.execute(CreatedTask(this, activity, systemTime, t))
    }

    /**
     * A nested class rather than an inner one, so it carries the handler explicitly; every
     * lifecycle task below follows the same steps of gate, resolve name, write, and log on
     * failure.
     */
    private class CreatedTask(
        val handler: ScreenLoadingHandler,
        val activity: Activity,
        val systemTime: Long,
        val eventTimeMetricCapture: EventTimeMetricCapture
    ) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityCreated"
            // runCatching turns any exception from the gate, the name lookup or the repository
            // into a logged error, so nothing propagates out of run.
            runCatching {
                if (handler.isTrackable(activity)) {
                    with(handler.nativeScreenLoadingRepo) {
                        // The name is resolved once and reused, so the start and the stage are
                        // written under the same key.
                        val activityName: String = ActivityUtils.getScreenName(activity)
                        // The created path opens loading through startScreenLoadingOnCreated,
                        // while the pre-created path uses startScreenLoading; each is followed by
                        // a stage write for its own callback.
                        startScreenLoadingOnCreated(
                            activityName = activityName,
                            startTimeInMillis = systemTime
                        )
                        // Stage ids rise in lifecycle order: pre-created 0, created 1,
                        // post-created 2, pre-started 3, started 4, post-started 5, pre-resumed 6,
                        // resumed 7, post-resumed 8.
                        addStage(
                            activityName = activityName,
                            t = eventTimeMetricCapture,
                            mode = 1
                        )
                    }
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    /**
     * Pre-created is the earliest callback handled here; its task opens the screen loading with
     * systemTime before adding stage 0.
     */
    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        t: EventTimeMetricCapture,
        systemTime: Long
    ) {
        executor.execute(PreCreatedTask(this, activity, systemTime, t))
    }

    private class PreCreatedTask(
        val handler: ScreenLoadingHandler,
        val activity: Activity,
        val systemTime: Long,
        val eventTimeMetricCapture: EventTimeMetricCapture
    ) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityPreCreated"
            runCatching {
                if (handler.isTrackable(activity)) {
                    with(handler.nativeScreenLoadingRepo) {
                        val activityName: String = ActivityUtils.getScreenName(activity)
                        // Opens loading at the pre-created systemTime, ahead of the stage write
                        // below.
                        startScreenLoading(
                            activityName = activityName,
                            startTimeInMillis = systemTime
                        )
                        addStage(
                            activityName = activityName,
                            t = eventTimeMetricCapture,
                            mode = 0
                        )
                    }
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    /**
     * Post-created receives no systemTime, so its task only adds stage 2 and starts nothing.
     */
    override fun onActivityPostCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        t: EventTimeMetricCapture
    ) {
        executor.execute(PostCreatedTask(this, activity, t))
    }

    private class PostCreatedTask(
        val handler: ScreenLoadingHandler,
        val activity: Activity,
        val eventTimeMetricCapture: EventTimeMetricCapture
    ) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityPostCreated"
            runCatching {
                if (handler.isTrackable(activity)) {
                    handler.nativeScreenLoadingRepo.addStage(
                        activityName = ActivityUtils.getScreenName(activity),
                        t = eventTimeMetricCapture,
                        mode = 2
                    )
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    /**
     * Queues stage 4 with the capture taken at the started callback.
     */
    override fun onActivityStarted(activity: Activity, eventTimeMetricCapture: EventTimeMetricCapture) {
        executor.execute(StartedTask(this, activity, eventTimeMetricCapture))
    }

    private class StartedTask(
        val handler: ScreenLoadingHandler,
        val activity: Activity,
        val eventTimeMetricCapture: EventTimeMetricCapture
    ) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityStarted"
            runCatching {
                if (handler.isTrackable(activity)) {
                    handler.nativeScreenLoadingRepo.addStage(
                        activityName = ActivityUtils.getScreenName(activity),
                        t = eventTimeMetricCapture,
                        mode = 4
                    )
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    /**
     * Queues stage 3, the pre-started step.
     */
    override fun onActivityPreStarted(
        activity: Activity,
        eventTimeMetricCapture: EventTimeMetricCapture
    ) {
        executor.execute(PreStartedTask(this, activity, eventTimeMetricCapture))
    }

    private class PreStartedTask(
        val handler: ScreenLoadingHandler,
        val activity: Activity,
        val eventTimeMetricCapture: EventTimeMetricCapture
    ) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityPreStarted"
            runCatching {
                if (handler.isTrackable(activity)) {
                    handler.nativeScreenLoadingRepo.addStage(
                        activityName = ActivityUtils.getScreenName(activity),
                        t = eventTimeMetricCapture,
                        mode = 3
                    )
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    /**
     * Queues stage 5, the post-started step.
     */
    override fun onActivityPostStarted(
        activity: Activity,
        eventTimeMetricCapture: EventTimeMetricCapture
    ) {
        executor.execute(PostStartedTask(this, activity, eventTimeMetricCapture))
    }

    private class PostStartedTask(
        val handler: ScreenLoadingHandler,
        val activity: Activity,
        val eventTimeMetricCapture: EventTimeMetricCapture
    ) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityPostStarted"
            runCatching {
                if (handler.isTrackable(activity)) {
                    handler.nativeScreenLoadingRepo.addStage(
                        activityName = ActivityUtils.getScreenName(activity),
                        t = eventTimeMetricCapture,
                        mode = 5
                    )
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    /**
     * Queues stage 6, the pre-resumed step.
     */
    override fun onActivityPreResumed(
        activity: Activity,
        eventTimeMetricCapture: EventTimeMetricCapture
    ) {
        executor.execute(PreResumedTask(this, activity, eventTimeMetricCapture))
    }

    private class PreResumedTask(
        val handler: ScreenLoadingHandler,
        val activity: Activity,
        val eventTimeMetricCapture: EventTimeMetricCapture
    ) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityPreResumed"
            runCatching {
                if (handler.isTrackable(activity)) {
                    handler.nativeScreenLoadingRepo.addStage(
                        activityName = ActivityUtils.getScreenName(activity),
                        t = eventTimeMetricCapture,
                        mode = 6
                    )
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    /**
     * postResumedReport runs first and synchronously on the calling thread; only after it returns
     * is the resumed stage queued on the executor.
     */
    override fun onActivityResumed(
        activity: Activity,
        eventTimeMetricCapture: EventTimeMetricCapture,
        systemTime: Long
    ) {
        postResumedReport(activity)
        executor.execute(ResumedTask(this, activity, eventTimeMetricCapture))
    }

    /**
     * Writes stage 7 with the capture taken at the resume callback.
     */
    private class ResumedTask(
        val handler: ScreenLoadingHandler,
        val activity: Activity,
        val eventTimeMetricCapture: EventTimeMetricCapture
    ) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityResumed"
            runCatching {
                if (handler.isTrackable(activity)) {
                    handler.nativeScreenLoadingRepo.addStage(
                        activityName = ActivityUtils.getScreenName(activity),
                        t = eventTimeMetricCapture,
                        mode = 7
                    )
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    // Only needed before api 29, which doesn't support the onActivityPostResumed life cycle callback.
    // The report is posted at the front of the main handler's queue so the caller thread isn't blocked.
    private fun postResumedReport(activity: Activity) {
        // Build-version gate: on API 28, 28 < 29 holds and the report is posted; on API 29 or
        // later the method returns and onActivityPostResumed supplies the equivalent step.
        if (!isBelowApi29()) return
        // The provider is invoked on each call to obtain the main-thread Handler.
        mainThreadHandlerProvider().postAtFrontOfQueue {
            // A new capture is constructed when the posted block runs, rather than reusing the
            // resume capture.
            onActivityResumedPostRun(activity, EventTimeMetricCapture())
        }
    }

    /**
     * Moves the post-run report onto the executor, so the main-thread block does no repository
     * work itself.
     */
    private fun onActivityResumedPostRun(activity: Activity, capture: EventTimeMetricCapture) {
        executor.execute(ResumedPostRunTask(this, activity, capture))
    }

    private class ResumedPostRunTask(
        val handler: ScreenLoadingHandler,
        val activity: Activity,
        val eventTimeMetricCapture: EventTimeMetricCapture
    ) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityResumedPostRun"
            runCatching {
                if (handler.isTrackable(activity)) {
                    // Uses the dedicated addResumedPostRunStage, which takes no mode, instead of a
                    // numbered addStage.
                    handler.nativeScreenLoadingRepo.addResumedPostRunStage(
                        activityName = ActivityUtils.getScreenName(activity),
                        t = eventTimeMetricCapture
                    )
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    /**
     * Queues stage 8 on devices that deliver the post-resumed callback.
     */
    override fun onActivityPostResumed(
        activity: Activity,
        eventTimeMetricCapture: EventTimeMetricCapture
    ) {
        executor.execute(PostResumedTask(this, activity, eventTimeMetricCapture))
    }

    private class PostResumedTask(
        val handler: ScreenLoadingHandler,
        val activity: Activity,
        val eventTimeMetricCapture: EventTimeMetricCapture
    ) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityPostResumed"
            runCatching {
                if (handler.isTrackable(activity)) {
                    handler.nativeScreenLoadingRepo.addStage(
                        activityName = ActivityUtils.getScreenName(activity),
                        t = eventTimeMetricCapture,
                        mode = 8
                    )
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    /**
     * The capture argument is not forwarded; the pause is keyed by screen name alone.
     */
    override fun onActivityPaused(activity: Activity, eventTimeMetricCapture: EventTimeMetricCapture) {
        executor.execute(PausedTask(this, activity))
    }

    private class PausedTask(val handler: ScreenLoadingHandler, val activity: Activity) : Runnable {
        override fun run() {
            val message = "error while handling native screen loading callback: onActivityPaused"
            runCatching {
                if (handler.isTrackable(activity)) {
                    // Reports the pause to the repository with no timing value.
                    handler.nativeScreenLoadingRepo.onScreenPaused(
                        activityName = ActivityUtils.getScreenName(activity)
                    )
                }
            }.onFailure { ErrorLogger.logError(handler.logger, message, it) }
        }
    }

    // screen loading is tracked only for activities that aren't excluded and while the feature is enabled
    private fun isTrackable(activity: Activity): Boolean =
        !ViewUtils.isExcludedActivity(activity) && configurationProvider.isScreenLoadingEnabled()

    /**
     * Public entry that runs on the caller's thread instead of the executor, and derives the
     * screen name from the activity class through getActivityName rather than from an instance.
     */
    fun endScreenLoading(
        activityClass: Class<out Activity>,
        endTime: EventTimeMetricCapture
    ) {
        // Local copy of the logger, shared by the success branch and the failure handler.
        val logger = logger
        runCatching {
            val endScreenLoadingCall =
                nativeScreenLoadingRepo.endScreenLoading(
                    ActivityUtils.getActivityName(activityClass),
                    endTime
                )

            // A false result means the repository did not end loading for that name; this is
            // logged at info level, while exceptions go to the error logger.
            if (!endScreenLoadingCall) {
                logger.i("endScreenLoading wasn\u2019t called as the call was made after the screen had already disappeared.")
            }
        }.onFailure { ErrorLogger.logError(logger, "Error while reporting native endScreenLoading", it) }
    }

    /**
     * Compares the API level reported by BuildFieldsProvider against 29, the level that added the
     * pre- and post-lifecycle activity callbacks.
     */
    private fun isBelowApi29() = BuildFieldsProvider.provideBuildVersion() < 29
}
