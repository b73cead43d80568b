/*
 * Derives PlayerSettings from the player configuration by delegating entirely to
 * PlayerSettings.create; nothing is cached here.
 */
package com.bitmovin.player.core.di

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.core.store.PlayerSettings

abstract class PlayerConfigModule {
    companion object {
        fun createPlayerSettings(playerConfig: PlayerConfig): PlayerSettings {
            return PlayerSettings.create(playerConfig)
        }
    }
}
