package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.service.ServiceWeek
import church.life.lccommon.model.service.parseSRTFile
import church.life.lccommon.viewmodel.StateManager
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Url
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.seconds

/**
 * elapsed is stored as its start, a point in time: with dt = 90.0 the start is 90 seconds before
 * the new now.
 */
fun StateManager.updateElapsed(dt: Double) {
    val service = state.service
    val newNow = Clock.System.now()
    state = state.copy(
        service = service.copy(
            now = newNow,
            start = newNow - dt.seconds
        )
    )
}

fun StateManager.updateServiceNow() {
    state = state.copy(
        service = state.service.copy(now = Clock.System.now())
    )
}

/**
 * When set, subtitle files are fetched from this address (scheme, host and port) instead of the
 * one in their configured URL; runs and tests point it at a server on this machine.
 */
var serviceSubtitlesBaseUrl: String? = null

suspend fun StateManager.loadServiceWeek() {
    coroutineScope {
        // Load the service week from config
        val serviceWeekStr = state.config.string(ConfigKey.service_weeks) ?: return@coroutineScope
        // Only the first configured week is used. A missing key or an empty list returns early and
        // leaves the service state untouched.
        val serviceWeek = Json
            .decodeFromString<List<ServiceWeek>>(serviceWeekStr)
            .firstOrNull() ?: return@coroutineScope
        state = state.copy(
            service = state.service.copy(
                isLoading = true,
                serviceWeek = serviceWeek,
                subtitles = serviceWeek.message.subtitles,
                start = null
            )
        )

        val client = HttpClient()
        try {
        // Start the downloads
        val asyncRequests = serviceWeek.message.subtitles.map {
            // All downloads start at once inside coroutineScope, so one failure cancels the rest
            // and throws before the final state write.
            it to async {
                client.get {
                    url(it.url)
                    serviceSubtitlesBaseUrl?.let { Url(it) }?.let { base ->
                        url { protocol = base.protocol; host = base.host; port = base.port }
                    }
                }
            }
        }

        // Wait for completion
        val loaded = asyncRequests.map { it.first to it.second.await().bodyAsText() }

        // Parse
        val parsed = loaded.map { (s, str) -> s.copy(items = parseSRTFile(str)) }

        state = state.copy(
            service = state.service.copy(
                isLoading = false,
                subtitles = parsed
            )
        )
        } finally {
            client.close()
        }

        // Ends the block with Unit to match the bare return@coroutineScope exits.
        Unit
    }
}
