/*
 * Converts MagnoliaArray to and from a JSON object and rejects any encoder or decoder that is not
 * JSON. Both directions build JsonElement trees. Each entry goes through the supplied element
 * serializer. Decoding reads the order first and then looks names up; encoding writes the entries
 * first and the order last.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads and writes a JSON object whose entries are keyed by node name,
 * with the node order kept in its "@nodes" array.
 */
class MagnoliaArraySerializer<T>(
    private val elementSerializer: KSerializer<T>
) : KSerializer<MagnoliaArray<T>> {

    override val descriptor: SerialDescriptor = ListSerializer(elementSerializer).descriptor

    override fun deserialize(decoder: Decoder): MagnoliaArray<T> {
        if (decoder !is JsonDecoder) throw SerializationException("Only JSON supported")

        val obj = decoder.decodeJsonElement().jsonObject
        // A missing "@nodes" key gives an empty order, so decoding returns two empty lists.
        val order = obj["@nodes"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()

        // A name with no matching key is left out of entries but kept in nodes, and keys not
        // listed are ignored; with "@nodes":["a","b"] and only "a" present, the result has one
        // entry and two nodes.
        val entries = order.mapNotNull { key ->
            obj[key]?.let {
                decoder.json.decodeFromJsonElement(elementSerializer, it)
            }
        }

        return MagnoliaArray(entries, order)
    }

    override fun serialize(encoder: Encoder, value: MagnoliaArray<T>) {
        check(encoder is JsonEncoder) { "Expected JsonEncoder" }

        val nodes = mutableListOf<String>()
        val map = mutableMapOf<String, JsonElement>()

        // zip stops at the shorter list, so extra nodes or entries are not written.
        value.nodes.zip(value.entries).forEach { (node, entry) ->
            nodes.add(node)
            map[node] = encoder.json.encodeToJsonElement(elementSerializer, entry)
        }

        // Set after the entries, so it replaces any entry whose node is named "@nodes".
        map["@nodes"] = JsonArray(nodes.map { JsonPrimitive(it) })

        encoder.encodeJsonElement(JsonObject(map))
    }
}
