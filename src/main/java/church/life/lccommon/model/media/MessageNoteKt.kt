@file:JvmName("MessageNoteKt")

package church.life.lccommon.model.media

import church.life.lccommon.model.locations.SharedLocation

/**
 * Picks the note of the earliest start date, preferring one in the location's folder
 * and falling back to the global one.
 */
fun List<MessageNote>.relevant(location: SharedLocation?): MessageNote? {
    val byDate = groupBy { it.startDate }
    // A null start date sorts before every real date, so undated notes are tried first.
    val orderedDates = byDate.keys.sortedBy { it }
    // With no location nothing matches here, so only global or folderless notes can be picked.
    val filterByLoc: (MessageNote) -> Boolean = { location != null && (it.folderName.equals(location.campusCode, ignoreCase = true) || it.folderName.equals(location.name, ignoreCase = true) || it.folderName.equals(location.campusCode, ignoreCase = true)) }
    // Dates with neither a local nor a global note are skipped; an empty list gives null.
    return orderedDates.mapNotNull { date ->
        // If we find one for us on of those dates, use it
        byDate[date]?.firstNotNullOfOrNull { if (filterByLoc.invoke(it)) it else null } ?:
                // otherwise take the global
            byDate[date]?.firstNotNullOfOrNull { if (it.folderName.equals("global", ignoreCase = true) || it.folderName == null) it else null }
    }.firstOrNull()
}
