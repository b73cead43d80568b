@file:JvmName("ApplePayUtilKt")

package church.life.lccommon.utils

/**
 * Both checks always return false, so Apple Pay is never offered.
 */
fun canUseApplePay(): Boolean = false

fun canSetUpApplePay(): Boolean = false
