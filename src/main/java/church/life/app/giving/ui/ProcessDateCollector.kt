package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector
import v.c.i

class ProcessDateCollector(private val fragment: EnhancedGivingUniFormFragment) : FlowCollector<Pair<Boolean, i?>> {

    override suspend fun emit(value: Pair<Boolean, i?>) = with(value) {
        fragment.binding.processDate.value.text = if (first) {
            // A future start date requires a non-null startDate; otherwise the !! throws
            // NullPointerException.
            with(second!!) {
                "${d()}/${b()}/${f()}"
            }
        } else {
            "Today"
        }
    }
}
