/*
 * Shows each emitted fund's name in the fragment's fund field, and falls back to the select-fund
 * string resource whenever the emitted fund is null.
 */
package church.life.app.giving.ui

import church.life.app.R
import church.life.lccommon.network.giving.model.GivingFund
import kotlinx.coroutines.flow.FlowCollector

class FundTextCollector(
    private val fragment: EnhancedGivingFormBaselineFragment,
) : FlowCollector<GivingFund?> {
    override suspend fun emit(fund: GivingFund?) {
        fragment.binding.fund.value.text =
            fund?.name ?: fragment.resources.getString(
                R.string.giving_select_fund
            )
    }
}
