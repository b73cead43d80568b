/*
 * Shows each date pair it receives in the fragment's process date field, as month/day/year without
 * zero padding or as "Today".
 */
package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.LocalDate

class ProcessDateCollector(private val fragment: EnhancedGivingUniFormFragment) : FlowCollector<Pair<Boolean, LocalDate?>> {

    override suspend fun emit(value: Pair<Boolean, LocalDate?>) = with(value) {
        fragment.binding.processDate.value.text = if (first) {
            // A true flag with a null date throws here.
            with(second!!) {
                "${monthNumber}/${dayOfMonth}/${year}"
            }
        } else {
            "Today"
        }
    }
}
