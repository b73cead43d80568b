package com.bitmovin.player.core.offline2

import java.io.File

/**
 * Calculates total file size, particularly useful for directories, including files and subdirectories.
 *
 * @param file File or directory for size calculation.
 * @return Total file size in bytes.
 */
internal fun getDirectorySize(file: File): Long {
    return getFileSize(file)
}

/**
 * Recursively calculates file size.
 *
 * @param file File or directory.
 * @return File size in bytes.
 */
private fun getFileSize(file: File): Long {
    var size: Long = 0
    // A path that does not exist counts as 0 bytes.
    if (file.exists()) {
        if (!file.isDirectory) {
            size = file.length()
        } else {
            // A directory's own reported length is added as well, so the total can exceed the sum
            // of its files.
            val fileSize = file.length()
            size += fileSize
            // listFiles returns null when the directory cannot be read, and then only its own
            // length counts.
            file.listFiles()?.forEach { size += getFileSize(it) }
        }
    }
    return size
}
