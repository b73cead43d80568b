package church.life.app.giving.ui

import java.text.DateFormat

/**
 * Example: 86400 seconds becomes 86400000 ms, formatted in the default locale.
 */
fun EnhancedGivingFormBaselineFragment.showStartDate(startDateInSeconds: Long) {
    // The state holds seconds, DateFormat expects milliseconds.
    val formatted = DateFormat.getDateInstance().format(startDateInSeconds * 1000)
    binding.startDate.value.text = formatted
}
