// Stand-in for the Bitmovin Player SDK's v3 source (com.bitmovin.player.api.source.Source), which no
// registry serves: a source made from its configuration, for Player.load.
package com.bitmovin.player.api.source

interface Source {
    val config: SourceConfig

    companion object {
        @JvmStatic
        fun create(sourceConfig: SourceConfig): Source = object : Source {
            override val config = sourceConfig
        }
    }
}
