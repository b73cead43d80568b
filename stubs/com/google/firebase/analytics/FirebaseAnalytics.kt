// Stands in for Firebase Analytics (com.google.firebase:firebase-analytics), whose servers no run
// may reach: the older tracking helper's calls only. Plain, as for an analytics service: it sends
// nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    fun setUserProperty(name: String, value: String?) = Unit

    fun setUserId(id: String?) = Unit

    fun logEvent(name: String, params: Bundle?) = Unit

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
