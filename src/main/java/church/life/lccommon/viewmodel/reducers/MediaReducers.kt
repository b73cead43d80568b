/*
 * Reducer extensions on StateManager that move media data from mediaRepository into the app state.
 * Each loader awaits a repository call, then assigns a copy of state whose media (or home) part
 * holds the result. The begin and end helpers only flip loading flags, so callers wrap loaders
 * with them. Loaders replace collections or items wholesale, so when several run at once the last
 * write wins. loadChannelButtons alone writes through mutableStateFlow.update instead of assigning
 * state.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.model.media.MessageNoteLoadingState
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.MediaState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

internal fun StateManager.beginLoadingMedia() {
    state = state.copy(media = state.media.copy(isLoading = true))
}

internal fun StateManager.beginLoadingMessageNotes() {
    state = state.copy(media = state.media.copy(messageNotesLoadingState = MessageNoteLoadingState.LOADING))
}

/**
 * Repository data is cleared first, then media state goes back to MediaState defaults.
 */
internal fun StateManager.clearMedia() {
    mediaRepository.clear(true)
    state = state.copy(media = MediaState())
}

internal fun StateManager.endLoadingMedia() {
    state = state.copy(media = state.media.copy(isLoading = false))
}

internal suspend fun StateManager.loadAllMediaCollection(forceRefresh: Boolean) = coroutineScope {
    // MESSAGES is skipped here; loadRecentMediaCollections loads that type.
    val types = state.media.types.filter { it != MediaType.MESSAGES }
    // Each type runs in its own async child of coroutineScope, so one failure cancels the rest and
    // the call rethrows it.
    val deferredCollections = types.map { type ->
        async { loadAllMediaCollectionForType(forceRefresh, type) }
    }

    // Waits for every child before the scope returns.
    deferredCollections.map { it.await() }.map { print(it.toString()) }
}

internal suspend fun StateManager.loadAllMediaCollectionForType(forceRefresh: Boolean, mediaType: MediaType) {
    val collections = mediaRepository.updateAllMediaCollection(forceRefresh, mediaType)
    state = state.copy(media = state.media.copy(collections = collections))
    // Types with hasMediaCollections stop after collections. Other types also load the items of
    // their first collection; if there is none, nothing more happens.
    if (mediaType.hasMediaCollections) return
    val firstCollection = state.media.collections(mediaType).firstOrNull() ?: return
    val items = mediaRepository.updateMediaItems(forceRefresh, firstCollection.id)
    state = state.copy(media = state.media.copy(items = items))
}

internal suspend fun StateManager.loadChannelButtons(forceRefresh: Boolean) {
    val channelButtons = mediaRepository.getChannelButtons(forceRefresh)
    // update retries the lambda on a concurrent change, so the copy is built from the latest media
    // state.
    mutableStateFlow.update { it.copy(media = it.media.copy(channelButtons = channelButtons)) }
}

internal suspend fun StateManager.loadMediaCollection(forceRefresh: Boolean, collectionId: String, bySlug: Boolean = false) {
    val collections = mediaRepository.updateMediaCollection(forceRefresh, collectionId, bySlug)
    state = state.copy(
        media = state.media.copy(collections = collections, items = ObjectStore.fetchList<MediaItem>())
    )
}

internal suspend fun StateManager.loadMediaItem(forceRefresh: Boolean, collectionId: String?, itemId: String) {
    val items = mediaRepository.updateMediaItem(forceRefresh, itemId, collectionId)
    state = state.copy(media = state.media.copy(items = items))
}

internal suspend fun StateManager.loadMediaItems(forceRefresh: Boolean, collectionId: String) {
    val items = mediaRepository.updateMediaItems(forceRefresh, collectionId)
    state = state.copy(media = state.media.copy(items = items))
}

internal suspend fun StateManager.loadMessageNotes(forceRefresh: Boolean) {
    // A failure ends in ERROR state and is not rethrown, unlike in loadMostRecentMessage.
    try {
        val messageNotes = mediaRepository.getMessageNotes(forceRefresh)
        state = state.copy(
            home = state.home.copy(messageNotes = messageNotes),
            media = state.media.copy(messageNotesLoadingState = MessageNoteLoadingState.SUCCESS)
        )
    } catch (expected: Throwable) {
        state = state.copy(media = state.media.copy(messageNotesLoadingState = MessageNoteLoadingState.ERROR))
    }
}

internal suspend fun StateManager.loadMostRecentMessage(forceRefresh: Boolean) {
    // The flag is set only when no message is cached, so a refresh keeps showing the old message
    // without a loading indicator.
    state = state.copy(media = state.media.copy(isLoadingLatestMessage = state.media.mostRecentMessage == null))
    val mostRecentMessage = try {
        mediaRepository.updateMostRecentMessage(forceRefresh)
    } catch (e: Throwable) {
        // The flag is cleared before rethrowing so it never stays true after a failure.
        state = state.copy(media = state.media.copy(isLoadingLatestMessage = false))
        throw e
    }
    state = state.copy(
        media = state.media.copy(
            collections = ObjectStore.fetchList<MediaCollection>(),
            mostRecentMessage = mostRecentMessage,
            isLoadingLatestMessage = false
        )
    )
}

internal suspend fun StateManager.loadRecentMediaCollections(forceRefresh: Boolean) {
    val collections = mediaRepository.updateRecentMediaCollections(forceRefresh, MediaType.MESSAGES)
    state = state.copy(media = state.media.copy(collections = collections, items = ObjectStore.fetchList<MediaItem>()))
}
