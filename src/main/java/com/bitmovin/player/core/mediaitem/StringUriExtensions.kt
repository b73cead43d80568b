/*
 * Adds String conversions to Android Uri and java.net.URL.
 */
package com.bitmovin.player.core.mediaitem

import android.net.Uri
import java.net.MalformedURLException
import java.net.URL

internal fun String.toUri(): Uri = Uri.parse(this)

/**
 * Throws MalformedURLException for a string that cannot be parsed.
 */
@Throws(MalformedURLException::class)
internal fun String.toUrl(): URL = URL(this)
