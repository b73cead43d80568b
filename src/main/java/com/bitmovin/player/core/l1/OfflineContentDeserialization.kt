/*
 * Rebuilds offline content from stored bytes by trying three formats in turn: the surrogate JSON,
 * a raw Parcel, then plain JSON. Each attempt catches its own exception and yields null so that
 * the next one is tried, and the chain throws only if all three fail. The surrogate path also
 * restores callbacks, which JSON cannot hold, from parceled bytes embedded in it.
 */
package com.bitmovin.player.core.l1

import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.base.internal.logging.InternalLogger
import com.bitmovin.player.core.offlineutil.OfflineContentParcelCreators
import com.bitmovin.player.core.serialization.JsonHolder
import com.bitmovin.player.core.t1.OfflineContentCallbacksCreatorProvider
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.util.ParcelUtil

import kotlinx.serialization.decodeFromString

/**
 * Deserializes [OfflineContent] from its surrogate representation, falling back to the
 * legacy Parcelable and JSON representations.
 */
internal fun ByteArray.deserializeOfflineContent(): OfflineContent {
    return tryDeserializeWithSurrogate()
        ?: deserializeParcel()
        ?: deserializeJson()
        ?: error("Could not recreated/deserialize OfflineContent from stored data")
}

private fun ByteArray.tryDeserializeWithSurrogate(): OfflineContent? {
    // Any exception, including malformed JSON, becomes null so that the parcel fallback runs.
    return runCatching { deserializeWithSurrogate() }.getOrNull()
}

internal fun ByteArray.deserializeWithSurrogate(): OfflineContent {
    val surrogate = JsonHolder.surrogateFormat
        .decodeFromString<OfflineContentSurrogate>(decodeToString())

    // If the callback bytes fail to unmarshal, the failure is logged and the callbacks are
    // dropped, but the content is still rebuilt without them.
    val callbacks = runCatching {
        ParcelUtil.unmarshall(
            surrogate.parceledCallbacks.data,
            OfflineContentCallbacksCreatorProvider.getOfflineContentCallbacksCreator()
        )
    }.onFailure {
        InternalLogger.debug("Could not reconstruct callbacks for offline content.", it)
    }.getOrNull()

    val sourceConfig = surrogate.sourceConfig
    // The Widevine callbacks are copied onto the decoded DRM config only when that config is a
    // WidevineConfig; any other config receives none.
    callbacks?.drmCallbacks?.widevine?.let {
        (sourceConfig.drmConfig as? WidevineConfig)?.apply {
            prepareMessageCallback = it.prepareMessageCallback
            prepareLicenseCallback = it.prepareLicenseCallback
        }
    }

    return OfflineContent.create(
        surrogate.contentId,
        surrogate.rootFolder,
        sourceConfig,
        callbacks?.resourceIdentifierCallback,
    )
}

/**
 * Returns the restored [OfflineContent] if the [ByteArray] represents a Parcelable that can be unmarshalled.
 */
private fun ByteArray.deserializeParcel(): OfflineContent? {
    return runCatching {
        ParcelUtil.unmarshall<OfflineContent>(this, OfflineContentParcelCreators.offlineContentCreator)
    }.getOrNull()
}

/**
 * Returns the restored [OfflineContent] if the [ByteArray] is representing a JSON that can be unmarshalled.
 */
private fun ByteArray.deserializeJson(): OfflineContent? {
    return runCatching {
        // The bytes are decoded as UTF-8 text before JSON parsing.
        JsonHolder.jsonFormat.decodeFromString<OfflineContent>(String(this, Charsets.UTF_8))
    }.getOrNull()
}
