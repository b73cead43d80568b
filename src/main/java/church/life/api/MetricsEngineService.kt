/*
 * Builds and sends metrics events. upload wraps a MetricsEvent in a MetricsUploadRequest and
 * passes it to the inherited execute. When that request is built, fillEvent stamps the event with
 * a new id, fixed version and platform fields, the app version, a UTC time and the session id, and
 * Gson then serializes it as the POST body. The shared instance holds one MetricsSession, so
 * events sent through it carry that session's id.
 */
package church.life.api

import android.content.Context

import church.life.app.util.MetricsSession
import church.life.model.MetricsEvent

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import nuclei.task.http.HttpException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class MetricsEngineService : ApiService() {
    /**
     * The zone is set to GMT so the literal 'Z' suffix matches the zone the time is written in.
     */
    private val iso8601DateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }
    private val serviceurl = "https://events.example/topics/metrics-ingest/publish"
    private val eventTypeVersion = "1.2"
    private val cloudEventsVersion = "0.1"
    private val contentType = "application/json"
    private val platform = "Android"
    private val session = MetricsSession()

    companion object {
        val instance: MetricsEngineService = MetricsEngineService()
    }

    private fun fillEvent(event: MetricsEvent, context:Context?) {
        // Generate event id
        event.eventID = UUID.randomUUID().toString()
        event.eventTypeVersion = eventTypeVersion
        event.contentType = contentType
        event.cloudEventsVersion = cloudEventsVersion
        event.data.platform = platform

        event.source = ""

        // Left empty when context is null or any step of the package lookup yields null.
        event.data.version = context?.let { it.packageManager?.getPackageInfo(it.packageName, 0)?.versionName } ?: ""
        event.eventTime = iso8601DateFormatter.format(Date())
        // The payload timestamp reuses eventTime, so both fields carry the same instant.
        event.data.timestamp = event.eventTime
        event.data.sessionID = session.id()
    }

    fun upload(event:MetricsEvent) {
        super.execute(MetricsUploadRequest(event))
    }

    inner class MetricsUploadRequest(private var event:MetricsEvent) : BaseHttpTask<MetricsEvent>() {
        override fun onBuildRequest(context: Context?, builder: Request.Builder?) {
            // The event is filled here, so its id and times are set when the request is built.
            fillEvent(event, context)
            val json = Gson().toJson(event)
            builder?.method("POST", RequestBody.create(contentType.toMediaTypeOrNull(), json))
            super.onBuildRequest(context, builder)
        }

        override fun toUrlBase(): StringBuilder {
            return StringBuilder(serviceurl)
        }

        override fun onResponse(context: Context?, response: Response?): Boolean {
            response?.let {
                // Any 2xx code completes the task, and any other status becomes an HttpException
                // with the response message and code. A null response triggers neither, and the
                // base handler runs in every case.
                if (it.code in 200..299)
                    onComplete() // succeed
                else
                    onException(HttpException(it.message, it.code))
            }

            return super.onResponse(context, response)
        }
    }
}
