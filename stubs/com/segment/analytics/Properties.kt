// Stands in for Segment's older Android SDK (see Analytics.kt): an event's properties by name.
package com.segment.analytics

class Properties : LinkedHashMap<String, Any?>() {
    fun putValue(key: String, value: Any?): Properties = apply { put(key, value) }
}
