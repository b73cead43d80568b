package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.json.JsonBuilder

/**
 * Configures a JsonBuilder by passing true to its h member.
 */
private object EventSerializerDeserializeJson : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) { builder.h(true) }
}
