/*
 * A Task that uploads one MetricsEvent through MetricsEngineService and then signals completion.
 */
package church.life.task

import android.content.Context
import church.life.api.MetricsEngineService
import church.life.model.MetricsEvent
import nuclei.task.Task

class MetricsUploaderTask(private var event: MetricsEvent) : Task<MetricsEvent>() {

    override fun getId(): String {
        return "metrics-uploader"
    }

    override fun run(context: Context) {
        MetricsEngineService.instance.upload(event)
        // onComplete runs only after upload returns, so an exception thrown by upload skips it.
        onComplete()
    }

}
