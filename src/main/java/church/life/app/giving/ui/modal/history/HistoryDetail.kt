/*
 * Pairs a name with a text value, plus an optional icon string or drawable resource.
 */
package church.life.app.giving.ui.modal.history

import androidx.annotation.DrawableRes

data class HistoryDetail(
    val name: String,
    val value: String,
    val icon: String? = null,
    @DrawableRes val iconRes: Int? = null
)
