// Stand-in for the Bitmovin Player SDK's v3 source type (com.bitmovin.player.api.source.SourceType),
// which no registry serves.
package com.bitmovin.player.api.source

enum class SourceType { Hls, Dash, Progressive, Smooth }
