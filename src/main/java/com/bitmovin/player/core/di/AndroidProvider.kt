/*
 * Supplies Android platform objects derived from a Context: its main looper, a Handler on a given
 * looper, a private preferences file and its assets.
 */
package com.bitmovin.player.core.di

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper

class AndroidProvider {
    fun provideMainLooper(context: Context): Looper {
        return context.mainLooper
    }

    fun createHandler(looper: Looper): Handler {
        return Handler(looper)
    }

    fun provideSharedPreferences(
        context: Context
    ): SharedPreferences {
        // Fixed file name, so each call reaches the same private store.
        return context.getSharedPreferences(
            "026433e40b436a8d1b14695e0579aa1b",
            Context.MODE_PRIVATE
        )
    }

    fun provideAssets(
        context: Context
    ): AssetManager {
        return context.assets
    }
}
