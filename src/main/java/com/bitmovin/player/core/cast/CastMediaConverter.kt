package com.bitmovin.player.core.cast

import android.net.Uri
import com.bitmovin.player.api.casting.GoogleCastMediaType
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.casting.data.caf.CafDrmConfig
import com.bitmovin.player.casting.data.caf.CafSourceOptions
import com.bitmovin.player.casting.data.caf.MediaInfoCustomData
import com.bitmovin.player.core.drm.ContentProtectionSystem
import com.bitmovin.player.core.mediaitem.toBase64
import com.bitmovin.player.core.mediaitem.toJwk
import com.bitmovin.player.core.serialization.JsonHolder
import com.google.android.exoplayer2.C
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray
import org.json.JSONObject

/**
 * Converts a [SourceConfig] and [RemoteControlConfig] to a [MediaInfoCustomData] object
 * that can be used as custom data for a media item in a media queue.
 *
 * @param sourceConfig The source config to convert.
 * @param remoteControlConfig The RemoteControlConfig to read options from
 * @return A [MediaInfoCustomData] object that can be used as custom data for
 * a media item in a media queue.
 */
internal fun toMediaInfoCustomData(
    sourceConfig: SourceConfig,
    remoteControlConfig: RemoteControlConfig,
) = buildMediaInfoCustomData(sourceConfig, remoteControlConfig)

/**
 * Converts a [SourceConfig] to a [MediaMetadata] object that can be used for a media item
 * in a media queue.
 *
 * @param sourceConfig The source config to convert.
 * @param type The [GoogleCastMediaType] used to configure media metadata type
 * @return A [MediaMetadata] object holding the title, description and poster of the source.
 */
internal fun toMediaMetadata(sourceConfig: SourceConfig, type: GoogleCastMediaType) =
    buildMediaMetadata(sourceConfig, type)

/**
 * Reads the [String] URL of a [SourceConfig] that can be used as a source URL for a media item in
 * the media queue.
 *
 * @param sourceConfig The source config to read the URL from.
 * @return A [String] URL that can be used as a source URL for a media item in the media queue.
 */
internal fun getSourceUrl(sourceConfig: SourceConfig) = readUrl(sourceConfig)

/**
 * Converts a [MediaInfoCustomData] object to a [JSONObject] that can be used as custom data for a
 * media item in a media queue.
 *
 * @param mediaItemCustomData The custom data object to convert.
 * @return A [JSONObject] conversion of the given [MediaInfoCustomData] object, or null if none was given.
 */
internal fun toCustomDataJson(mediaItemCustomData: MediaInfoCustomData?): JSONObject? =
    serializeCustomData(mediaItemCustomData)

/**
 * Each credentials flag is copied from the RemoteControlConfig. The license flag goes into the DRM
 * part and the segment and manifest flags go into the source options.
 */
private fun buildMediaInfoCustomData(
    sourceConfig: SourceConfig,
    remoteControlConfig: RemoteControlConfig,
): MediaInfoCustomData {
    return MediaInfoCustomData(
        drmConfig = sourceConfig.drmConfig?.toCafDrmConfig(
            withCredentials = remoteControlConfig.sendDrmLicenseRequestsWithCredentials,
        ),
        metadata = sourceConfig.metadata,
        sourceOptions = CafSourceOptions(
            sendSegmentsWithCredentials = remoteControlConfig.sendSegmentRequestsWithCredentials,
            sendManifestsWithCredentials = remoteControlConfig.sendManifestRequestsWithCredentials,
        ),
    )
}

private fun buildMediaMetadata(sourceConfig: SourceConfig, type: GoogleCastMediaType): MediaMetadata {
    return MediaMetadata(toCastMetadataType(type)).apply {
        // A missing title or description is sent as an empty string, so both keys are always
        // present.
        putString("title", sourceConfig.title.orEmpty())
        putString("description", sourceConfig.description.orEmpty())
        sourceConfig.posterSource?.let {
            addImage(WebImage(Uri.parse(it)))
        }
    }
}

/**
 * This when has no else branch, so adding a GoogleCastMediaType value fails to compile until it is
 * mapped here.
 */
private fun toCastMetadataType(type: GoogleCastMediaType): Int = when (type) {
    GoogleCastMediaType.Generic -> MediaMetadata.MEDIA_TYPE_GENERIC
    GoogleCastMediaType.Movie -> MediaMetadata.MEDIA_TYPE_MOVIE
    GoogleCastMediaType.TvShow -> MediaMetadata.MEDIA_TYPE_TV_SHOW
    GoogleCastMediaType.MusicTrack -> MediaMetadata.MEDIA_TYPE_MUSIC_TRACK
}

/**
 * A null input gives null, not an empty JSON object.
 */
private fun serializeCustomData(customData: MediaInfoCustomData?): JSONObject? {
    return customData?.let {
        val serializedCustomData = JsonHolder.json.encodeToString(it)
        serializedCustomData.let(::JSONObject)
    }
}

private fun DrmConfig.toCafDrmConfig(withCredentials: Boolean): CafDrmConfig {
    val drmSystem: ContentProtectionSystem
    // Only Widevine, ClearKey and PlayReady are mapped. Any other uuid throws, so building custom
    // data fails for that source.
    when (this.uuid) {
        C.WIDEVINE_UUID -> drmSystem = ContentProtectionSystem.Widevine
        C.CLEARKEY_UUID -> drmSystem = ContentProtectionSystem.Clearkey
        C.PLAYREADY_UUID -> drmSystem = ContentProtectionSystem.Playready
        else -> throw IllegalArgumentException("Unknown DRM system: ${this.uuid}")
    }

    // ClearKey keys are sent inline as a data URI instead of a license server URL. Other systems
    // without a license URL get an empty string.
    val drmLicenseUrl = when (this) {
        is ClearKeyConfig -> {
            buildClearKeyDataUri(this)
        }
        else -> {
            this.licenseUrl.orEmpty()
        }
    }

    // Header entries with a null key are dropped and null values become empty strings. A null
    // header map gives an empty map.
    val requestHeaders = httpHeaders?.filterNot { it.key == null }?.mapValues {
        it.value.orEmpty()
    }.orEmpty()

    return CafDrmConfig(
        type = drmSystem,
        licenseUrl = drmLicenseUrl,
        headers = requestHeaders,
        withCredentials = withCredentials,
    )
}

/**
 * Builds a base64 encoded JSON data URI holding the ClearKey entries in a "keys" array.
 *
 * @param drmConfig the [ClearKeyConfig] to build the data URI from
 * @return the data URI as a [String] containing the encoded ClearKey information
 */
private fun buildClearKeyDataUri(drmConfig: ClearKeyConfig): String {
    // This builds {"keys":[jwk, ...]} with one entry per ClearKey entry, in the config's order.
    val clearKeyInformation = buildJsonObject {
        putJsonArray("keys") {
            drmConfig.entries.forEach { clearKeyEntry ->
                add(
                    clearKeyEntry.toJwk(""),
                )
            }
        }
    }

    // String.toByteArray uses UTF-8 by default.
    val encodedClearKeyInformation = clearKeyInformation.toString().toByteArray().toBase64()

    // The result has the form "data:application/json;base64,<encoded>", where <encoded> is the
    // Base64 of the keys JSON.
    return "data:application/json;base64," + encodedClearKeyInformation
}

/**
 * Reads the URL of the given [SourceConfig].
 */
private fun readUrl(sourceConfig: SourceConfig): String = sourceConfig.url
