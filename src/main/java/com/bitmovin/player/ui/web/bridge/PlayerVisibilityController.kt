/*
 * Shows a view while a source loads and hides it once playback renders frames or reports time, all
 * driven by player events. setPlayer moves the three event subscriptions from the stored player to
 * the new one and then stores it, and the first-frame handler reads that stored player's style
 * config. A null view makes every handler do nothing.
 */
package com.bitmovin.player.ui.web.bridge

import android.view.View
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

internal class PlayerVisibilityController(
    player: Player?,
    private val view: View?,
) {
    private var player: Player? = player

    init {
        view?.let(::show)
        // The field already holds this same player, so setPlayer first unsubscribes the handlers
        // from it and then subscribes them again.
        setPlayer(player)
    }

    fun setPlayer(player: Player?) {
        if (this.player != null) {
            this.player?.let {
                it.off(::onSourceLoad)
                it.off(::onRenderFirstFrame)
                it.off(::onTimeChanged)
            }
        }
        if (player != null) {
            player.on(SourceEvent.Load::class, ::onSourceLoad)
            player.on(PlayerEvent.RenderFirstFrame::class, ::onRenderFirstFrame)
            player.on(PlayerEvent.TimeChanged::class, ::onTimeChanged)
        }
        this.player = player
    }

    private fun onSourceLoad(load: SourceEvent.Load) = view?.let(::show)

    private fun onRenderFirstFrame(frame: PlayerEvent.RenderFirstFrame) {
        // The view is hidden here only when isHideFirstFrame is false; a missing player, config or
        // style config gives false, leaving the view shown until a TimeChanged event.
        val shouldHide = player?.config?.styleConfig?.isHideFirstFrame?.not() ?: false
        if (shouldHide) {
            view?.let(::hide)
        }
    }

    private fun onTimeChanged(changed: PlayerEvent.TimeChanged) = view?.let(::hide)
}
