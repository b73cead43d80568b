/*
 * Feeds a parsed JSON object to c_2's deserialize for d_2 and checks the fields it fills,
 * including the map of every raw claim, then that a JSON array is refused with DecodeException.
 */
package com.auth0.android.jwt

import com.google.gson.JsonParser
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JwtPayloadDeserializerTest {

    @Test
    fun readsRegisteredClaimsAndKeepsAllRaw() {
        val json = JsonParser.parseString("""{"iss":"lc","sub":"42","exp":1500000000,"aud":"app","x":true}""")
        val payload = c_2().deserialize(json, d_2::class.java, null)
        assertEquals("lc", payload.a)
        assertEquals("42", payload.b)
        // exp is given in seconds, so 1500000000 must become a Date of 1500000000000 milliseconds.
        assertEquals(Date(1500000000000), payload.c)
        assertNull(payload.d)
        assertEquals(listOf("app"), payload.g)
        assertEquals(setOf("iss", "sub", "exp", "aud", "x"), payload.h.keys)
    }

    @Test(expected = DecodeException::class)
    fun rejectsNonObjectPayload() {
        c_2().deserialize(JsonParser.parseString("[1]"), d_2::class.java, null)
    }
}
