// Stand-in for the Bitmovin Player SDK's v2 view events (com.bitmovin.player.ui.event.data), which no
// registry serves: a fullscreen handler was set on or taken from the player view.
package com.bitmovin.player.ui.event.data

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent

class FullscreenEnabledEvent : BitmovinPlayerEvent()
class FullscreenDisabledEvent : BitmovinPlayerEvent()
