/*
 * Wraps the given file in a new Storage instance on each call.
 */
package com.bitmovin.player.core.storage

import java.io.File

internal fun createFileStorage(file: File): Storage {
    return Storage(file)
}
