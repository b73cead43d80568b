/*
 * Stores early crash reports as JSON files, one per crash, in an EarlyCrashDirectory, using the
 * saving timestamp as the crash id and file name. Each method hands its body to the given
 * ExecMode, through execute or, when a value is returned, executeForResult. Each body first fills
 * the shared directory field from the factory. Reads, deletes and trims do nothing when that
 * directory is not on disk, but saveCrash creates it.
 */
package com.instabug.early_crash.caching

import com.instabug.early_crash.threading.ExecMode
import com.instabug.library.internal.filestore.CreateNewFile
import com.instabug.library.internal.filestore.DeleteFile
import com.instabug.library.internal.filestore.DeleteOldestFilesOnLimit
import com.instabug.library.internal.filestore.FileSelector
import com.instabug.library.internal.filestore.JSONObjectAggregator
import com.instabug.library.internal.filestore.MostRecentFileSelector
import com.instabug.library.internal.filestore.OperationScopeBuilder
import com.instabug.library.internal.filestore.ReadJSONFromFile
import com.instabug.library.internal.filestore.WriteJSONToFile
import com.instabug.library.util.extenstions.deleteRecursivelyDefensive
import com.instabug.library.util.extenstions.mkdirsDefensive
import com.instabug.library.util.extenstions.takeIfExists
import org.json.JSONObject
import java.io.File

internal class EarlyCrashCache(
    private val directoryFactory: EarlyCrashDirectory.EarlyCrashDirectoryFactory,
) : EarlyCrashStore {

    /**
     * Holds the factory's result. It stays null while the factory returns null, so each later call
     * tries the factory again.
     */
    private var directory: EarlyCrashDirectory? = null

    override fun getMostRecentCrash(execMode: ExecMode): Pair<String, JSONObject>? = execMode.executeForResult {
        directory = directory ?: directoryFactory()

        // This local shadows the field with a non-null value. The block returns null when no
        // directory was built or it does not exist on disk.
        val directory = this.directory?.takeIfExists() ?: return@executeForResult null

        val file: File? = MostRecentFileSelector()(directory)

        if (file == null) {
            null
        } else {
            // The selector lambda ignores its argument and returns the file chosen above, so the
            // read targets that same file.
            val crash = ReadJSONFromFile({ file }, JSONObjectAggregator())(directory)
            if (crash == null) {
                null
            } else {
                // The id is the file name without its extension, so 42.txt gives "42", the form
                // getCrash and deleteCrash accept.
                Pair(file.nameWithoutExtension, crash)
            }
        }
    }

    override fun deleteCrash(id: String, execMode: ExecMode) {
        execMode.execute {
            directory = directory ?: directoryFactory()

            directory?.takeIfExists()?.let {
                DeleteFile(
                    createFileSelector(id)
                )(it)
            }

        }
    }

    override fun saveCrash(timestamp: Long, crashJson: JSONObject, execMode: ExecMode) {
        execMode.execute {
            directory = directory ?: directoryFactory()
            directory?.let {
                if (!it.exists()) {
                    // This lets a save after clearAll, which deletes the whole directory, still
                    // find a place to write.
                    it.mkdirsDefensive()
                }
                val selector = createFileSelector(timestamp.toString())
                // The file is created before the JSON is written, and both steps share one
                // selector pointing at <timestamp>.txt.
                OperationScopeBuilder(
                    CreateNewFile(selector)
                ).continueWith(WriteJSONToFile(selector, crashJson)).buildAndExecute(it)
            }



        }
    }

    override fun clearAll(execMode: ExecMode) {
        execMode.execute {
            directory = directory ?: directoryFactory()
            directory?.takeIfExists()?.deleteRecursivelyDefensive()
        }
    }

    // Crash ids are the stored file names without their extension.
    override fun getCrashFiles(execMode: ExecMode): List<String> = execMode.executeForResult {
        directory = directory ?: directoryFactory()

        directory?.takeIfExists()?.listFiles()?.map { it.nameWithoutExtension } ?: emptyList()
    }

    override fun getCrash(id: String, execMode: ExecMode): JSONObject? = execMode.executeForResult {
        directory = directory ?: directoryFactory()

        directory?.takeIfExists()?.let {
            ReadJSONFromFile(createFileSelector(id), JSONObjectAggregator())(it)
        }
    }

    override fun trimOldestFiles(limit: Int, execMode: ExecMode) {
        execMode.execute {
            directory = directory ?: directoryFactory()

            directory?.takeIfExists()?.let {
                DeleteOldestFilesOnLimit(
                    fileLimit = limit
                )(it)
            }
        }
    }

    private fun createFileSelector(id: String): FileSelector = FileSelector {
        resolveFile(id, it)
    }

    /**
     * Maps an id to <id>.txt inside the cached directory, or to null when that directory is
     * missing. The ear argument is not read.
     */
    private fun resolveFile(id: String, ear: EarlyCrashDirectory): File? {
        directory = directory ?: directoryFactory()
        return directory?.takeIfExists()?.getCrashFile(id)
    }
}
