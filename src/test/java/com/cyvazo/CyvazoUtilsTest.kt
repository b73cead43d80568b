/*
 * Checks LogAspect.toFlagNames on flag masks and that += on a mutable list skips a null item but
 * appends a list's elements.
 */
package com.cyvazo

import com.cyvazo.android.util.logging.annotation.LogAspect
import com.cyvazo.sdk.common.utils.extensions.plusAssign
import org.junit.Assert.assertEquals
import org.junit.Test

class CyvazoUtilsTest {

    @Test
    fun flagNames() {
        assertEquals("ALL", LogAspect.toFlagNames(LogAspect.ALL))
        assertEquals("NONE", LogAspect.toFlagNames(LogAspect.NONE))
        // The expected text names the SDK_METHODS bit API_CALLS, so the printed name need not
        // match the constant's name.
        assertEquals("REST|API_CALLS", LogAspect.toFlagNames(LogAspect.REST or LogAspect.SDK_METHODS))
    }

    @Test
    fun plusAssignSkipsNull() {
        val list = mutableListOf("a")
        list += null as String?
        list += listOf("b")
        assertEquals(listOf("a", "b"), list)
    }
}
