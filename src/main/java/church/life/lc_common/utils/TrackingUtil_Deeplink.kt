/*
 * Stores the UTM data parsed from an incoming deep link in the serialized object store, reads it
 * back later, and reports a deep-link engagement event. handleDeepLink writes the data first and
 * then tracks the link, while getUtmData reads back what it wrote.
 */
package church.life.lc_common.utils

import church.life.lc_common.model.tracking.TrackingEvent
import church.life.lc_common.model.tracking.TrackingParameter
import church.life.lc_common.model.tracking.UtmData
import church.life.lc_common.persistence.SerializedStore

import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Returns the first UtmData from the first stored row for this class name, or null when nothing is
 * stored, when the class name is unavailable, or when the JSON fails to decode.
 */
fun TrackingUtil.getUtmData(): UtmData? {
    val queries = SerializedStore.database.serializedObjectQueries
    val className = UtmData::class.qualifiedName
    val list: List<UtmData> = if (className == null) {
        emptyList()
    } else {
        // The select lambda keeps only the json column of each row.
        queries.select(className) { _, json, _ -> json }.executeAsList().firstOrNull()?.let {
            try {
                SerializedStore.json.decodeFromString<List<UtmData>>(it)
            } catch (e: Exception) {
                emptyList()
            }
        } ?: emptyList()
    }
    return list.firstOrNull()
}

fun TrackingUtil.handleDeepLink(url: String) {
    UtmData.fromUrl(url)?.let {
        val list = listOf(it)
        val className = UtmData::class.qualifiedName
        if (className != null) {
            val queries = SerializedStore.database.serializedObjectQueries
            // Replace any previously stored UTM data with the new entry
            queries.transaction {
                // Deleting before inserting in the same transaction leaves one row for this class,
                // so getUtmData's firstOrNull reads the latest link.
                queries.delete(className)
                val json = Json.encodeToString(
                    ListSerializer(SerializedStore.json.serializersModule.serializer<UtmData>()),
                    list,
                )
                try {
                    queries.insert(className, json, Clock.System.now().toEpochMilliseconds())
                } catch (e: Exception) {
                }
            }
        }
    }
    // This runs whether or not the URL yielded UTM data.
    trackDeepLinkEngage(url)
}

fun TrackingUtil.trackDeepLinkEngage(url: String) {
    // When fromUrl returns null, every UTM parameter is sent as null and only Url carries a value.
    UtmData.fromUrl(url).apply {
        trackEvent(TrackingEvent.Deep_Link_Engage, mapOf(
            TrackingParameter.Id to this?.id,
            TrackingParameter.Source to this?.source,
            TrackingParameter.Medium to this?.medium,
            TrackingParameter.Campaign to this?.campaign,
            TrackingParameter.Term to this?.term,
            TrackingParameter.Content to this?.content,
            TrackingParameter.Url to url,
        ))
    }
}
