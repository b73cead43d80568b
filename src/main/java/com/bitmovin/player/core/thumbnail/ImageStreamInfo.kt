/*
 * Holds one image stream entry: its URI, bandwidth, codecs, resolution, and optional name and
 * language.
 */
package com.bitmovin.player.core.thumbnail

import com.bitmovin.player.core.mediaitem.GridPoint

data class ImageStreamInfo(
    val uri: String,
    val bandwidth: Int,
    val codecs: List<String>,
    val resolution: GridPoint,
    val name: String?,
    val language: String?,
)
