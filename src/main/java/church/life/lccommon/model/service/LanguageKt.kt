/*
 * Builds a Language from a code string, taking its value from toLanguageName.
 */
@file:JvmName("LanguageKt")

package church.life.lccommon.model.service

import church.life.lccommon.extensions.toLanguageName

fun String.toLanguage(): Language = Language(
    code = this,
    value = this.toLanguageName
)
