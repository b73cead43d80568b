/*
 * Reports whether Apple Pay can be offered; here it returns false.
 */
package church.life.lc_common.utils

fun canUseApplePay(): Boolean {
    return false
}
