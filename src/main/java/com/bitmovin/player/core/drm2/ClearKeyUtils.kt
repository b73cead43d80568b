/*
 * Builds the ClearKey JSON key set from a ClearKeyConfig and pulls the key ID out of a key
 * request's JSON body. ClearKeyDrmCallback builds the set once with a placeholder ID and swaps in
 * the extracted ID on each request.
 */
package com.bitmovin.player.core.drm2

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.core.mediaitem.toJwk
import com.bitmovin.player.core.serialization.JsonHolder
import com.google.android.exoplayer2.drm.ExoMediaDrm

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

object ClearKeyUtils {
    fun extractKeyId(request: ExoMediaDrm.KeyRequest): String {
        // Only the first kids entry is used; data that is not JSON makes parsing throw, and a kids
        // value that is not an array fails the cast.
        return String(request.data).let { requestDataJson ->
            // Requests without a kids field yield an empty key ID
            (JsonHolder.json.parseToJsonElement(requestDataJson) as? JsonObject)
                ?.takeIf { it.containsKey("kids") }
                ?.let { json -> (json["kids"] as JsonArray)[0].jsonPrimitive.content }
                ?: ""
        }
    }

    fun buildClearKeyJson(config: ClearKeyConfig, keyId: String): JsonObject =
        buildJsonObject {
            put("type", "temporary")
            // Each config entry becomes one JWK, and every JWK gets the same keyId argument.
            putJsonArray("keys") {
                config.entries.forEach { jwk ->
                    add(
                        jwk.toJwk(keyId)
                    )
                }
            }
        }
}
