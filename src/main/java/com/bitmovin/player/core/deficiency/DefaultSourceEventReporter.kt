/*
 * Reports source errors and warnings as SourceEvent.Error and SourceEvent.Warning through a single
 * SourceEventEmitter. Each report method resolves a localized message for its code with
 * DeficiencyMessages, substituting the replacements. It then passes the built event to the
 * matching emit method. The emit methods take prebuilt events and do no formatting, and warnings
 * carry no data payload, unlike errors.
 */
package com.bitmovin.player.core.deficiency

import android.content.Context
import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.event.SourceEventEmitter

internal class DefaultSourceEventReporter(
    private val context: Context,
    private val eventEmitter: SourceEventEmitter,
): DeficiencyService {

    override fun reportError(errorCode: SourceErrorCode, data: Any?, vararg replacements: String) {
        emitError(
            SourceEvent.Error(
                code = errorCode,
                message = context.formatMessage(errorCode, *replacements),
                data = data,
            )
        )
    }

    fun emitError(errorEvent: SourceEvent.Error) {
        eventEmitter.emit(errorEvent)
    }

    /**
     * Replacements fill the "{{0}}", "{{1}}" placeholders in order, and an unmapped warning code
     * gives an empty message.
     */
    override fun reportWarning(warningCode: SourceWarningCode, vararg replacements: String) {
        emitWarning(
            SourceEvent.Warning(
                code = warningCode,
                message = context.formatMessage(warningCode, *replacements),
            )
        )
    }

    override fun emitWarning(warningEvent: SourceEvent.Warning) {
        eventEmitter.emit(warningEvent)
    }

    private fun Context.formatMessage(code: DeficiencyCode, vararg replacements: String): String =
        with(DeficiencyMessages) { getMessage(code, *replacements) }
}
