/*
 * Parses SRT subtitle text into cue items. parseSRTFile walks the text line by line. A bare
 * integer starts a new cue, a line containing "-->" sets its timing, and any other non-blank line
 * adds to its text. timeIntervalFromString turns each HH:MM:SS,mmm stamp into fractional seconds.
 */
package church.life.lccommon.model.service

import kotlinx.serialization.Serializable

/**
 * Seconds, as a fractional number.
 */
typealias TimeInterval = Double

@Serializable
data class ServiceSubtitleItem(
    val sequence: Int,
    val startTime: Double,
    val endTime: Double,
    val text: String
)

fun parseSRTFile(data: String): List<ServiceSubtitleItem> {
    val items = mutableListOf<ServiceSubtitleItem>()
    var id = 0
    var start: TimeInterval = 0.0
    var end: TimeInterval = 0.0
    var text = ""

    data.lines().forEach { line ->
        val formattedLine = line.trim().replace("\uFEFF", "")
        if (formattedLine.isEmpty()) {
            return@forEach
        }
        val possibleId = formattedLine.toIntOrNull()
        if (possibleId != null) {
            // Finish previous
            if (id > 0 && start > 0.0 && end > 0.0 && text.isNotEmpty()) {
                // A cue is kept only when its id and both times are positive and its text is
                // non-empty, so a cue starting at exactly zero or with no text is dropped.
                items += ServiceSubtitleItem(
                    sequence = id,
                    startTime = start,
                    endTime = end,
                    text = text
                )
            }
            // Start new item
            id = possibleId
            start = 0.0
            end = 0.0
            text = ""
        } else if (formattedLine.contains("-->")) {
            val parts = formattedLine.split(" --> ")

            // For example, "00:01:02,500 --> 00:01:04,000" gives start 62.5 and end 64.0.
            start = timeIntervalFromString(parts[0])
            end = timeIntervalFromString(parts[1])
        } else {
            if (text.isNotEmpty()) {
                // Lines of a multi-line cue are joined with newlines.
                text += "\n"
            }
            text += formattedLine
        }
    }

    // Put the last item
    if (id > 0 && start > 0.0 && end > 0.0 && text.isNotEmpty()) {
        items += ServiceSubtitleItem(
            sequence = id,
            startTime = start,
            endTime = end,
            text = text
        )
    }
    return items
}

fun timeIntervalFromString(timeString: String): TimeInterval {
    // Only trailing empty parts are dropped, as String.split behaves in Java
    val parts = timeString.split(Regex("[:,]")).dropLastWhile { it.isEmpty() }.toTypedArray()
    if (parts.size != 4) {
        // A malformed stamp yields 0.0, which the positivity check in parseSRTFile then treats as
        // an unset time.
        return 0.0
    }

    val hours = parts[0].toDoubleOrNull() ?: 0.0
    val minutes = parts[1].toDoubleOrNull() ?: 0.0
    val seconds = parts[2].toDoubleOrNull() ?: 0.0
    val milliseconds = parts[3].toDoubleOrNull() ?: 0.0

    // For example, "01:02:03,450" gives 3600 + 120 + 3 + 0.45 = 3723.45 seconds.
    return 60 * 60 * hours + 60 * minutes + seconds + milliseconds / 1000
}
