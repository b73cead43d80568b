package church.life.lccommon.model.serving

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A single step of a serving timeline.
 *
 * @property number The label of this step, if any.
 * @property stepStatus The current state of this step.
 * @property title The title of this step.
 * @property descriptionText Provides info related to this step.
 * @property actionStatus Provides additional information about the action.
 * @property action The action attached to this step, if any.
 */
@Serializable
data class ServingTimelineStep(
    @SerialName("Number") val number: String?,
    @SerialName("StepStatus") val stepStatus: StepStatus,
    @SerialName("Title") val title: String,
    @SerialName("Description") val descriptionText: String?,
    @SerialName("ActionStatus") val actionStatus: ActionStatus?,
    @SerialName("Action") val action: Action?
) {
    /**
     * The current state of a step.
     */
    @Serializable
    enum class StepStatus {
        /**
         * Each SerialName is the exact string in the payload, so renaming a Kotlin entry keeps the
         * format but changing a SerialName does not.
         */
        @SerialName("Unavailable")
        UNAVAILABLE,

        @SerialName("Available")
        AVAILABLE,

        @SerialName("Pending")
        PENDING,

        @SerialName("Completed")
        COMPLETED,

        @SerialName("Internal")
        INTERNAL,
        /**
         * This semicolon closes the entry list; Kotlin requires it before the member function
         * below.
         */
        ;

        /**
         * True for pending and completed steps.
         */
        fun isInProgress(): Boolean {
            // UNAVAILABLE, AVAILABLE and INTERNAL all give false, so a step not yet started cannot
            // be told apart from an internal one here.
            return listOf(PENDING, COMPLETED).contains(this)
        }
    }

    /**
     * Provides additional information about a step's action.
     * @property message The message to display to the user.
     * @property color The color category of the message.
     */
    @Serializable
    data class ActionStatus(
        @SerialName("Message") val message: String,
        @SerialName("Color") val color: Color
    ) {
        /**
         * Color category of an action status message.
         */
        enum class Color {
            @SerialName("Action") ACTION,

            @SerialName("Valid") VALID,

            @SerialName("Warning") WARNING,

            @SerialName("Error") ERROR,

            @SerialName("Grayscale") GRAYSCALE
        }
    }

    /**
     * The title and url are never null; enabled says whether the action can be used now.
     */
    @Serializable
    data class Action(
        @SerialName("Title") val title: String,
        @SerialName("Url") val url: String,
        @SerialName("Enabled") val enabled: Boolean
    )
}
