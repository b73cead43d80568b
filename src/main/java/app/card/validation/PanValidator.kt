/*
 * Validation contract; and chains two validators into a CompositeValidator.
 */
package app.card.validation

interface PanValidator {
    fun isValid(pan: String): Boolean
    infix fun and(other: PanValidator): PanValidator = CompositeValidator(this, other)
}
