/*
 * Keeps the config state's local and remote key-value data in step with a serialized-object table.
 * Each function builds the new value, replaces the table row keyed by the class's qualified name
 * with a one-element JSON list, and then assigns the same value to state. The delete and insert
 * run inside one transaction. An exception from the insert is caught, so the state assignment
 * still runs. Local data can be reset entirely, have one key removed, or have one key set, while
 * remote data is replaced as a whole.
 */
package church.life.lc_common.viewmodel.reducers

import church.life.lc_common.model.config.ConfigLocalData
import church.life.lc_common.model.config.ConfigRemoteData
import church.life.lc_common.persistence.SerializedStore
import church.life.lc_common.viewmodel.StateManager
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

fun StateManager.configResetAllLocalData() {
    val data = ConfigLocalData()
    val list = listOf(data)
    // qualifiedName is null only for local or anonymous classes; in that case nothing is stored,
    // but state is still updated below.
    val className = ConfigLocalData::class.qualifiedName
    if (className != null) {
        val queries = SerializedStore.database.serializedObjectQueries
        // Replace the stored entry for this class with the new list
        queries.transaction {
            queries.delete(className)
            // Encoding uses the default Json instance with a serializer looked up from
            // SerializedStore.json's module, and the payload is always a list even though it holds
            // one element.
            val encoded = Json.encodeToString(
                ListSerializer(SerializedStore.json.serializersModule.serializer<ConfigLocalData>()),
                list
            )
            // An exception from insert is caught inside the transaction block, so it does not
            // escape this function.
            try {
                queries.insert(className, encoded, Clock.System.now().toEpochMilliseconds())
            } catch (e: Exception) {
            }
        }
    }
    // State becomes a fresh default ConfigLocalData whether or not the insert succeeded.
    state = state.copy(config = state.config.copy(localData = data))
}

fun StateManager.configResetLocalData(key: String) {
    // Copying into a mutable map leaves the current state's map untouched. Removing a key that is
    // absent changes nothing in the data but still rewrites the stored row.
    val data = state.config.localData.data.toMutableMap()
    data.remove(key)
    val newState = state.config.localData.copy(data = data)
    val list = listOf(newState)
    val className = ConfigLocalData::class.qualifiedName
    if (className != null) {
        val queries = SerializedStore.database.serializedObjectQueries
        queries.transaction {
            queries.delete(className)
            val encoded = Json.encodeToString(
                ListSerializer(SerializedStore.json.serializersModule.serializer<ConfigLocalData>()),
                list
            )
            try {
                queries.insert(className, encoded, Clock.System.now().toEpochMilliseconds())
            } catch (e: Exception) {
            }
        }
    }
    state = state.copy(config = state.config.copy(localData = newState))
}

fun StateManager.configSetLocalData(key: String, value: String) {
    // Save to localData
    val data = state.config.localData.data + (key to value)
    val newState = state.config.localData.copy(data = data)
    val list = listOf(newState)
    val className = ConfigLocalData::class.qualifiedName
    if (className != null) {
        val queries = SerializedStore.database.serializedObjectQueries
        queries.transaction {
            queries.delete(className)
            val encoded = Json.encodeToString(
                ListSerializer(SerializedStore.json.serializersModule.serializer<ConfigLocalData>()),
                list
            )
            try {
                queries.insert(className, encoded, Clock.System.now().toEpochMilliseconds())
            } catch (e: Exception) {
            }
        }
    }
    state = state.copy(config = state.config.copy(localData = newState))
}

fun StateManager.configUpdateRemoteData(data: Map<String, String>) {
    // Remote data is replaced, not merged, so keys missing from data disappear from both storage
    // and state.
    val newState = ConfigRemoteData(data = data)
    val list = listOf(newState)
    val className = ConfigRemoteData::class.qualifiedName
    if (className != null) {
        val queries = SerializedStore.database.serializedObjectQueries
        queries.transaction {
            queries.delete(className)
            val encoded = Json.encodeToString(
                ListSerializer(SerializedStore.json.serializersModule.serializer<ConfigRemoteData>()),
                list
            )
            try {
                queries.insert(className, encoded, Clock.System.now().toEpochMilliseconds())
            } catch (e: Exception) {
            }
        }
    }
    // Only remoteData changes here, and localData keeps its current value.
    state = state.copy(config = state.config.copy(remoteData = newState))
}
