/*
 * Map helpers for tracking parameters: keys are flattened to their string values, null entries are
 * dropped, maps are merged recursively, and the result becomes a JsonObject through
 * buildJsonObject.
 */
package church.life.lccommon.extensions

import church.life.lccommon.model.tracking.TrackingParameter
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * If two keys share the same string value, the later entry wins, as toMap does.
 */
fun <V> Map<TrackingParameter, V>.asSimpleMap(): Map<String, V> {
    return map { it.key.value to it.value }.toMap()
}

fun <K, V : Any> Map<K, V?>.filterNotNull(): Map<K, V> {
    return filter { it.value != null }.map { it.key to it.value!! }.toMap()
}

/**
 * Entries from other win, except where both sides hold maps, which are merged recursively. For
 * example, {a:{x:1}} merged with {a:{y:2}} gives {a:{x:1,y:2}}. The receiver map is copied, not
 * mutated.
 */
infix fun <K, V> Map<K, V>.mergedWith(other: Map<K, V>): Map<K, V> {
    val result = this.toMutableMap()

    other.forEach { (key, value) ->
        val existingValue = result[key]

        val mergedValue = if (
            existingValue is Map<*, *> && value is Map<*, *>
        ) {
            (existingValue as Map<K, V>).mergedWith(value as Map<K, V>)
        } else { value }

        result[key] = mergedValue as V
    }

    return result
}

private fun JsonObjectBuilder.putParameters(element: Map<String, Any>) {
    // Values of unlisted types, such as lists, are dropped. Nested maps become nested JSON objects
    // by recursing into putParameters.
    element.forEach { (key, value) ->
        when (value) {
            is String -> put(key, value)
            is Number -> put(key, value)
            is Boolean -> put(key, value)
            is JsonObject -> put(key, value)
            is Map<*, *> -> (value as? Map<String, Any>)?.let { innerParameters ->
                putJsonObject(key) {
                    putParameters(innerParameters)
                }
            }
            else -> {}
        }
    }
}

fun Map<String, Any>.toJsonObject() = buildJsonObject {
    putParameters(this@toJsonObject)
}
