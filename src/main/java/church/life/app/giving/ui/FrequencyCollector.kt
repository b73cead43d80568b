/*
 * Shows each selected frequency on the fragment's frequency selector, with the select-frequency
 * prompt and the frequency's name.
 */
package church.life.app.giving.ui

import church.life.app.R
import church.life.lccommon.network.giving.model.GivingFrequency
import kotlinx.coroutines.flow.FlowCollector

internal class FrequencyCollector(private val fragment: EnhancedGivingUniFormFragment) :
    FlowCollector<GivingFrequency?> {
    /**
     * getString needs the fragment attached to a context, so collect only while it is attached.
     */
    override suspend fun emit(value: GivingFrequency?) {
        fragment.updateSelector(
            fragment.binding.frequency.value,
            fragment.getString(R.string.giving_select_frequency),
            value?.name
        )
    }
}
