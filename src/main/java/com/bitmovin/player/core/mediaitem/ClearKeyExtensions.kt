package com.bitmovin.player.core.mediaitem

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/*
 A ClearKeyConfigEntry holds the key and the optional kid as hexadecimal strings.

 These values are converted into the JSON Web Key form used by ClearKey:

 {
       "kty":"oct",
       "kid":"<base64url encoded kid>",
       "k":"<base64url encoded key>"
 }
  */

// Per ClearKey specification those key values are Base64 encoded bytes.
internal fun ClearKeyConfigEntry.toBase64Key() = key.padToEvenLength().hexToBytes().toBase64()
/**
 * Returns null when there is no kid, so toJwk can fall back to the placeholder.
 */
internal fun ClearKeyConfigEntry.toKidBase64() = kid?.padToEvenLength()?.hexToBytes()?.toBase64()
/**
 * Builds one symmetric ("oct") JWK. A missing kid is replaced by missingKidPlaceholder rather than
 * left out.
 */
internal fun ClearKeyConfigEntry.toJwk(missingKidPlaceholder: String): JsonObject = buildJsonObject {
    put("kty", "oct")
    put("kid", toKidBase64() ?: missingKidPlaceholder)
    put("k", toBase64Key())
}
