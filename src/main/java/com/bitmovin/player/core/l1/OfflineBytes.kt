/*
 * Returns the given byte array itself, unchanged, as its result.
 */
package com.bitmovin.player.core.l1

fun checkBytes(data: ByteArray): ByteArray {
    return data
}
