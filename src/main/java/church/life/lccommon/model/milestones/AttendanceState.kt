/*
 * Sealed set of attendance-check states: singleton objects mark flow stages and failures, while
 * Error and Located carry an ApiError or a RockGroup. toError and toGroup pull that payload out
 * and return null for every other state.
 */
package church.life.lccommon.model.milestones

import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.rock.model.RockGroup

sealed class AttendanceState {
    data object Initial : AttendanceState()
    data object InitialChurchOnline : AttendanceState()
    data object NotEnrolled : AttendanceState()
    data object Locating : AttendanceState()
    data object NotAtCampus : AttendanceState()
    data object NotAllowed : AttendanceState()
    data object NoSystemLocationServices : AttendanceState()
    data object NoNetwork : AttendanceState()
    data object NoCampusServices : AttendanceState()
    data object Fetching : AttendanceState()
    data object Success : AttendanceState()
    data class Error(val error: ApiError) : AttendanceState() {
        /**
         * Prints only the state name, so the wrapped error's contents are left out of the string.
         */
        override fun toString(): String = "Error"
    }
    data class Located(val group: RockGroup) : AttendanceState() {
        override fun toString(): String = "Located"
    }

    /**
     * Lets callers read the error without a type check; any state other than Error gives null.
     */
    fun toError(): ApiError? = when(this) {
        is AttendanceState.Error -> this.error
        else -> null
    }

    fun toGroup(): RockGroup? = when(this) {
        is AttendanceState.Located -> this.group
        else -> null
    }
}
