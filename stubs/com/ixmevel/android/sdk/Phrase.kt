// Stands in for the Phrase over-the-air translations SDK's entry object (renamed com.ixmevel here),
// which no registry serves. It hands on to the project's PhraseImpl; the member names are those
// the app calls.
package com.ixmevel.android.sdk

import android.content.Context

object Phrase {

    @Volatile
    internal var impl: PhraseImpl? = null

    /** Sets the SDK up for a distribution and environment secret; cached translations load at once. */
    fun f(context: Context, distributionId: String, environmentSecret: String) {
        impl = PhraseImpl(context.applicationContext, distributionId, environmentSecret, null)
    }

    /** Fetches the current translations for the device locale. */
    fun h() {
        impl?.fetchTranslations()
    }

    object a_5 {
        /** Sets the app version sent with fetches. */
        fun d(version: String) {
            impl?.setVersion(version)
        }
    }
}
