/*
 * Immutable pair of a language code and its display value, compared by both fields.
 */
package church.life.lccommon.model.service

data class Language(
    val code: String,
    val value: String
)
