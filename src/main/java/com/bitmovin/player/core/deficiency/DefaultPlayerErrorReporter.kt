/*
 * Turns player error codes into PlayerEvent.Error events and sends them through the injected
 * PlayerEventEmitter. reportError reads the message text from the Context through
 * DeficiencyMessages and fills its placeholders with the replacements. It then hands the event to
 * emitError, which callers with a ready-made event can also use directly.
 */
package com.bitmovin.player.core.deficiency

import android.content.Context
import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.event.PlayerEventEmitter

internal class DefaultPlayerErrorReporter(
    private val context: Context,
    private val eventEmitter: PlayerEventEmitter,
): PlayerErrorReporter {

    override fun reportError(errorCode: PlayerErrorCode, data: Any?, vararg replacements: String) {
        emitError(
            PlayerEvent.Error(
                code = errorCode,
                message = context.formatMessage(errorCode, *replacements),
                data = data,
            )
        )
    }

    override fun emitError(errorEvent: PlayerEvent.Error) {
        eventEmitter.emit(errorEvent)
    }

    /**
     * A code with no mapped string gives an empty message rather than failing.
     */
    private fun Context.formatMessage(code: DeficiencyCode, vararg replacements: String): String =
        with(DeficiencyMessages) { getMessage(code, *replacements) }
}
