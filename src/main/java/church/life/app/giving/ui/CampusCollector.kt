package church.life.app.giving.ui

import church.life.app.R
import church.life.lc_common.network.giving.model.GivingCampus

import kotlinx.coroutines.flow.FlowCollector

class CampusCollector(private val fragment: EnhancedGivingFormBaselineFragment) :
    FlowCollector<GivingCampus?> {
    override suspend fun emit(value: GivingCampus?) {
        val campus = value
        // With no campus, the select-campus string resource is shown instead of a name.
        fragment.binding.campus.value.text =
            campus?.name ?: fragment.resources.getString(R.string.giving_select_campus)
    }
}
