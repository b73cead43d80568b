/*
 * Holds a sign-up type together with its URL string.
 */
package church.life.lccommon.model.signup

data class SignUpAction(
    val type: SignUpType,
    val url: String
)
