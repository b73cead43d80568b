/*
 * Forwards each delete or update of a downloaded media item straight to the state manager's
 * reducers, adding no logic of its own.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.downloads.DownloadMediaItem
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.deleteDownloadedItem
import church.life.lccommon.viewmodel.reducers.updateDownloadedItem

fun CommonViewModel.onDeleteDownloadedItem(item: DownloadMediaItem) =
    stateManager.deleteDownloadedItem(item)

fun CommonViewModel.onUpdateDownloadedItem(item: DownloadMediaItem) =
    stateManager.updateDownloadedItem(item)
