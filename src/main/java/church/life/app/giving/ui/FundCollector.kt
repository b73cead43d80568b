/*
 * Shows each selected fund on the fragment's fund selector, with the select-fund prompt and the
 * fund's name.
 */
package church.life.app.giving.ui

import church.life.app.R
import church.life.lccommon.network.giving.model.GivingFund
import kotlinx.coroutines.flow.FlowCollector

internal class FundCollector(private val fragment: EnhancedGivingUniFormFragment) :
    FlowCollector<GivingFund?> {
    /**
     * getString needs the fragment attached to a context, so collect only while it is attached.
     */
    override suspend fun emit(value: GivingFund?) {
        fragment.updateSelector(
            fragment.binding.fund.value,
            fragment.getString(R.string.giving_select_fund),
            value?.name
        )
    }
}
