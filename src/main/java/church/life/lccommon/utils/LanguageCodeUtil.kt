/*
 * Returns the language of the app configuration's first locale, or null when the locale list is
 * empty.
 */
package church.life.lccommon.utils

import androidx.core.os.ConfigurationCompat
import church.life.lccommon.persistence.appContext

fun languageCode(): String? = ConfigurationCompat.getLocales(appContext.resources.configuration).takeIf { it.size() > 0 }?.get(0)?.language
