package com.bitmovin.player.core.mediaitem

import android.util.Base64

/**
 * Base64url without padding or line breaks, as JWK expects. For example, bytes FB FF give "-_8"
 * instead of "+/8=".
 */
internal fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

/**
 * Adds a leading zero so the hex pairs line up, e.g. "abc" becomes "0abc". Used before hexToBytes
 * so the odd-length branch is not hit.
 */
internal fun String.padToEvenLength(): String {
    return if (length % 2 != 0) "0$this" else this
}

// Converts a hexadecimal string into a byte array
// by converting pairs of hex digits into bytes. Returns an empty array
// if the length is odd.
internal fun String.hexToBytes() = when {
    length % 2 != 0 -> kotlin.ByteArray(0) // Early exit if length is odd
    else -> kotlin.ByteArray(length / 2) { i ->
        // Take each pair of characters, compute the byte value
        ((this[2 * i].hexDigitValue(16) shl 4) + this[2 * i + 1].hexDigitValue(16)).toByte()
    }
}

internal fun Char.hexDigitValue(radix: Int) = Character.digit(this, radix)
