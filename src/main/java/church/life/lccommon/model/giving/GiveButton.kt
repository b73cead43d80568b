package church.life.lccommon.model.giving

/** Represents the action button that is displayed in the Give screen. */
data class GiveButton(
        /** The title of the button */
        val title: String,

        /** The action to invoke when the button is pressed. */
        val action: Action
) {
  /** All the actions that can be performed by pressing on the main action button. */
  enum class Action(val value: String) {
    /** Add/Replace a payment method. */
    ADD_PAYMENT_METHOD("Add Payment Method"),

    /** Proceed to giving. */
    GIVE("Give"),

    /** Select frequency. */
    SELECT_FREQUENCY("Select Frequency"),

    /** Select fund. */
    SELECT_FUND("Select Fund"),

    /** Select location. */
    SELECT_LOCATION("Select Location"),

    /** Show the keyboard. */
    SHOW_KEYBOARD("Show Keyboard"),

    /** Log in. */
    LOG_IN("Log In")
  }
}
