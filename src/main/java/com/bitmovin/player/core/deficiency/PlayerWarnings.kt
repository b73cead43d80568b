/*
 * Extension helpers that emit PlayerEvent.Warning with code IncorrectApiUsage and fixed English
 * text, bypassing the resource lookup in DeficiencyMessages.
 */
package com.bitmovin.player.core.deficiency

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.event.PlayerEventEmitter

/**
 * apiName fills the %s, so "seek" gives "...therefore seek has no effect."
 */
internal fun PlayerEventEmitter.emitInactiveSessionWarning(apiName: String) {
    emit(
        PlayerEvent.Warning(
            PlayerWarningCode.IncorrectApiUsage,
            "There is no active playback session, therefore %s has no effect.".format(apiName),
        )
    )
}

internal fun PlayerEventEmitter.emitSeekWarning() {
    emit(PlayerEvent.Warning(PlayerWarningCode.IncorrectApiUsage, "Seeking is only allowed in VoD sources."))
}
