/*
 * Platform implementation that always reports Apple Pay as unavailable.
 */
package church.life.lc_common.utils

actual fun canUseApplePay(): Boolean {
    return false
}
