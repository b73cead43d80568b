/*
 * Polls a download manager for state changes and forwards deletions to it.
 * startCheckingDownloadState starts a job that ticks every 500 ms through periodicFlow, and each
 * tick asks the manager to check download state. Polling runs until cancelCheckingDownloadState is
 * called or the view model's scope is cancelled.
 */
package church.life.app.media.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import church.life.app.media.DownloadMediaManager
import church.life.lccommon.model.downloads.DownloadMediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class DownloadsListViewModel(context: Application) : ViewModel() {

    val context = context

    private var checkDownloadJob: Job? = null
    var downloadManager: DownloadMediaManager = DownloadMediaManager.getInstance(context)
        private set

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    private fun checkDownloadedItemsState() {
        viewModelScope.launch {
            downloadManager.checkDownloadStateIfNeeded()
        }
    }

    fun delete(item: DownloadMediaItem) {
        downloadManager.delete(item.mediaItemId, item.type)
    }

    // Emits immediately, then once after every interval, until the collector is cancelled.
    private fun periodicFlow(intervalMillis: Long): Flow<Unit> = flow {
        while (true) {
            emit(Unit)
            delay(intervalMillis)
        }
    }

    fun startCheckingDownloadState() {
        // Cancelling any earlier job first means repeated calls never leave two polling loops
        // running.
        checkDownloadJob?.cancel()
        checkDownloadJob = viewModelScope.launch(Dispatchers.IO) {
            periodicFlow(500L).collect {
                // Each tick launches a separate coroutine in viewModelScope, not a child of
                // checkDownloadJob, so cancelling the polling job does not stop a check already
                // started.
                checkDownloadedItemsState()
            }
        }
    }

    fun cancelCheckingDownloadState() {
        checkDownloadJob?.cancel()
    }
}
