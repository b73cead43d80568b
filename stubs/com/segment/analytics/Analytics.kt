// Stands in for Segment's older Android SDK (com.segment.analytics, v4), which no registry serves:
// the older tracking helper's calls only. Plain, as for an analytics service: it sends nothing.
package com.segment.analytics

import android.content.Context

class Analytics private constructor() {
    fun identify(traits: Traits) = Unit

    fun identify(userId: String) = Unit

    fun track(event: String, properties: Properties) = Unit

    fun reset() = Unit

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun with(context: Context): Analytics = instance
    }
}
