/*
 * Derives password rules from an optional password; a null password fails every rule, and
 * isPasswordValid needs all four to pass.
 */
package church.life.lccommon.viewmodel.appstate

data class CreateAccountState(
    val password: String? = null
) {

    val passwordHasAtLeast8Chars: Boolean get() = (password?.length ?: 0) >= 8
    val passwordHasAtLeastOneLetter: Boolean get() = password?.any { it.isLetter() } ?: false
    val passwordHasAtLeastOneNumber: Boolean get() = password?.any { it.isDigit() } ?: false
    /**
     * Only characters in this fixed set count as special, so a space does not.
     */
    val passwordHasAtLeastOneSpecialChar: Boolean get() = password?.any {
        "!@#$%^&*()_+[]{}|;:,.<>?/\\~`'\"-=".contains(it)
    } ?: false

    val isPasswordValid: Boolean get() =
        passwordHasAtLeast8Chars &&
        passwordHasAtLeastOneSpecialChar &&
        passwordHasAtLeastOneNumber &&
        passwordHasAtLeastOneLetter
}
