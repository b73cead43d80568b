/*
 * Checks that PlaySerializer writes a PlayerEvent.Play as a JSON object holding only its time,
 * reads one back, and throws MissingFieldException when time is absent.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class PlaySerializerTest {
    @Test
    fun writesAndReadsThePlayTime() {
        assertEquals("""{"time":3.5}""", Json.encodeToString(PlaySerializer, PlayerEvent.Play(3.5)))
        assertEquals(4.0, Json.decodeFromString(PlaySerializer, """{"time":4.0}""").time, 0.0)
    }

    @Test(expected = MissingFieldException::class)
    fun aPlayWithoutTimeIsRefused() {
        Json.decodeFromString(PlaySerializer, "{}")
    }
}
