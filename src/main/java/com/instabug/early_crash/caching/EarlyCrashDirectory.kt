/*
 * Names the early_crashes subdirectory under a parent Directory. Its factory returns null when no
 * Context is available or the root directory getter gives null, and callers treat that as having
 * no storage.
 */
package com.instabug.early_crash.caching

import android.content.Context
import com.instabug.library.internal.filestore.Directory
import com.instabug.library.internal.filestore.DirectoryFactory
import com.instabug.library.util.extenstions.toDirectory
import java.io.File

internal class EarlyCrashDirectory(
    parent: Directory
) : Directory(
    parent,
    name = "early_crashes",
) {

    /**
     * Builds the path only and does not touch disk; id 42 gives early_crashes/42.txt.
     */
    fun getCrashFile(id: String): File {
        val file = File(this, "$id.txt")
        return file
    }

    internal class EarlyCrashDirectoryFactory(
        private val ctxGetter: () -> Context?,
        private val rootDirGetter: (Context) -> File?
    ) : DirectoryFactory {
        override fun invoke(): EarlyCrashDirectory? {
            val context = ctxGetter()
            if (context == null) {
                return null
            }
            val directory = rootDirGetter(context)?.toDirectory()
            return if (directory != null) EarlyCrashDirectory(directory) else null
        }
    }
}
