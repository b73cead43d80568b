// Stands in for the Phrase SDK's device info, stored translations and translation repository
// (package l10n.sdk.android.core.data), which no registry serves. The repository is plain, as for
// an SDK service: it reaches no server and answers with what the disk cache holds.
package l10n.sdk.android.core.data

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.ixmevel.android.sdk.repo.PhraseDiskCache
import l10n.sdk.android.core.CachedTranslations
import l10n.sdk.android.core.Translations

class StoredTranslations(val version: String?, val strings: Map<String, String>)

class DeviceInfo(private val context: Context) {

    fun deviceId(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun osVersion(): String = Build.VERSION.RELEASE

    fun cachedVersion(key: String): String? = PhraseDiskCache(context)[key]?.version
}

class TranslationRepository(
    val distribution: String,
    val environment: String,
    private val diskCache: PhraseDiskCache,
) {
    fun fetch(
        locale: String,
        key: String,
        deviceId: String?,
        sdkVersion: String,
        osVersion: String,
        cachedVersion: String?,
        appVersion: String?,
        buildNumber: Int?,
    ): Translations? = diskCache[key]?.let { CachedTranslations(it, locale) }
}
