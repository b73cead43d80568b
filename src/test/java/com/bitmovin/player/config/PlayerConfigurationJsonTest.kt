/*
 * Parses a player configuration from JSON, writes it out with JsonConverter and parses that again,
 * then runs the same checks on both results, so a field that is read but lost in writing fails the
 * test.
 */
package com.bitmovin.player.config

import com.bitmovin.player.config.media.MediaSourceType
import com.bitmovin.player.json.JsonConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerConfigurationJsonTest {
    private val json = """
        {"style": {"ux": false},
         "playback": {"autoplay": true, "muted": true},
         "source": {"hls": "https://media.test/week1.m3u8", "title": "Week 1", "description": "Series",
                    "poster": "https://media.test/week1.jpg", "options": {"persistentPoster": true},
                    "drm": {"widevine": {"LA_URL": "https://license.test", "headers": [{"name": "X-Token", "value": "t1"}]}}},
         "advertising": {"schedule": [{"position": "pre", "sources": [{"type": "ima", "tag": "https://ads.test/vast"}]}]}}
    """

    @Test
    fun readsAConfigurationFromJsonAndWritesItBack() {
        val read = PlayerConfiguration.fromJSON(json)
        val again = PlayerConfiguration.fromJSON(JsonConverter.getInstance().toJson(read))

        for (config in listOf(read, again)) {
            // "ux": false under style is expected to disable the UI.
            assertFalse(config.styleConfiguration.isUiEnabled)
            assertTrue(config.playbackConfiguration.isAutoplayEnabled)
            assertTrue(config.playbackConfiguration.isMuted)
            val item = config.sourceItem
            assertEquals(MediaSourceType.HLS, item.type)
            assertEquals("https://media.test/week1.m3u8", item.hlsSource.url)
            assertEquals("Week 1", item.title)
            assertEquals("https://media.test/week1.jpg", item.posterSource.url)
            // persistentPoster sits under source.options in the JSON but is read onto the source
            // item.
            assertTrue(item.isPosterPersistent)
            // single() fails unless the source yields exactly one DRM configuration, here the
            // Widevine one.
            val drm = item.drmConfigurations.single()
            assertEquals("https://license.test", drm.licenseUrl)
            // The DRM headers, a list of name and value objects in the JSON, are expected back as
            // one map.
            assertEquals(mapOf("X-Token" to "t1"), drm.httpHeaders)
            val ad = config.advertisingConfiguration.schedule.single()
            assertEquals("pre", ad.position)
            assertEquals("https://ads.test/vast", ad.sources.single().tag)
        }
    }
}
