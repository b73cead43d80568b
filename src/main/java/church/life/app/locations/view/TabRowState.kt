/*
 * Pairs the tabs with a selected index; selectedTab returns null when the index is out of range,
 * such as -1.
 */
package church.life.app.locations.view

import church.life.lccommon.model.locations.SharedLocation

internal data class TabRowState(
    val tabs: List<Tab>,
    val selectedTabIndex: Int,
) {

    val selectedTab: Tab?
        get() = tabs.getOrNull(selectedTabIndex)

    data class Tab(
        val title: String,
        val serviceTimes: SharedLocation.Event,
    )
}
