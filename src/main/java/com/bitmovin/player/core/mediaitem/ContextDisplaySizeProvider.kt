package com.bitmovin.player.core.mediaitem

import android.content.Context
import com.google.android.exoplayer2.util.Util

// The display size is evaluated once and then cached.
internal class ContextDisplaySizeProvider(private val context: Context) : DisplaySizeProvider {
    /**
     * lazy reads the display mode on the first call only. Later display mode changes are not
     * reflected.
     */
    private val displaySizeLazy = lazy { GridPointMapper.toGridPoint(Util.getCurrentDisplayModeSize(context)) }

    override fun getDisplaySize() = displaySizeLazy.value
}
