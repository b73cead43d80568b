package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.extensions.distance
import church.life.lc_common.network.lc.model.LcConnection
import church.life.lc_common.network.lc.model.LcLocation
import church.life.lc_common.persistence.SerializedStore

/**
 * The lists default to what SerializedStore holds, so a fresh state starts from cached data.
 */
data class LocationState(
    val isLoading: Boolean = false,
    val locations: List<LcLocation> = SerializedStore.list<LcLocation>(),
    val connections: List<LcConnection> = SerializedStore.list<LcConnection>(),
    val userLocationCoordinate: Pair<Double, Double>? = null,
) {
    data class Section(
        val name: String,
        val locations: List<LcLocation>
    )

    // Matches either the slug (ignoring case) or the numeric id.
    fun location(id: String): LcLocation? = locations.find {
        id.equals(it.slug, ignoreCase = true) ||
            it.id == id.toIntOrNull()
    }

    /**
     * With no user coordinate, or no computable distance, a location counts as Double.MAX_VALUE
     * and sorts last. The sort is stable, so ties keep list order.
     */
    private fun compareByDistance(a: LcLocation, b: LcLocation): Int {
        val aDistance = if (userLocationCoordinate != null) userLocationCoordinate.distance(a.locationCoordinate) ?: Double.MAX_VALUE else Double.MAX_VALUE
        val bDistance = if (userLocationCoordinate != null) userLocationCoordinate.distance(b.locationCoordinate) ?: Double.MAX_VALUE else Double.MAX_VALUE
        return aDistance.compareTo(bDistance)
    }

    internal val sectionsByDistance: List<Section>
        get() = listOf(
            Section(
                name = "All Locations",
                locations = locations
                    .filter {! it.isChurchOnline }
                    .sortedWith { a, b -> compareByDistance(a, b) }
            )
        )

    /**
     * Builds one section per state name, ordered by name. Online locations are left out here and
     * appear under "Global" instead.
     */
    internal val sectionsByStates: List<Section>
        get() = listOf(*locations
            .asSequence()
            .filter { ! it.isChurchOnline }
            .groupBy { it.stateName }
            .toList()
            .sortedBy { it.first }
            .map { Section(it.first, it.second) }
            .toTypedArray()
        )

    internal val globalSections: List<Section>
        get() = locations
            .filter { it.isChurchOnline }
            .run {
                // Gives no "Global" section when there are no online locations, so no empty header
                // is shown.
                if (isEmpty())
                    emptyList()
                else
                    listOf(Section("Global", this))
            }

    /**
     * Online locations always come first. The rest are sorted by distance when the user's position
     * is known, otherwise grouped by state.
     */
    val sections: List<Section>
        get() = globalSections + if (userLocationCoordinate != null)
            sectionsByDistance
        else
            sectionsByStates

    /**
     * An empty list after loading counts as an error, including an empty cache at startup.
     */
    val hasError: Boolean
        get() = !isLoading && locations.isEmpty()
}
