/*
 * Detects at runtime whether the app runs under a UI test or a unit test, and if so points the
 * shared environment at development. Each check runs once, and its result is cached in a nullable
 * field where null means not checked yet. Clients that read EnvironmentUtil.current when they are
 * built keep whatever value was set before initialize ran.
 */
package church.life.app.util

import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil

object TestUtil {

    /**
     * Null until the first call of the matching check, then fixed for the life of the process.
     */
    private var isUITesting: Boolean? = null
    private var isUnitTesting: Boolean? = null

    /**
     * Switches to the development environment only under test; otherwise the environment is left
     * unchanged.
     */
    fun initialize() {
        if (!isTesting()) return
        EnvironmentUtil.current = Environment.DEVELOPMENT
    }

    /**
     * The UI check runs first. When it is true, the unit check is skipped.
     */
    fun isTesting(): Boolean = isUITesting() || isUnitTesting()

    /**
     * A UI test is detected by whether the Espresso class can be loaded; the result is cached
     * after the first call.
     */
    fun isUITesting(): Boolean {
        if (isUITesting == null) {
            isUITesting = try {
                // Only loading the class is needed; it is never used, so its presence on the
                // classpath is the whole test.
                Class.forName("androidx.test.espresso.Espresso")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }
        // After the assignment above the field is never null, so the elvis only satisfies the
        // nullable type.
        return isUITesting ?: false
    }

    fun isUnitTesting(): Boolean {
        if (isUnitTesting == null) {
            // Compares two constant strings, so the result never changes at runtime.
            isUnitTesting = "release".contentEquals("essayer")
        }
        return isUnitTesting ?: false
    }

    /**
     * Shared tag strings; any code that finds views by tag must use this exact text.
     */
    object Tags {
        const val CLOSE_BUTTON = "Close Button"
        const val SNACK_BAR = "SnackBar"
        const val FUNDS_LIST = "Funds List"
        const val FREQUENCY_LIST = "Frequency List"
        const val CALENDAR_VIEW = "Calendar View"
        const val SELECTED_LOCATION = "Selected Location"
    }
}
