/*
 * Converts a map of event attributes into Segment properties, Braze properties or an Android
 * Bundle. Each converter drops null values first. The Braze and Bundle versions keep String,
 * Boolean, Int, Long and Double values as typed entries and store every other value as its
 * toString text.
 */
package church.life.extensions

import android.os.Bundle

import com.braze.models.outgoing.BrazeProperties
import com.segment.analytics.Properties

/**
 * Values go to Segment as they are, with no type check.
 */
fun Map<String, Any?>.toSegmentProperties(): Properties {
    val analyticsProperties = Properties()
    this
        .filter { it.value != null }
        .forEach { (key, value) -> analyticsProperties.putValue(key, value) }
    return analyticsProperties
}

fun Map<String, Any?>.toBrazeProperties(): BrazeProperties {
    val brazeProperties = BrazeProperties()

    this
        .filter { it.value != null }
        .forEach { (key, value) ->
            when (value) {
                is String -> brazeProperties.addProperty(key, value)
                is Boolean -> brazeProperties.addProperty(key, value)
                is Int -> brazeProperties.addProperty(key, value)
                is Long -> brazeProperties.addProperty(key, value)
                is Double -> brazeProperties.addProperty(key, value)
                else -> brazeProperties.addProperty(key, value.toString())
            }
        }
    return brazeProperties
}

fun Map<String, Any?>.toBundle(): Bundle {
    val bundle = Bundle()

    // For example, a Float 1.5f matches no branch, so it is stored as the string "1.5" rather than
    // as a number.
    this
        .filter { it.value != null }
        .forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
    return bundle
}
