// Stands in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// serves here. Plain, as for a remote service: it keeps the settings and the in-app defaults it is
// given (read from the defaults XML resource) and answers with them; a fetch reaches no server and
// activates nothing new.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

class FirebaseRemoteConfig internal constructor(private val context: Context) {

    private val values = LinkedHashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(values) { values.mapValues { FirebaseRemoteConfigValue(it.value) } }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Reads `<defaultsMap><entry><key/><value/></entry>...</defaultsMap>` from an XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val defaults = LinkedHashMap<String, String>()
        context.resources.getXml(resourceId).use { parser ->
            var key: String? = null
            var value: String? = null
            var tag: String? = null
            while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlResourceParser.START_TAG -> tag = parser.name
                    XmlResourceParser.TEXT -> when (tag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                    XmlResourceParser.END_TAG -> {
                        if (parser.name == "entry" && key != null) defaults[key] = value ?: ""
                        if (parser.name == "entry") { key = null; value = null }
                        tag = null
                    }
                }
            }
        }
        synchronized(values) { values.putAll(defaults) }
        return Tasks.forResult(null)
    }

    /** No server is reached, so nothing new is activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    internal companion object {
        val instance: FirebaseRemoteConfig by lazy {
            FirebaseRemoteConfig(FirebaseApp.getInstance().applicationContext)
        }
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance
