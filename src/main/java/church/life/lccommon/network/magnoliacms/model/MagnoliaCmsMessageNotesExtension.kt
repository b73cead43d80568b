/*
 * Maps CMS message notes onto the app's MessageNote, passing the URL and path through unchanged.
 */
package church.life.lccommon.network.magnoliacms.model

import church.life.lccommon.extensions.toLocalDateOrNull
import church.life.lccommon.model.media.MessageNote

fun MagnoliaCmsMessageNotes.toMessageNotes(): MessageNote {
    // A null startDate stays null without parsing; otherwise the text goes through
    // toLocalDateOrNull.
    return MessageNote(
        this.youversionEventUrl,
        this.path,
        startDate?.toLocalDateOrNull()
    )
}
