package church.life.lccommon.network.magnoliacms

import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.model.media.MessageNote
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.magnoliacms.error.MagnoliaCmsErrorResponse
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsChannelButton
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsFeaturedNextStepCard
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsLabelDictionaryItem
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsLocation
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsMediaCollection
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsMediaCollectionType
import church.life.lccommon.network.magnoliacms.model.toMagnoliaCmsMediaCollectionType
import church.life.lccommon.network.magnoliacms.model.toMediaCollection
import church.life.lccommon.network.magnoliacms.model.toMediaItem
import church.life.lccommon.network.magnoliacms.model.toMessageNotes
import church.life.lccommon.network.magnoliacms.requests.MagnoliaCmsGetAllMediaCollection
import church.life.lccommon.network.magnoliacms.requests.MagnoliaCmsGetChannelButtons
import church.life.lccommon.network.magnoliacms.requests.MagnoliaCmsGetFeaturedNextStepCards
import church.life.lccommon.network.magnoliacms.requests.MagnoliaCmsGetLocationLaunchedDictionary
import church.life.lccommon.network.magnoliacms.requests.MagnoliaCmsGetLocations
import church.life.lccommon.network.magnoliacms.requests.MagnoliaCmsGetMediaCollections
import church.life.lccommon.network.magnoliacms.requests.MagnoliaCmsGetMediaItems
import church.life.lccommon.network.magnoliacms.requests.MagnoliaCmsGetMessageNotes
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsResponse
import church.life.lccommon.utils.EnvironmentUtil
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Client for the Magnolia CMS delivery API. Media lookups come back as the app's own media models;
 * a failed request gives null.
 */
class MagnoliaCmsApiClient(val environment: Environment) : ApiClient(
    when (environment) {
        Environment.PRODUCTION -> "https://cms.app.example"
        Environment.STAGING, Environment.DEVELOPMENT -> "https://cms-staging.app.example"
    }
) {
    constructor() : this(EnvironmentUtil.current)

    override fun errorResponseSerializer() = MagnoliaCmsErrorResponse.serializer()

    suspend fun getLocations(): ApiResult<MagnoliaCmsResponse<MagnoliaCmsLocation>> = send(MagnoliaCmsGetLocations())

    suspend fun getLocationLaunchedDictionary(): ApiResult<MagnoliaCmsResponse<MagnoliaCmsLabelDictionaryItem>> =
        send(MagnoliaCmsGetLocationLaunchedDictionary())

    suspend fun getChannelButtons(): List<MagnoliaCmsChannelButton>? =
        send(MagnoliaCmsGetChannelButtons()).getOrNull()?.results

    suspend fun getFeaturedNextStepCards(): List<MagnoliaCmsFeaturedNextStepCard>? =
        send(MagnoliaCmsGetFeaturedNextStepCards()).getOrNull()?.results

    /**
     * The notes that run today, by the device's local date (ISO yyyy-MM-dd).
     */
    suspend fun getMessageNotes(): List<MessageNote>? {
        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date.toString()
        return send(MagnoliaCmsGetMessageNotes(today)).getOrNull()?.results?.map { it.toMessageNotes() }
    }

    /**
     * Every collection of the type, newest first, without their items.
     */
    suspend fun getAllMediaCollection(type: MediaType): List<MediaCollection>? =
        send(MagnoliaCmsGetAllMediaCollection(type.toMagnoliaCmsMediaCollectionType(), null, false, PLATFORM))
            .getOrNull()?.results?.map { it.toMediaCollection() }

    /**
     * The two newest collections of the type, with their items.
     */
    suspend fun getRecentMediaCollections(type: MediaType): List<MediaCollection>? =
        send(MagnoliaCmsGetAllMediaCollection(type.toMagnoliaCmsMediaCollectionType(), 2, true, PLATFORM))
            .getOrNull()?.results?.map { it.toMediaCollection() }

    /** The collection by its uuid, or by its slug when bySlug is set (a link names only the slug). */
    suspend fun getMediaCollection(id: String, bySlug: Boolean = false): MediaCollection? =
        (if (bySlug) getCmsMediaCollection(slug = id) else getCmsMediaCollection(uuid = id))?.toMediaCollection()

    /**
     * The items under the collection's path.
     */
    suspend fun getMediaItems(collectionId: String): List<MediaItem>? {
        val path = getCmsMediaCollection(uuid = collectionId)?.path ?: return null
        return send(MagnoliaCmsGetMediaItems(null, path, null, null, null, PLATFORM))
            .getOrNull()?.results?.map { it.toMediaItem(collectionId) }
    }

    suspend fun getMediaItem(collectionId: String?, itemId: String): MediaItem? =
        send(MagnoliaCmsGetMediaItems(null, null, null, itemId, null, PLATFORM))
            .getOrNull()?.results?.firstOrNull()?.toMediaItem(collectionId)

    /**
     * The newest message, tied to its collection: the collection's slug is the second segment of
     * the message's path, e.g. "/messages/the-counselor/why" gives "the-counselor".
     */
    suspend fun getMostRecentMessages(): MediaItem? {
        val message = send(MagnoliaCmsGetMediaItems(MagnoliaCmsMediaCollectionType.MESSAGES, null, 1, null, null, PLATFORM))
            .getOrNull()?.results?.firstOrNull() ?: return null
        val slug = message.path.split("/").filter { it.isNotEmpty() }.getOrNull(1)
        val collection = slug?.let { getCmsMediaCollection(slug = it)?.toMediaCollection() }
        return message.toMediaItem(collection?.id)
    }

    private suspend fun getCmsMediaCollection(uuid: String? = null, slug: String? = null): MagnoliaCmsMediaCollection? =
        send(MagnoliaCmsGetMediaCollections(uuid, slug, PLATFORM)).getOrNull()?.results?.firstOrNull()

    companion object {
        /**
         * The platform id the app's media is published for.
         */
        const val PLATFORM = "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6"
    }
}
