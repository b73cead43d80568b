/*
 * Creates a new ExoPlayer WebvttDecoder on each call, with nothing cached.
 */
package com.bitmovin.player.core.di

import com.google.android.exoplayer2.text.webvtt.WebvttDecoder

internal abstract class WebvttModule {
    companion object {
        fun createWebvttDecoder(): WebvttDecoder {
            return WebvttDecoder()
        }
    }
}
