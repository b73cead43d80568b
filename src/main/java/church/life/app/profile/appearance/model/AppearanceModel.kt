/*
 * Pairs a display title with the integer theme mode that choosing that option applies.
 */
package church.life.app.profile.appearance.model

data class AppearanceModel(val title: String, val theme: Int)
