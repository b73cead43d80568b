/*
 * Caches content from the Magnolia CMS in ObjectStore and keeps the stored records in line with
 * what the CMS returns. Each get method wraps one API client call in ObjectStore.cachedList or
 * cachedItem, passing a string key or null, the value 300 and the caller's forceRefresh flag. The
 * update methods call those getters, remove stored records that the CMS no longer lists, and
 * upsert the results. Collection updates then update the items of each affected collection, so one
 * refresh can trigger several API calls in sequence. All shared state lives in ObjectStore.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.model.media.MessageNote
import church.life.lccommon.network.magnoliacms.MagnoliaCmsApiClient
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsChannelButton
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsFeaturedNextStepCard
import church.life.lccommon.persistence.ObjectStore

import kotlinx.coroutines.coroutineScope

class MediaRepository : RepositoryBase() {
    
    companion object {
        const val MOST_RECENT_MESSAGES_KEY = "most_recent_messages"
        const val RECENT_MEDIA_COLLECTIONS_KEY = "recent_media_collections"
    }
    
    /**
     * The getter builds a new client on every read, so no client instance is kept between calls.
     */
    private val cmsApiClient: MagnoliaCmsApiClient
        get() = MagnoliaCmsApiClient()
    
    /**
     * Does nothing when clearAll is false. The most-recent-message entry is deleted by its key as
     * well as by the MediaItem deleteAll.
     */
    override fun clear(clearAll: Boolean) {
        if (clearAll) {
            ObjectStore.deleteAll<MediaCollection>()
            ObjectStore.deleteAll<MediaItem>()
            ObjectStore.delete<MediaItem>(MOST_RECENT_MESSAGES_KEY)
            ObjectStore.delete<MessageNote>()
            ObjectStore.delete<MagnoliaCmsFeaturedNextStepCard>()
            ObjectStore.deleteAll<MagnoliaCmsChannelButton>()
        }
    }
    
    // Media collections
    
    suspend fun getAllMediaCollection(forceRefresh: Boolean, type: MediaType): List<MediaCollection> {
        // The cache key is built from type.label, while the recent-collections key below is built
        // from the MediaType value itself.
        val key = "type-${type.label}"
        return ObjectStore.cachedList(key, 300, forceRefresh) {
            cmsApiClient.getAllMediaCollection(type)
        }
    }
    
    suspend fun getRecentMediaCollections(forceRefresh: Boolean, type: MediaType): List<MediaCollection> {
        val key = "$RECENT_MEDIA_COLLECTIONS_KEY-$type"
        return ObjectStore.cachedList(key, 300, forceRefresh) {
            cmsApiClient.getRecentMediaCollections(type)
        }
    }
    
    // Most recent message
    
    suspend fun getMostRecentMessage(forceRefresh: Boolean): MediaItem? {
        return ObjectStore.cachedItem(MOST_RECENT_MESSAGES_KEY, 300, forceRefresh) {
            cmsApiClient.getMostRecentMessages()
        }
    }
    
    // Specific media collection
    
    suspend fun getMediaCollection(forceRefresh: Boolean, id: String, bySlug: Boolean = false): MediaCollection? {
        val key = "collection-$id"
        return ObjectStore.cachedItem(key, 300, forceRefresh) {
            cmsApiClient.getMediaCollection(id, bySlug)
        }
    }
    
    /**
     * Items are refreshed with mediaCollection.id, not the id argument. When bySlug is true, the
     * argument is a slug and only the fetched collection supplies the real id. The upsert runs
     * even when the fetch returns null, and items are skipped in that case.
     */
    suspend fun updateMediaCollection(forceRefresh: Boolean, id: String, bySlug: Boolean = false): List<MediaCollection> = coroutineScope {
        // Get the collection
        val mediaCollection = getMediaCollection(forceRefresh, id, bySlug)
        
        // Update the collection
        val collections = ObjectStore.upsertItem(mediaCollection)
        
        // Update items
        if (mediaCollection != null) {
            updateMediaItems(forceRefresh, mediaCollection.id)
        }
        
        // Returns the result of the collection upsert. The item update result is not used.
        collections
    }
    
    // Items
    
    suspend fun getMediaItems(forceRefresh: Boolean, collectionId: String): List<MediaItem> {
        val key = "collection-$collectionId"
        return ObjectStore.cachedList(key, 300, forceRefresh) {
            cmsApiClient.getMediaItems(collectionId)
        }
    }
    
    suspend fun getMediaItem(forceRefresh: Boolean, itemId: String, collectionId: String?): MediaItem? {
        val key = "media-$itemId"
        return ObjectStore.cachedItem(key, 300, forceRefresh) {
            cmsApiClient.getMediaItem(collectionId, itemId)
        }
    }
    
    /**
     * Only stored items of the given collection are pruned. Items of every other collection are
     * left as they are.
     */
    suspend fun updateMediaItems(forceRefresh: Boolean, collectionId: String): List<MediaItem> = coroutineScope {
        // Get the items
        val mediaItems = getMediaItems(forceRefresh, collectionId)
        
        // Get all the items in the database
        val allItems = ObjectStore.fetchList<MediaItem>()
        
        // Items of this collection that are no longer in the remote list
        val filtered = allItems.filter {
            // Keeps items from other collections, and items of this collection that equal an entry
            // in the remote list. Example: if collection c has A and B stored and the remote list
            // is [A], B is dropped and A is kept. This check depends on MediaItem equality.
            it.collectionId != collectionId || mediaItems.contains(it)
        }
        
        // Clear all items
        ObjectStore.clearList<MediaItem> { it !in filtered }
        
        // Upsert the new list
        ObjectStore.upsertList(mediaItems)
    }
    
    /**
     * Upserts whatever getMediaItem returns, which may be null. No stale items are removed here.
     */
    suspend fun updateMediaItem(forceRefresh: Boolean, itemId: String, collectionId: String?): List<MediaItem> = coroutineScope {
        val mediaItem = getMediaItem(forceRefresh, itemId, collectionId)
        ObjectStore.upsertItem(mediaItem)
    }
    
    // Main "refresh" methods
    
    /**
     * Update media collections
     */
    suspend fun updateAllMediaCollection(forceRefresh: Boolean, type: MediaType): List<MediaCollection> = coroutineScope {
        // Get the list
        val allMediaCollections = getAllMediaCollection(forceRefresh, type)
        
        // Delete existing items that aren't in remote list
        val currentItems = ObjectStore.fetchList<MediaCollection>()
        // The same pruning as for items, scoped by type. Collections of other types are kept, and
        // those of this type survive only if the remote list contains an equal entry.
        val filtered = currentItems.filter {
            it.type != type || allMediaCollections.contains(it)
        }
        ObjectStore.clearList<MediaCollection> { it !in filtered }
        
        // Save the new list
        ObjectStore.upsertList(allMediaCollections)
    }
    
    /**
     * Recent collections are upserted without pruning, so older ones stay stored. Each
     * collection's items are then refreshed one after another, and each refresh prunes only that
     * collection's stale items.
     */
    suspend fun updateRecentMediaCollections(forceRefresh: Boolean, type: MediaType): List<MediaCollection> = coroutineScope {
        // Get the list
        val recentMediaCollections = getRecentMediaCollections(forceRefresh, type)
        
        // Save the list
        val updated = ObjectStore.upsertList(recentMediaCollections)
        
        // For each collection, fetch the media items
        for (mediaCollection in recentMediaCollections) {
            updateMediaItems(forceRefresh, mediaCollection.id)
        }
        
        updated
    }
    
    /**
     * If the message has a collectionId, that collection and its items are refreshed by id. The
     * message itself is returned whether or not it has a collection.
     */
    suspend fun updateMostRecentMessage(forceRefresh: Boolean): MediaItem? = coroutineScope {
        // Get the most recent message
        val mostRecentMediaItem = getMostRecentMessage(forceRefresh)
        
        if (mostRecentMediaItem != null) {
            // Update the associated collection
            val collectionId = mostRecentMediaItem.collectionId
            if (collectionId != null) {
                updateMediaCollection(forceRefresh, collectionId)
            }
        }
        
        mostRecentMediaItem
    }
    
    // Message notes
    
    suspend fun getMessageNotes(forceRefresh: Boolean): List<MessageNote> {
        // A null key is passed here, so the cache entry is not tied to a string key.
        return ObjectStore.cachedList(null, 300, forceRefresh) {
            cmsApiClient.getMessageNotes()
        }
    }
    
    // Next Steps
    
    suspend fun getFeaturedNextStepCards(forceRefresh: Boolean): List<MagnoliaCmsFeaturedNextStepCard> {
        return ObjectStore.cachedList(null, 300, forceRefresh) {
            cmsApiClient.getFeaturedNextStepCards()
        }
    }
    
    // Channel Buttons
    
    suspend fun getChannelButtons(forceRefresh: Boolean): List<MagnoliaCmsChannelButton> {
        return ObjectStore.cachedList(null, 300, forceRefresh) {
            cmsApiClient.getChannelButtons()
        }
    }
}
