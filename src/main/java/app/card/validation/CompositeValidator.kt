/*
 * Joins two validators; the second runs only when the first accepts the number.
 */
package app.card.validation

class CompositeValidator(
    val validator1: PanValidator,
    val validator2: PanValidator
) : PanValidator {
    override fun isValid(pan: String): Boolean =
        validator1.isValid(pan) && validator2.isValid(pan)
}
