/*
 * True only when the app's bundleId equals the test app identifier.
 */
package church.life.lccommon.utils

val isTestApp: Boolean
    get() = bundleId == "church.life.app-test"
