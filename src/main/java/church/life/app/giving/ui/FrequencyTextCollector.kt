/*
 * Writes each emitted frequency's name into the fragment's frequency field, and shows the
 * select-frequency string resource instead when the emitted frequency is null.
 */
package church.life.app.giving.ui

import church.life.app.R
import church.life.lccommon.network.giving.model.GivingFrequency
import kotlinx.coroutines.flow.FlowCollector

class FrequencyTextCollector(
    private val fragment: EnhancedGivingFormBaselineFragment,
) : FlowCollector<GivingFrequency?> {
    override suspend fun emit(frequency: GivingFrequency?) {
        fragment.binding.frequency.value.text =
            frequency?.name ?: fragment.resources.getString(
                R.string.giving_select_frequency
            )
    }
}
