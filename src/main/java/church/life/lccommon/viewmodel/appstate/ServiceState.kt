/*
 * Derives playback progress from a start time and a clock reading, then uses the elapsed seconds
 * to decide whether the service is live and which subtitle item is current in a language.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.service.Language
import church.life.lccommon.model.service.ServiceSubtitle
import church.life.lccommon.model.service.ServiceSubtitleItem
import church.life.lccommon.model.service.ServiceWeek
import church.life.lccommon.model.service.toLanguage
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.time.DurationUnit

data class ServiceState(
    val isLoading: Boolean = false,
    val serviceWeek: ServiceWeek? = null,
    val subtitles: List<ServiceSubtitle> = emptyList(),
    val now: Instant = Clock.System.now(),
    val start: Instant? = null,
) {
    /**
     * Null until start is set, and negative while now is before start.
     */
    val elapsed: Double? get() = start?.let { (now - it).toDouble(DurationUnit.SECONDS) }
    val languages: List<Language> get() = serviceWeek?.message?.subtitles
        ?.map { it.languageCode.toLanguage() }
        ?: emptyList()
    val isLive: Boolean get() {
        val elapsed = elapsed ?: return false
        val serviceWeek = serviceWeek ?: return false
        // Live only from start up to, but not including, the message duration, compared in elapsed
        // seconds.
        return elapsed >= 0 && elapsed < serviceWeek.message.duration
    }

    fun subtitle(language: Language): ServiceSubtitle? {
        // If several subtitles convert to the same language, the first one wins.
        return subtitles.firstOrNull { it.languageCode.toLanguage() == language }
    }

    // -1 when nothing has started yet or there is no subtitle for the language
    fun subtitleIndex(language: Language): Int {
        val elapsed = elapsed ?: return -1
        val items = subtitle(language)?.items ?: emptyList()
        // Last item already started, e.g. starts 0, 5, 12 at elapsed 7 give 1; an elapsed before
        // the first start also gives -1.
        return items.indexOfLast { it.startTime <= elapsed }
    }

    fun subtitleItem(language: Language, offset: Int): ServiceSubtitleItem? {
        val elapsed = elapsed ?: return null
        val items = subtitle(language)?.items ?: emptyList()
        // An offset of -1 gives the previous item; any index outside the list returns null.
        val index = items.indexOfLast { it.startTime <= elapsed } + offset
        return if (index in items.indices) items[index] else null
    }
}
