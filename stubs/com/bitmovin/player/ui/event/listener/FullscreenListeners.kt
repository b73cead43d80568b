// Stand-in for the Bitmovin Player SDK's v2 view event listeners (com.bitmovin.player.ui.event.listener),
// which no registry serves.
package com.bitmovin.player.ui.event.listener

import com.bitmovin.player.api.event.listener.EventListener
import com.bitmovin.player.ui.event.data.FullscreenDisabledEvent
import com.bitmovin.player.ui.event.data.FullscreenEnabledEvent

fun interface OnFullscreenEnabledListener : EventListener {
    fun onFullscreenEnabled(event: FullscreenEnabledEvent)
}

fun interface OnFullscreenDisabledListener : EventListener {
    fun onFullscreenDisabled(event: FullscreenDisabledEvent)
}
