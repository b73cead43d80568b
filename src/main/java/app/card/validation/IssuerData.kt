/*
 * Holds one prefix range with its issuer, allowed lengths and validator.
 */
package app.card.validation

data class IssuerData(
    val iinRange: IntRange,
    val issuer: Issuer,
    val panLengths: List<Int>,
    val cvcLengths: List<Int>,
    val panValidator: PanValidator,
)
