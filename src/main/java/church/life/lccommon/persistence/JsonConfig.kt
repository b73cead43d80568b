/*
 * Shared Json builder settings that let decoding skip unknown keys.
 */
package church.life.lccommon.persistence

import kotlinx.serialization.json.JsonBuilder

internal val jsonConfig: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
}
