/*
 * Builds a MetricsEvent from whichever arguments are non-null and hands a MetricsUploaderTask
 * wrapping it to Tasks.execute.
 */
package church.life.task

import church.life.model.MetricsEvent
import nuclei.task.Tasks

object MetricsTasks {

    @JvmStatic
    fun trackEvent(eventType: String?, breadcrumb: String?, userID: String?, environment: String?) {
        val engineEvent = MetricsEvent()

        // Null arguments are skipped, leaving the event's own values in place.
        eventType?.let { engineEvent.eventType = it }
        breadcrumb?.let { engineEvent.data.breadcrumb = it }
        userID?.let { engineEvent.data.userID = it }
        environment?.let { engineEvent.data.environment = it }

        Tasks.execute(MetricsUploaderTask(engineEvent))
    }

}
