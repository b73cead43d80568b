// Stands in for Segment's older Android SDK (see Analytics.kt): a user's traits by name.
package com.segment.analytics

class Traits : LinkedHashMap<String, Any?>() {
    fun putValue(key: String, value: Any?): Traits = apply { put(key, value) }
}
