/*
 * Supplies campus, location, connection and label lists from the profile, LC and CMS API clients,
 * each wrapped in ObjectStore.cachedList with a 300-second expiry that the forced flag bypasses.
 * getLocations picks its source through isCmsApiUsed. The CMS path maps its results directly. The
 * LC path merges three concurrent requests into SharedLocation values that carry campus guids.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.network.lc.LcApiClient
import church.life.lccommon.network.lc.model.LcConnection
import church.life.lccommon.network.lc.model.toSharedLocation
import church.life.lccommon.network.magnoliacms.MagnoliaCmsApiClient
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsLabelDictionaryItem
import church.life.lccommon.network.magnoliacms.model.toSharedLocation
import church.life.lccommon.network.profile.ProfileApiClient
import church.life.lccommon.network.profile.model.ProfileCampus
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.viewmodel.appstate.ConfigState
import kotlinx.coroutines.async

class CampusesRepository(
    val useCmsApi: Boolean? = null,
) : RepositoryBase() {
    /**
     * A custom getter, so each access builds a new ConfigState and reads the current config.
     */
    private val configState get() = ConfigState()

    /**
     * A non-forced clear keeps both caches.
     */
    override fun clear(forced: Boolean) {
        if (forced) {
            // Delete the cache
            ObjectStore.database.serializedObjectQueries.deleteAll(SharedLocation::class.simpleName ?: "NO_CLASS")

            // Also drop the cached campuses
            ObjectStore.database.serializedObjectQueries.delete(ProfileCampus::class.simpleName ?: "NO_CLASS", null)
        }
    }

    internal fun getCmsApiClient(): MagnoliaCmsApiClient = MagnoliaCmsApiClient()

    internal fun getLcApiClient(): LcApiClient = LcApiClient()

    /**
     * A non-null constructor flag wins over config, so false forces the LC path even when the
     * config names the CMS API.
     */
    internal fun isCmsApiUsed(): Boolean = useCmsApi ?: (configState.string(ConfigKey.location_api_type) == "Magnolia CMS API")

    /**
     * The profile API's campuses, cached like the locations (the cache that clear drops).
     */
    suspend fun getCampuses(forced: Boolean): List<ProfileCampus> = ObjectStore.cachedList(
        expiresInSeconds = 5 * 60,
        forceRefresh = forced,
    ) {
        // getOrNull turns a failed request into null instead of throwing.
        ProfileApiClient().getCampuses().getOrNull()?.campuses
    }

    suspend fun getLocationLaunchedDictionary(forced: Boolean): List<MagnoliaCmsLabelDictionaryItem> = ObjectStore.cachedList(
        expiresInSeconds = 5 * 60,
        forceRefresh = forced,
    ) {
        getCmsApiClient().getLocationLaunchedDictionary().getOrNull()?.results
    }

    suspend fun getConnections(forced: Boolean): List<LcConnection> = ObjectStore.cachedList(
        expiresInSeconds = 5 * 60,
        forceRefresh = forced,
    ) {
        getLcApiClient().getConnections().getOrNull()?.connections
    }

    suspend fun getLocations(forced: Boolean): List<SharedLocation> = ObjectStore.cachedList(
        expiresInSeconds = 5 * 60,
        forceRefresh = forced,
    ) {
        if (isCmsApiUsed()) {
            getCmsApiClient().getLocations().getOrNull()?.results?.map { it.toSharedLocation() }
        } else {
            // The three requests start together and are awaited one by one, so total wait is
            // roughly the slowest request.
            val onlineLocationsRequest = async { getLcApiClient().getLocation("int") }
            val physicalLocationsRequest = async { getLcApiClient().getLocations() }
            val campusesRequest = async { ProfileApiClient().getCampuses() }

            // A failed campus request gives an empty list, so locations still come back, just with
            // null guids.
            val campuses = campusesRequest.await().getOrNull()?.campuses.orEmpty()
            val churchOnline = onlineLocationsRequest.await().getOrNull()
            // Church-online entries are dropped from the physical list so the separately fetched
            // one is not duplicated; if this request fails, locations is null and churchOnline is
            // discarded too.
            val locations = physicalLocationsRequest.await().getOrNull()?.filterNot { it.isChurchOnline }
                ?.let { locations ->
                    if (churchOnline != null) {
                        // The online location is placed first in the list.
                        listOf(churchOnline) + locations
                    } else {
                        locations
                    }
                }
            locations?.map { location ->
                // Match each location to its campus guid by legacy id, falling back to the short code
                val legacyApiMapping = campuses.associate { it.legacyApiId to it.guid }
                // A campus with shortCode "ABC" is keyed "abc" and matches a location whose slug
                // is "abc"; with duplicate keys, associate keeps the last campus.
                val shortCodeMapping = campuses.associate { it.shortCode.lowercase() to it.guid }
                location.copy(
                    guid = legacyApiMapping[location.id] ?: shortCodeMapping[location.slug],
                ).toSharedLocation()
            }
        }
    }
}
