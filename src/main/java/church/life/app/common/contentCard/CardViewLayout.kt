/*
 * Closed set of three card layout variants, each a singleton object.
 */
package church.life.app.common.contentCard

sealed class CardViewLayout {
    data object Default : CardViewLayout()
    data object Phone : CardViewLayout()
    data object Tablet : CardViewLayout()
}
