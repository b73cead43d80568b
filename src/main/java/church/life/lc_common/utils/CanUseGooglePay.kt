/*
 * Platform implementation that always reports Google Pay as available.
 */
package church.life.lc_common.utils

actual fun canUseGooglePay(): Boolean {
    return true
}
