/*
 * Serializable note record whose folder name comes from its path; the start date is stored as an
 * ISO-8601 date.
 */
package church.life.lccommon.model.media

import kotlinx.serialization.Serializable
import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer

@Serializable
data class MessageNote(
    val youVersionEventUrl: String?,
    val path: String?,
    @Serializable(LocalDateIso8601Serializer::class) val startDate: LocalDate?
) {
    /**
     * Takes the first non-empty segment, so "/abc/notes" gives "abc"; a null path or one made only
     * of slashes gives null.
     */
    val folderName: String? get() = path?.split("/")?.firstOrNull { it.isNotEmpty() }
}
