// Stand-in for the Bitmovin Player SDK's v3 style configuration (com.bitmovin.player.api.ui.StyleConfig),
// which no registry serves: whether the player view shows its own playback controls.
package com.bitmovin.player.api.ui

class StyleConfig(var isUiEnabled: Boolean = true)
