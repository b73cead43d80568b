package church.life.app.giving.ui

import church.life.app.R
import church.life.lc_common.network.giving.model.GivingCampus
import kotlinx.coroutines.flow.FlowCollector

internal class CampusCollector(
    private val fragment: EnhancedGivingUniFormFragment
) : FlowCollector<GivingCampus?> {
    override suspend fun emit(value: GivingCampus?) {
        val selectorView = fragment.binding.campus.value
        val label = fragment.getString(R.string.giving_select_campus)
        // The select-campus label is passed on every update; the name is null when no campus is
        // chosen.
        fragment.updateSelector(selectorView, label, value?.name)
    }
}
