/*
 * Pairs a section name with its button styles; visible only inside this module.
 */
package church.life.app.common.button

internal data class LCButtonSection(
    val name: String,
    val buttonStyles: List<LCButtonStyle>
)
