package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.media.MediaType
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.beginLoadingMedia
import church.life.lccommon.viewmodel.reducers.beginLoadingMessageNotes
import church.life.lccommon.viewmodel.reducers.clearMedia
import church.life.lccommon.viewmodel.reducers.endLoadingMedia
import church.life.lccommon.viewmodel.reducers.loadAllMediaCollection
import church.life.lccommon.viewmodel.reducers.loadAllMediaCollectionForType
import church.life.lccommon.viewmodel.reducers.loadChannelButtons
import church.life.lccommon.viewmodel.reducers.loadMediaCollection
import church.life.lccommon.viewmodel.reducers.loadMediaItem
import church.life.lccommon.viewmodel.reducers.loadMessageNotes
import church.life.lccommon.viewmodel.reducers.loadRecentMediaCollections

/**
 * The finally block clears the loading flag even if the load throws or the coroutine is cancelled.
 */
suspend fun CommonViewModel.onAllMediaCollectionAppear(type: MediaType) {
    try {
        beginLoadingMedia(stateManager)
        loadAllMediaCollectionForType(stateManager, false, type)
    } finally {
        endLoadingMedia(stateManager)
    }
}

suspend fun CommonViewModel.onMediaAppear() {
    try {
        beginLoadingMedia(stateManager)
        // These three loads run one after another under a single loading span; false is the value
        // the refresh handler replaces with true.
        loadRecentMediaCollections(stateManager, false)
        loadAllMediaCollection(stateManager, false)
        loadChannelButtons(stateManager, false)
    } finally {
        endLoadingMedia(stateManager)
    }
}

fun CommonViewModel.onMediaClear() {
    clearMedia(stateManager)
}

suspend fun CommonViewModel.onMediaCollectionAppear(id: String) {
    try {
        beginLoadingMedia(stateManager)
        loadMediaCollection(stateManager, false, id)
    } finally {
        endLoadingMedia(stateManager)
    }
}

/**
 * Unlike the other media handlers, this load sets no media loading flag.
 */
suspend fun CommonViewModel.onMediaItemAppear(collectionId: String, id: String) {
    loadMediaItem(stateManager, false, collectionId, id)
}

suspend fun CommonViewModel.onMediaRefresh() {
    try {
        beginLoadingMedia(stateManager)
        // Same sequence as onMediaAppear, but each load is passed true.
        loadRecentMediaCollections(stateManager, true)
        loadAllMediaCollection(stateManager, true)
        loadChannelButtons(stateManager, true)
    } finally {
        endLoadingMedia(stateManager)
    }
}

suspend fun CommonViewModel.onMessageNotesTap() {
    // The notes loading flag is set before the load starts.
    beginLoadingMessageNotes(stateManager)
    return loadMessageNotes(stateManager, true)
}
