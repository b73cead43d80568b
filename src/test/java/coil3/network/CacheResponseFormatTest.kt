/*
 * Round-trips a NetworkResponse with a repeated header through a_2.a.b into an okio Buffer and
 * back through a_2.a.a, checking the text prefix and the code, response time and headers read
 * back.
 */
package coil3.network

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CacheResponseFormatTest {

    @Test
    fun writtenResponseReadsBack() {
        val headers = NetworkHeaders.Builder().add("A", "x").add("A", "y").add("B", "z").build()
        val buffer = Buffer()
        a_2.a.b(NetworkResponse(200, 10L, 20L, headers, null, null), buffer)
        // one line a header value, so three header lines
        assertTrue(buffer.clone().readUtf8().startsWith("200\n10\n20\n3\n"))

        // The prefix check read only a clone, so the buffer still holds every byte written.
        val read = a_2.a.a(buffer)
        assertEquals(200, read.code)
        assertEquals(20L, read.responseMillis)
        assertEquals(listOf("x", "y"), read.headers.getAll("A"))
        assertEquals("z", read.headers["B"])
    }
}
