/*
 * Checks that SourceConfig.fromUrl picks the source type from the URL and throws
 * IllegalArgumentException for a URL it cannot type.
 */
package com.bitmovin.player.core.mediaitem

import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import org.junit.Assert.assertEquals
import org.junit.Test

/** SourceConfig.fromUrl, which the media screens use, takes the type from the project's detector. */
class SourceTypeDetectorTest {
    @Test
    fun theTypeFollowsTheUrlExtension() {
        // Case and the query string must not matter: .M3U8?token=1 is still HLS.
        assertEquals(SourceType.Hls, SourceConfig.fromUrl("https://media.test/a.M3U8?token=1").type)
        assertEquals(SourceType.Dash, SourceConfig.fromUrl("https://media.test/a.mpd").type)
        // For Smooth the .ism comes before /Manifest, so the type is not taken only from the last
        // path segment.
        assertEquals(SourceType.Smooth, SourceConfig.fromUrl("https://media.test/a.ism/Manifest").type)
        assertEquals(SourceType.Progressive, SourceConfig.fromUrl("https://media.test/a.mp4").type)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUrlOfNoKnownTypeIsRefused() {
        SourceConfig.fromUrl("https://media.test/page.html")
    }
}
