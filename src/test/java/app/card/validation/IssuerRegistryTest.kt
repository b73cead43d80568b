/*
 * Checks IssuerRegistry end to end: issuer lookup by card number, then isValid needing a known
 * issuer, a length that issuer allows and a passing check digit.
 */
package app.card.validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class IssuerRegistryTest {

    @Test
    fun findsIssuerAndChecksLengthAndLuhn() {
        assertEquals(Issuer.Type7, IssuerRegistry.findIssuer("4111111111111111")?.issuer)
        assertEquals(Issuer.Type1, IssuerRegistry.findIssuer("378282246310005")?.issuer)
        // Spaces and hyphens between digit groups are accepted.
        assertTrue(IssuerRegistry.isValid("4111 1111-1111 1111"))
        assertTrue(IssuerRegistry.isValid("378282246310005"))
        // wrong check digit, wrong length for the issuer, no issuer at all
        assertFalse(IssuerRegistry.isValid("4111111111111112"))
        // The valid 15-digit number with a 0 appended, so the issuer still matches while the
        // length changes.
        assertFalse(IssuerRegistry.isValid("3782822463100050"))
        assertFalse(IssuerRegistry.isValid(null))
        assertNull(IssuerRegistry.findIssuer("1234"))
    }
}
