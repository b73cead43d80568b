/*
 * Downloads audio and video MP4 files for media items through the system DownloadManager and
 * tracks each download's status and progress in a state flow keyed by DownloadMediaItem.
 * downloadMediaItem enqueues a request, records the item in the app state and marks it pending.
 * checkDownloadStateIfNeeded then queries DownloadManager for every item in the app state,
 * rewrites the status map and emits a readable message on failure. Files live in a .lifechurch
 * folder under external app storage when it is mounted, otherwise under internal storage. delete
 * removes the file, the DownloadManager entry, the map entry and the app-state record together.
 */
package church.life.app.media

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import church.life.app.R
import church.life.app.util.ContextUtil
import church.life.app.util.Settings
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.downloads.DownloadMediaItem
import church.life.lccommon.model.downloads.DownloadMediaType
import church.life.lccommon.model.downloads.DownloadStatus
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.network.NetworkConnectionState
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.events.onDeleteDownloadedItem
import church.life.lccommon.viewmodel.events.onUpdateDownloadedItem
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

class DownloadMediaManager private constructor(private val context: Context) {
    private var downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Maps each item to (status, progress from 0 to 1); it is replaced with a fresh copy on each
     * change so collectors of downloadData see a new value.
     */
    private var _downloadData = MutableStateFlow<MutableMap<DownloadMediaItem, Pair<DownloadStatus, Float>>>(mutableMapOf())
    val downloadData: StateFlow<Map<DownloadMediaItem, Pair<DownloadStatus, Float>>> = _downloadData
    /**
     * Has no replay buffer, so a message emitted while nobody collects is lost.
     */
    private val _errorMessage = MutableSharedFlow<String>()
    val errorMessage = _errorMessage.asSharedFlow()

    companion object {
        @Volatile
        private var instance: DownloadMediaManager? = null
        // Uses double-checked locking: the volatile read skips the lock once the instance is set,
        // and the second check inside synchronized keeps two threads from building two instances.
        // Only the application context is kept, so the singleton holds no activity.
        fun getInstance(context: Context): DownloadMediaManager {
            return instance ?: synchronized(this) {
                instance ?: DownloadMediaManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    private fun getDownloadDirectory(file: File) = File(file, ".lifechurch")
    /**
     * Reads the current app-state snapshot; the cast assumes the view model's state is an
     * AppState.
     */
    private fun getDownloadsState() = (AppViewModel.model.stateFlow.value as AppState).downloads
    private fun getDownloadedItems(): List<DownloadMediaItem> = getDownloadsState().items
    /**
     * When external storage is mounted, both media types share one folder in the first external
     * files directory, so type only matters for the internal fallback.
     */
    private fun getExternalDownloadDirectory(type: DownloadMediaType): File {
        return if (isExternalStorageWritable()) {
            val dir = getDownloadDirectory(ContextCompat.getExternalFilesDirs(context, null)[0])
            if (!dir.exists()) dir.mkdirs()
            dir
        } else {
            getInternalDownloadDirectory(type)
        }
    }

    private fun getExternalFile(fileName: String, type: DownloadMediaType): File {
        return File(getExternalDownloadDirectory(type), fileName)
    }

    /**
     * The file name carries the type: for example, id 42 with VIDEO gives 42.video.mp4, so the
     * audio and video files of one item never collide in the shared external folder.
     */
    private fun getFileId(id: String, type: DownloadMediaType) = "$id.${type.name.lowercase()}.mp4"

    /**
     * App-private storage; [type] selects DIRECTORY_MUSIC or DIRECTORY_MOVIES.
     */
    private fun getInternalDownloadDirectory(type: DownloadMediaType): File {
        val directoryName = if (type == DownloadMediaType.AUDIO) Environment.DIRECTORY_MUSIC else Environment.DIRECTORY_MOVIES
        // Audio ends up under filesDir/Music/.lifechurch and video under
        // filesDir/Movies/.lifechurch, and the folders are created on first use.
        val dir = getDownloadDirectory(File(ContextUtil.getApplicationContext().filesDir, directoryName))
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    private fun getInternalFile(fileName: String, type: DownloadMediaType): File {
        return File(getInternalDownloadDirectory(type), fileName)
    }

    /**
     * The location is chosen at request time, which is why getFile checks both places later.
     */
    private fun getNewFile(id: String, type: DownloadMediaType): File {
        return if (isExternalStorageWritable()) {
            getExternalFile(getFileId(id, type), type)
        } else {
            getInternalFile(getFileId(id, type), type)
        }
    }

    /**
     * Polls each item's DownloadManager row by its downloadId. Statuses other than running,
     * successful and failed, such as pending or paused, leave the map entry as it was.
     */
    private suspend fun handleDownloadState() {
        val downloadedItems = getDownloadedItems()
        downloadedItems.forEach { downloadedMediaItem ->
            val query = DownloadManager.Query().apply {
                setFilterById(downloadedMediaItem.downloadId)
            }
            downloadManager.query(query).use { cursor ->
                val totalSizeIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val bytesDownloadedSoFarIndex: Int = cursor.getColumnIndex(
                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR
                )
                val statusIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val errorIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)

                // A missing row or a missing column is treated as deleted, which drops the item
                // from the map but not from the app state.
                if (cursor.moveToFirst() &&
                    totalSizeIndex != -1 && bytesDownloadedSoFarIndex != -1 &&
                    statusIndex != -1 && errorIndex != -1
                ) {
                    val totalSize = cursor.getLong(totalSizeIndex).toFloat()
                    val bytesDownloadedSoFar = cursor.getLong(bytesDownloadedSoFarIndex).toFloat()
                    val errorCode = cursor.getInt(errorIndex)
                    val status = cursor.getInt(statusIndex)
                    when (status) {
                        DownloadManager.STATUS_RUNNING -> {
                            // For example, 5,000,000 of 20,000,000 bytes gives a progress of 0.25.
                            val progress: Float = bytesDownloadedSoFar / totalSize
                            updateDownloadData(downloadedMediaItem, DownloadStatus.STATUS_RUNNING, progress)
                        }

                        DownloadManager.STATUS_SUCCESSFUL -> {
                            updateDownloadData(
                                downloadedMediaItem, DownloadStatus.STATUS_SUCCESSFUL, 1f
                            )
                        }


                        // Failure is recorded with progress 0 before the message is emitted, and
                        // the REASON column's code picks the message text.
                        DownloadManager.STATUS_FAILED -> {
                            updateDownloadData(downloadedMediaItem, DownloadStatus.STATUS_FAILED)
                            val errorMessage = when (errorCode) {
                                DownloadManager.ERROR_INSUFFICIENT_SPACE -> context.getString(R.string.error_storage_space)
                                DownloadManager.ERROR_CANNOT_RESUME -> context.getString(R.string.error_network_download)
                                else -> context.getString(R.string.generic_error)
                            }
                            _errorMessage.emit(errorMessage)
                        }
                    }
                } else {
                    updateDownloadData(downloadedMediaItem, DownloadStatus.STATUS_DELETED)
                }
            }
        }
    }

    private fun isExternalStorageWritable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    private fun updateDownloadData(
        downloadMediaItem: DownloadMediaItem,
        status: DownloadStatus,
        progress: Float = 0f,
    ) {
        // Works on a copy because the StateFlow only emits when the new value differs from the
        // current one; mutating the held map in place and reassigning it would not notify
        // collectors.
        val updatedDownloads = _downloadData.value.toMutableMap()
        if (status == DownloadStatus.STATUS_DELETED) {
            updatedDownloads.remove(downloadMediaItem)
        } else {
            // The tracking event fires only on the first transition into successful for an item
            // already in the map. Later polls that see success again do not track it again, and an
            // item absent from the map is stored without tracking.
            updatedDownloads[downloadMediaItem]?.let { previous ->
                if (previous.first != DownloadStatus.STATUS_SUCCESSFUL &&
                    status == DownloadStatus.STATUS_SUCCESSFUL
                ) {
                    TrackingUtil.trackEvent(
                        TrackingEvent.DOWNLOAD_MEDIA, mapOf(
                            TrackingParameter.MEDIA_ITEM_ID to downloadMediaItem.mediaItemId,
                            TrackingParameter.MEDIA_PLAYER_TYPE to downloadMediaItem.type.value
                        )
                    )
                }
            }
            updatedDownloads[downloadMediaItem] = status to progress
        }
        _downloadData.value = updatedDownloads
    }

    suspend fun checkDownloadStateIfNeeded() {
        handleDownloadState()
    }

    /**
     * The file is deleted even when no app-state record matches; the DownloadManager removal and
     * both state updates need a match.
     */
    fun delete(mediaItemId: String, type: DownloadMediaType) {
        val downloadedFile = getFile(mediaItemId, type)
        val downloadedMedia = getDownloadedItems().find {
            it.mediaItemId == mediaItemId && it.type == type
        }
        downloadedFile?.delete()
        downloadedMedia?.let { downloadMediaItem ->
            downloadManager.remove(downloadMediaItem.downloadId)
            updateDownloadData(downloadMediaItem, DownloadStatus.STATUS_DELETED)
            AppViewModel.model.onDeleteDownloadedItem(downloadMediaItem)
        }
    }

    /**
     * Each item goes through delete, so its file, DownloadManager entry and records are removed
     * one at a time.
     */
    fun deleteAllDownloadedItems() {
        getDownloadsState().items.forEach { downloadedItem ->
            delete(downloadedItem.mediaItemId, downloadedItem.type)
        }
    }

    suspend fun downloadMediaItem(
        mediaItem: MediaItem,
        type: DownloadMediaType
    ) {
        // Any connection state except Unavailable allows the request; otherwise only an error
        // message is emitted.
        if (AppViewModel.model.stateFlow.value.network.connectionState != NetworkConnectionState.Unavailable) {
            val contentUrl = when (type) {
                DownloadMediaType.AUDIO -> mediaItem.audioDownloadUrl
                DownloadMediaType.VIDEO -> mediaItem.videoDownloadUrl
            }
            // If there is no URL for the requested type, the call ends silently without emitting
            // an error.
            if (contentUrl.isNullOrEmpty()) return

            val uri = Uri.parse(contentUrl)
            val destinationFile = getNewFile(mediaItem.id, type)
            val request = DownloadManager.Request(uri).apply {
                setTitle(mediaItem.title)
                setDestinationUri(
                    Uri.fromFile(destinationFile)
                )
                setDescription("Downloading")
                // No system notification is shown, so progress reaches the UI only through
                // downloadData.
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                setAllowedOverMetered(!Settings.settings().isDownloadOnlyOnWifi)
                // With "Download only on Wi-Fi" on, a metered network keeps the request waiting;
                // roaming always does.
                setAllowedOverRoaming(false)
            }

            // The returned id is stored in DownloadMediaItem and is the key later used to query or
            // remove this download.
            val downloadId = downloadManager.enqueue(request)

            val downloadMediaItem =
                DownloadMediaItem(mediaItem.id, type, downloadId)
            AppViewModel.model.onUpdateDownloadedItem(downloadMediaItem)
            updateDownloadData(downloadMediaItem, DownloadStatus.STATUS_PENDING)
        } else {
            _errorMessage.emit(context.getString(R.string.error_network_download))
        }
    }

    /**
     * The external copy wins when both exist, and the result is null if neither is present. When
     * external storage is not mounted, both lookups resolve to the same internal path.
     */
    fun getFile(id: String, type: DownloadMediaType): File? {
        val externalFile = getExternalFile(getFileId(id, type), type)
        val internalFile = getInternalFile(getFileId(id, type), type)
        return when {
            externalFile.exists() -> externalFile
            internalFile.exists() -> internalFile
            else -> null
        }
    }
}
