/*
 * Media screen events that turn appear, refresh and tap actions into calls on the view model's
 * stateManager reducers. Most loaders wrap their work between beginLoadingMedia and
 * endLoadingMedia, so one shared media loading flag covers the whole sequence. The boolean passed
 * first to each reducer is false on appear and true on refresh.
 */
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

suspend fun CommonViewModel.onAllMediaCollectionAppear(type: MediaType) {
    try {
        stateManager.beginLoadingMedia()
        stateManager.loadAllMediaCollectionForType(false, type)
    } finally {
        // The finally block runs endLoadingMedia even when the load throws or the coroutine is
        // cancelled, so the loading flag is not left switched on.
        stateManager.endLoadingMedia()
    }
}

suspend fun CommonViewModel.onMediaAppear() {
    try {
        stateManager.beginLoadingMedia()
        // The three loads run one after another, not in parallel; if one throws, the later ones
        // are skipped, but loading still ends in the finally block.
        stateManager.loadRecentMediaCollections(false)
        stateManager.loadAllMediaCollection(false)
        stateManager.loadChannelButtons(false)
    } finally {
        stateManager.endLoadingMedia()
    }
}

fun CommonViewModel.onMediaClear() {
    stateManager.clearMedia()
}

/**
 * bySlug defaults to false and is forwarded unchanged together with id.
 */
suspend fun CommonViewModel.onMediaCollectionAppear(id: String, bySlug: Boolean = false) {
    try {
        stateManager.beginLoadingMedia()
        stateManager.loadMediaCollection(false, id, bySlug)
    } finally {
        stateManager.endLoadingMedia()
    }
}

/**
 * Unlike the other media loaders, nothing here touches the shared media loading flag; collectionId
 * may be null.
 */
suspend fun CommonViewModel.onMediaItemAppear(collectionId: String?, id: String) {
    stateManager.loadMediaItem(false, collectionId, id)
}

suspend fun CommonViewModel.onMediaRefresh() {
    try {
        stateManager.beginLoadingMedia()
        // Same sequence as onMediaAppear, but each reducer gets true instead of false.
        stateManager.loadRecentMediaCollections(true)
        stateManager.loadAllMediaCollection(true)
        stateManager.loadChannelButtons(true)
    } finally {
        stateManager.endLoadingMedia()
    }
}

/**
 * Marks message notes as loading, then loads them with true and returns what loadMessageNotes
 * returns.
 */
suspend fun CommonViewModel.onMessageNotesTap() {
    stateManager.beginLoadingMessageNotes()
    return stateManager.loadMessageNotes(true)
}
