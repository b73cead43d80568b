/*
 * Keeps translations for one distribution and environment, keyed by locale. Construction starts a
 * background read of the disk cache and registers a receiver that, when the system locale changes,
 * clears the held translations, reads the cache again and refetches. fetchTranslations calls the
 * repository on a background thread and posts the response to the callback on the main thread.
 * awaitTranslations blocks on the latest cache-read thread, then returns whatever translations are
 * held.
 */
package com.ixmevel.android.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.ixmevel.android.sdk.repo.PhraseDiskCache
import java.util.Locale
import l10n.sdk.android.core.CachedTranslations
import l10n.sdk.android.core.Translations
import l10n.sdk.android.core.TranslationsCallback
import l10n.sdk.android.core.getAppVersion
import l10n.sdk.android.core.log
import l10n.sdk.android.core.startThread
import l10n.sdk.android.core.toBase64
import l10n.sdk.android.core.data.DeviceInfo
import l10n.sdk.android.core.data.StoredTranslations
import l10n.sdk.android.core.data.TranslationRepository

class PhraseImpl
(
    context: Context, val distribution: String, val environment: String, var locale: String?
) {
    private var version: String? = null

    // Written by the cache-read thread and the locale receiver, and read by callers of
    // awaitTranslations, so it is volatile.
    @Volatile private var translations: Translations? = null
    private var buildNumber: Int? = null
    private var loadThread: java.lang.Thread? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private val deviceInfo = DeviceInfo(context)
    private val diskCache = PhraseDiskCache(context)
    private val repository = TranslationRepository(
        distribution, environment, diskCache
    )
    private val appId = getAppVersion(context)

    init {
        loadCachedTranslations()

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED)
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                log("Locale changed: ${Locale.getDefault()}")
                translations = null
                loadCachedTranslations()
                fetchTranslations()
            }
        }, intentFilter)
    }

    // An explicit locale wins; if it is null, the device default's toString form is used.
    private fun currentLocale(): String = locale ?: Locale.getDefault().toString()

    // Each distribution, environment and locale combination gets its own cache entry.
    private fun buildKey(locale: String): String =
        "$distribution-$environment-$locale".toBase64()

    private fun loadCachedTranslations() {
        // The locale is read before the thread starts, so the cache key and the CachedTranslations
        // share one value.
        val loc = currentLocale()

        loadThread = startThread {
            val diskTranslations: StoredTranslations? = diskCache[buildKey(loc)]
            // On a cache miss, translations keeps its old value, which is null right after a
            // locale change.
            if (diskTranslations != null) {
                translations = CachedTranslations(diskTranslations, loc)
            }
        }
    }

    fun awaitTranslations(): Translations? {
        // Waits only for the most recent cache read; the result is still null if nothing was
        // cached.
        loadThread?.join()
        return translations
    }

    fun setVersion(version: String) {
        this.version = version
    }

    fun fetchTranslations(callback: TranslationsCallback? = null) {
        currentLocale().let { loc: String ->
            val key = buildKey(loc)

            startThread {
                val translationResponse = repository.fetch(
                    currentLocale(),
                    key,
                    deviceInfo.deviceId(),
                    "3.0.1",
                    deviceInfo.osVersion(),
                    deviceInfo.cachedVersion(key),
                    version ?: appId,
                    buildNumber
                )

                // The response is handed to the callback on the main looper and is not stored in
                // translations here.
                mainHandler.post {
                    callback?.onResponse(translationResponse)
                }
            }
        }
    }
}
