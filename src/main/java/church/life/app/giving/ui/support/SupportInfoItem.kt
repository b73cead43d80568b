/*
 * One name/value text row shown on the support info screen.
 */
package church.life.app.giving.ui.support

data class SupportInfoItem(
    val name: String,
    val value: String,
)
