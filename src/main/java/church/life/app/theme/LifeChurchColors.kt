package church.life.app.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Represents a comprehensive set of colors used in the app.
 *
 * These values define the essential color palette, grouped by the UI
 * elements they apply to.
 *
 * @property grayscale A set of neutral grayscale colors, from white to black.
 * @property canvas The background canvas colors for primary and modal views.
 * @property text Colors used for text, including primary, secondary, and reversed text.
 * @property buttons Button colors, which include primary, secondary, disabled, and ghost variants.
 * @property switch Colors for toggle switches, particularly the primary thumb colors.
 * @property icons Colors for icons, including primary and secondary icon colors.
 * @property separator The color used to separate different UI elements.
 * @property placeholder Placeholder color.
 * @property labels Colors for labels such as blue, green, red, and yellow with background and text colors.
 * @property utility Utility colors for actions like errors, warnings, giving, and stripe.
 * @property isLight Whether this palette is a light one.
 */
@Stable
data class LifeChurchColors(
    val grayscale: Grayscale = Grayscale(),
    val canvas: Canvas = Canvas(),
    val text: Text = Text(),
    val buttons: Buttons = Buttons(),
    val switch: Switch = Switch(),
    val icons: Icons = Icons(),
    val separator: Color = Color.Unspecified,
    val placeholder: Color = Color.Unspecified,
    val labels: Labels = Labels(),
    val utility: Utility = Utility(),
    val isLight: Boolean = true,
) {
    // Other names callers use for these groups.
    val icon: Icons get() = icons
    val background: Canvas get() = canvas

    /**
     * Canvas background colors for primary and secondary displays.
     *
     * @property primary The primary background color of the screen.
     * @property secondary A secondary background color.
     * @property primaryModal The primary background color for modals.
     * @property secondaryModal The secondary background color for modals.
     */
    @Stable
    data class Canvas(
        val primary: Color = Color.Unspecified,
        val secondary: Color = Color.Unspecified,
        val primaryModal: Color = Color.Unspecified,
        val secondaryModal: Color = Color.Unspecified,
    )

    /**
     * A predefined set of grayscale colors used across the app.
     *
     * This includes shades from white to black.
     */
    @Stable
    data class Grayscale(
        val white: Color = Color(0xFFFFFFFF),
        val gray5: Color = Color(0xFFF7F7FA),
        val gray10: Color = Color(0xFFF2F2F7),
        val gray20: Color = Color(0xFFE8E8EE),
        val gray30: Color = Color(0xFFD2D2D9),
        val gray40: Color = Color(0xFF9A9AA2),
        val gray50: Color = Color(0xFF606064),
        val gray60: Color = Color(0xFF3D3D40),
        val gray70: Color = Color(0xFF2D2D2E),
        val gray80: Color = Color(0xFF1A1A1C),
        val black: Color = Color(0xFF000000),
    )

    /**
     * Defines the color scheme for icons used in the app.
     *
     * @property primary The primary color for icons.
     * @property secondary The secondary color for icons.
     */
    @Stable
    data class Icons(
        val primary: Color = Color.Unspecified,
        val secondary: Color = Color.Unspecified,
    )

    /**
     * Represents a collection of label colors.
     *
     * These colors are grouped by color categories (blue, green, red, yellow)
     * and provide background and text colors.
     *
     * @property blue The blue label color scheme.
     * @property green The green label color scheme.
     * @property red The red label color scheme.
     * @property yellow The yellow label color scheme.
     */
    @Stable
    data class Labels(
        val blue: Blue = Blue(),
        val green: Green = Green(),
        val red: Red = Red(),
        val yellow: Yellow = Yellow()
    ) {

        /** The color definition for blue-themed labels. */
        @Stable
        data class Blue(
            val background: Color = Color.Unspecified,
            val text: Color = Color.Unspecified,
        )

        /** The color definition for green-themed labels. */
        @Stable
        data class Green(
            val background: Color = Color.Unspecified,
            val text: Color = Color.Unspecified,
        )

        /** The color definition for red-themed labels. */
        @Stable
        data class Red(
            val background: Color = Color.Unspecified,
            val text: Color = Color.Unspecified,
        )

        /** The color definition for yellow-themed labels. */
        @Stable
        data class Yellow(
            val background: Color = Color.Unspecified,
            val text: Color = Color.Unspecified,
        )
    }

    /**
     * Represents the color scheme for toggle switches in their checked and
     * unchecked states.
     *
     * @property primary The primary color scheme for a switch, including checked
     *   and unchecked thumb colors.
     */
    @Stable
    data class Switch(
        val primary: Primary = Primary()
    ) {

        /**
         * The primary color scheme for a switch.
         *
         * @property checkedThumb The color of the thumb when the switch is checked.
         * @property uncheckedThumb The color of the thumb when the switch is unchecked.
         */
        @Stable
        data class Primary(
            val checkedThumb: Color = Color.Unspecified,
            val uncheckedThumb: Color = Color.Unspecified,
        )
    }

    /**
     * Represents a set of button color styles for the app.
     *
     * These styles are grouped by button variants such as primary, secondary,
     * disabled, and ghost.
     *
     * @property primary The primary button color scheme.
     * @property secondary The secondary button color scheme.
     * @property disabled The disabled button color scheme, used when a button is
     *   inactive.
     * @property ghost The ghost button color scheme.
     */
    @Stable
    data class Buttons(
        val primary: Primary = Primary(),
        val secondary: Secondary = Secondary(),
        val disabled: Disabled = Disabled(),
        val ghost: Ghost = Ghost()
    ) {

        /**
         * Colors for the primary button state.
         *
         * @property background The background color of the primary button.
         * @property text The text color of the primary button.
         */
        @Stable
        data class Primary(
            val background: Color = Color.Unspecified,
            val text: Color = Color.Unspecified
        )

        /**
         * Colors for the secondary button state.
         *
         * @property stroke The stroke color of the secondary button.
         * @property text The text color of the secondary button.
         */
        @Stable
        data class Secondary(
            val stroke: Color = Color.Unspecified,
            val text: Color = Color.Unspecified
        )

        /**
         * Colors for the disabled button state.
         *
         * @property background The background color of the disabled button.
         * @property text The text color of the disabled button.
         */
        @Stable
        data class Disabled(
            val background: Color = Color.Unspecified,
            val text: Color = Color.Unspecified
        )

        /**
         * Colors for the ghost button state.
         *
         * @property background1 The first background color of the ghost
         *   button.
         * @property background2 The second background color of the ghost
         *   button.
         * @property text The text color of the ghost button.
         */
        @Stable
        data class Ghost(
            val background1: Color = Color.Unspecified,
            val background2: Color = Color.Unspecified,
            val text: Color = Color.Unspecified
        )
    }

    /**
     * Represents the text colors used throughout the app.
     *
     * @property primary The primary text color.
     * @property secondary The secondary text color.
     * @property reversed The reversed text color.
     */
    @Stable
    data class Text(
        val primary: Color = Color.Unspecified,
        val secondary: Color = Color.Unspecified,
        val reversed: Color = Color.Unspecified
    )

    /**
     * Represents utility colors used for different purposes throughout the app.
     *
     * @property actionBlue The blue color used for actions.
     * @property givingGreen The green color used for giving.
     * @property greenShade A shade of green.
     * @property errorRed The red color used for errors.
     * @property warningYellow The yellow color used for warnings.
     * @property stripePurple The purple stripe color.
     */
    @Stable
    data class Utility(
        val actionBlue: Color = Color.Unspecified,
        val givingGreen: Color = Color.Unspecified,
        val greenShade: Color = Color.Unspecified,
        val errorRed: Color = Color.Unspecified,
        val warningYellow: Color = Color.Unspecified,
        val stripePurple: Color = Color.Unspecified
    )
}
