package com.bitmovin.player.core.drm2

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback

import java.util.UUID

/**
 * Answers ClearKey key requests with a JSON key set built from the given [ClearKeyConfig],
 * filled in with the key ID taken from each request.
 */
internal class ClearKeyDrmCallback(clearKeyConfig: ClearKeyConfig) : MediaDrmCallback {
    /**
     * Serialized once. Each key request reuses this text and only swaps the placeholder for that
     * request's key ID.
     */
    private val keysJson = ClearKeyUtils.buildClearKeyJson(clearKeyConfig, KEY_PLACEHOLDER).toString()

    /**
     * Provisioning is not handled, so any provision request throws.
     */
    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        throw UnsupportedOperationException()
    }

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        // Every placeholder occurrence is replaced, so all keys get the same ID. An empty ID
        // leaves those fields empty.
        return keysJson.replace(KEY_PLACEHOLDER, ClearKeyUtils.extractKeyId(request)).toByteArray()
    }
}

/* Replaced by the key ID taken from the key request */
private const val KEY_PLACEHOLDER = "{{BIT-PLACEHOLDER}}"
