/*
 * Bundles the chip values that the chip-taking LCChipButton overload forwards unchanged.
 */
package church.life.app.common.button

data class LCChip(
    val text: String?,
    val leftSlot: LCButtonStyle.Slot?,
    val enabled: Boolean = true,
    val onClick: () -> Unit
)
