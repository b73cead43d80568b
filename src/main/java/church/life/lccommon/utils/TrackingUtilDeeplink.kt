/*
 * Saves UTM campaign data taken from deep-link URLs and reports each deep-link open as a tracking
 * event. handleDeepLink parses the URL, stores any UtmData through ObjectStore, then tracks the
 * engagement. fetchUtmData later returns that stored data only while ObjectStore's update time for
 * UtmData is recent enough.
 */
package church.life.lccommon.utils

import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter.*
import church.life.lccommon.model.tracking.UtmData
import church.life.lccommon.persistence.ObjectStore
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.until

val TrackingUtil.utmData: UtmData?
    get() {
        // Returns the first stored item whatever its age; callers wanting freshness use
        // fetchUtmData.
        return ObjectStore.fetchList<UtmData>()?.firstOrNull()
    }

fun TrackingUtil.fetchUtmData(maxAgeSeconds: Int = 7200): UtmData? {
    val updated = ObjectStore.updated<UtmData>()
    // Stored UTM data is only used while it is younger than the given age
    return if (updated != null && updated.until(Clock.System.now(), DateTimeUnit.SECOND) < maxAgeSeconds) {
        utmData
    } else {
        null
    }
}

fun TrackingUtil.handleDeepLink(url: String) {
    val utmData = UtmData.fromUrl(url)
    utmData?.let { storeUtmData(it) }
    // Tracking runs even when the URL yields no UtmData; every UTM parameter is then null and only
    // URL carries a value.
    trackDeepLinkEngage(url)
}

fun TrackingUtil.trackDeepLinkEngage(url: String) {
    val utmData = UtmData.fromUrl(url)
    trackEvent(
        event = TrackingEvent.DEEP_LINK_ENGAGED,
        parameters = mapOf(
            ID to utmData?.id,
            SOURCE to utmData?.source,
            MEDIUM to utmData?.medium,
            CAMPAIGN to utmData?.campaign,
            TERM to utmData?.term,
            CONTENT to utmData?.content,
            URL to url
        )
    )
}

fun TrackingUtil.storeUtmData(utmData: UtmData) {
    ObjectStore.storeItem(utmData)
}
