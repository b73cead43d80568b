/*
 * Fetches church online location names from the Life Groups API, giving an empty list when the
 * call fails.
 */
package church.life.lccommon.repositories

import church.life.lccommon.network.lifegroups.LifeGroupsApiClient

class LifeGroupsRepository: RepositoryBase() {

    suspend fun getChurchOnlineLocations(): List<String> {
        val api = LifeGroupsApiClient()
        val churchLocations = api.getChurchOnlineLocations()

        return churchLocations.getOrNull() ?: listOf()
    }
}
