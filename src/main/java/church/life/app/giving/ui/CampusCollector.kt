/*
 * Displays the selected giving campus in either giving form fragment, and emit simply runs the
 * display lambda built for that fragment type.
 */
package church.life.app.giving.ui

import church.life.app.R
import church.life.lccommon.network.giving.model.GivingCampus
import kotlinx.coroutines.flow.FlowCollector

class CampusCollector private constructor(private val show: (GivingCampus?) -> Unit) :
    FlowCollector<GivingCampus?> {

    /**
     * The binding is read inside the lambda at each emission, and a null campus falls back to the
     * select-campus string.
     */
    constructor(fragment: EnhancedGivingFormBaselineFragment) : this({ value ->
        val campus = value
        fragment.binding.campus.value.text =
            campus?.name ?: fragment.resources.getString(R.string.giving_select_campus)
    })

    constructor(fragment: EnhancedGivingUniFormFragment) : this({ value ->
        val selectorView = fragment.binding.campus.value
        val label = fragment.getString(R.string.giving_select_campus)
        // A null campus passes a null name to updateSelector.
        fragment.updateSelector(selectorView, label, value?.name)
    })

    override suspend fun emit(value: GivingCampus?) = show(value)
}
