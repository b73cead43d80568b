/*
 * Plain JUnit tests of String extensions for amounts, emails, hex colours and dates, each pinning
 * input and output pairs, including the empty, missing and unparsable cases.
 */
package church.life.app.extensions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StringExtensionsTest {
    @Test
    fun amountPartsAreSplitAndGrouped() {
        assertEquals("1,234,567", "1234567.89".getIntegerPart())
        // With no digits before the dot, the integer part is an empty string, not null.
        assertEquals("", ".50".getIntegerPart())
        assertEquals("89", "1234567.89".getFractionPart())
        // The fraction keeps its leading zero, because it is returned as text.
        assertEquals("05", "12.05".getFractionPart())
        // Without a dot, the fraction part is null.
        assertNull("12".getFractionPart())
    }

    @Test
    fun anEmailIsValidOnlyAsTheWholeText() {
        assertTrue("me@user.example".isValidEmail())
        assertFalse("write to me@user.example".isValidEmail())
    }

    @Test
    fun hexColorsNeedThreeSixOrEightDigits() {
        assertTrue("#fff".isHexColor())
        assertTrue("#09C1A1".isHexColor())
        assertTrue("#FF09C1A1".isHexColor())
        // Five digits and a missing "#" both fail.
        assertFalse("#09C1A".isHexColor())
        assertFalse("09C1A1".isHexColor())
    }

    @Test
    fun datesAreReformattedAndUnparsableTextIsKept() {
        // The default output pattern gives a short month name, the day without padding, and the
        // year.
        assertEquals("Apr 5, 2025", "2025-04-05".changeDateFormat())
        assertEquals("05/04/2025", "2025-04-05".changeDateFormat(toPattern = "dd/MM/yyyy"))
        // Text that does not parse is returned unchanged.
        assertEquals("soon", "soon".changeDateFormat())
    }
}
