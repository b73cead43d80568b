// Stand-in for the Bitmovin Player SDK's v3 source configuration
// (com.bitmovin.player.api.source.SourceConfig), which no registry serves: the members the app sets.
// fromUrl takes the type from the URL through the project's SourceTypeDetector.
package com.bitmovin.player.api.source

import com.bitmovin.player.core.mediaitem.detectSourceType

class SourceConfig @JvmOverloads constructor(
    val url: String,
    val type: SourceType,
    var title: String? = null,
    var description: String? = null,
    var posterSource: String? = null,
    var metadata: Map<String, String>? = null,
) {
    companion object {
        @JvmStatic
        fun fromUrl(url: String): SourceConfig = SourceConfig(url, detectSourceType(url))
    }
}
