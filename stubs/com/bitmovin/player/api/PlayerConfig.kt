// Stand-in for the Bitmovin Player SDK's v3 player configuration (com.bitmovin.player.api.PlayerConfig),
// which no registry serves: the style section the app sets.
package com.bitmovin.player.api

import com.bitmovin.player.api.ui.StyleConfig

class PlayerConfig(var styleConfig: StyleConfig = StyleConfig())
