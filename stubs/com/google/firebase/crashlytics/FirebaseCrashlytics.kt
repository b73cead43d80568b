// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The real SDK
// fetches its settings from, and sends crash reports to, Firebase's servers as soon as collection
// is on, which no run here may reach. Plain, as for a crash-reporting service: it keeps the
// collection setting it is given and reports nothing (nor the user and keys it is given).
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    var isCrashlyticsCollectionEnabled = false
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCrashlyticsCollectionEnabled = enabled
    }

    fun setUserId(identifier: String) = Unit

    fun setCustomKey(key: String, value: Int) = Unit

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
