// Stands in for the Phrase SDK's core helpers and translation types (package l10n.sdk.android.core),
// which no registry serves.
package l10n.sdk.android.core

import android.content.Context
import android.util.Base64
import android.util.Log
import kotlin.concurrent.thread
import l10n.sdk.android.core.data.StoredTranslations

interface Translations

/** Translations read from the disk cache for one locale. */
class CachedTranslations(val stored: StoredTranslations, val locale: String) : Translations

fun interface TranslationsCallback {
    fun onResponse(translations: Translations?)
}

fun getAppVersion(context: Context): String? =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName

fun log(message: String) {
    Log.d("Phrase", message)
}

fun startThread(block: () -> Unit): Thread = thread(block = block)

fun String.toBase64(): String = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
