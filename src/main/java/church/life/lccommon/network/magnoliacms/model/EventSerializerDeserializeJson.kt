package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.json.JsonBuilder

/**
 * Configures a JsonBuilder to skip unknown keys.
 */
private object EventSerializerDeserializeJson : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) { builder.ignoreUnknownKeys = true }
}
