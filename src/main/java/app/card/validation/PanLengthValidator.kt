/*
 * Accepts a number only if its issuer entry lists its length.
 */
package app.card.validation

object PanLengthValidator : PanValidator {
    override fun isValid(pan: String): Boolean {
        val issuerData = IssuerRegistry.findIssuer(pan) ?: return false
        return pan.length in issuerData.panLengths
    }
}
