/*
 * Holds privacy state whose defaults are read when the values are not passed in: the first stored
 * GeoLocationInfo, decoded from JSON in the object store, and the agreement flag from settings.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.network.dataprivacy.geoLocationInfo.GeoLocationInfo
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.utils.SettingsUtil
import kotlinx.serialization.decodeFromString

data class DataPrivacyState(
    // Stored geo location info, read from the object store by its class name
    val geoLocationInfo: GeoLocationInfo? = (
        ObjectStore.database.serializedObjectQueries
            .select(GeoLocationInfo::class.simpleName ?: "NO_CLASS", null) { _, _, value, _ -> value }
            .executeAsList()
            .firstOrNull()
            ?.let {
                // A missing row or a value that fails to decode both give an empty list, so
                // geoLocationInfo becomes null rather than construction throwing.
                try {
                    ObjectStore.json.decodeFromString<List<GeoLocationInfo?>>(it)
                } catch (e: Exception) {
                    emptyList()
                }
            } ?: emptyList()
        ).firstOrNull(),
    val hasAgreedPrivacyPolicy: Boolean = SettingsUtil.hasAgreedPrivacyPolicy,
    val hasPresentedPrivacyCheck: Boolean = false
)
