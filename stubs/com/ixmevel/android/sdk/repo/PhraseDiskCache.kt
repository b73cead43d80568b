// Stands in for the Phrase SDK's disk cache of translations (renamed com.ixmevel here), which no
// registry serves: one properties file a key in the app's cache folder.
package com.ixmevel.android.sdk.repo

import android.content.Context
import java.io.File
import java.util.Properties
import l10n.sdk.android.core.data.StoredTranslations

class PhraseDiskCache(context: Context) {

    private val dir = File(context.cacheDir, "phrase")

    operator fun get(key: String): StoredTranslations? {
        val file = File(dir, key)
        if (!file.isFile) return null
        val properties = Properties()
        file.inputStream().use { properties.load(it) }
        val version = properties.getProperty(VERSION_KEY)
        properties.remove(VERSION_KEY)
        return StoredTranslations(version, properties.stringPropertyNames().associateWith { properties.getProperty(it) })
    }

    private companion object {
        const val VERSION_KEY = "_version"
    }
}
