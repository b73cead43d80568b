/*
 * Writes a cache file under cacheDir/phrase named by the Base64 of "app-prod-en_US", the three
 * strings given to PhraseImpl joined by dashes, then checks that PhraseImpl for en_US loads it as
 * CachedTranslations and that de_DE, with no file, gives null.
 */
package com.ixmevel.android.sdk

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import java.io.File
import l10n.sdk.android.core.CachedTranslations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhraseImplTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun loadsCachedTranslationsForItsLocaleKey() {
        // NO_WRAP keeps line breaks out of the encoded text used as a file name.
        val key = Base64.encodeToString("app-prod-en_US".toByteArray(), Base64.NO_WRAP)
        File(context.cacheDir, "phrase").apply { mkdirs() }.resolve(key)
            .writeText("_version=7\ngreeting=Hello\n")

        val translations = PhraseImpl(context, "app", "prod", "en_US").awaitTranslations() as CachedTranslations
        assertEquals("en_US", translations.locale)
        // The _version line is expected to stay out of the strings map.
        assertEquals(mapOf("greeting" to "Hello"), translations.stored.strings)

        assertNull(PhraseImpl(context, "app", "prod", "de_DE").awaitTranslations())
    }
}
