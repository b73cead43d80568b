/*
 * Four singleton cases naming which edge a shadow gradient is drawn on.
 */
package church.life.app.common.shadow

sealed class ShadowPosition {
    object Top : ShadowPosition()
    object Right : ShadowPosition()
    object Bottom : ShadowPosition()
    object Left : ShadowPosition()
}
