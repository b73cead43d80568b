/*
 * Extension functions on StateManager that change the config part of state: local key/value data
 * and remote data. Each one builds a new model and stores it as a one-element JSON list under the
 * model class's simple name. Storing is a delete followed by an insert inside one transaction.
 * Each then replaces the model in state. An insert that throws is swallowed, so the in-memory
 * state still changes even when that row was not written.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.config.ConfigLocalData
import church.life.lccommon.model.config.ConfigRemoteData
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.viewmodel.StateManager
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Replaces local config with a default ConfigLocalData, both in storage and in state, so all
 * stored keys are dropped.
 */
public fun StateManager.configResetAllLocalData() {
  val initialLocalData: ConfigLocalData = ConfigLocalData()

  val models = listOf(initialLocalData)
  // The class's simple name is the storage key shared by every local-data write here, so all of
  // them overwrite the same entry.
  val name = ConfigLocalData::class.simpleName ?: "NO_CLASS"
  val queries = ObjectStore.database.serializedObjectQueries
  queries.transaction {
    // Clearing the entry first and inserting in the same transaction leaves one current snapshot
    // for this name rather than a growing history.
    queries.delete(name, null)
    // The single model is wrapped in a list, so the stored JSON is an array of one object, for
    // example [{"data":{...}}].
    val serialized = Json.encodeToString(ListSerializer(ConfigLocalData.serializer()), models)
    try {
      queries.insert(name, null, serialized, Clock.System.now().toEpochMilliseconds())
    } catch (e: Exception) {
      // Insert failures are ignored.
    }
  }

  state = state.copy(
    config = state.config.copy(
      localData = initialLocalData,
    ),
  )
}

public fun StateManager.configResetLocalData(key: String) {
  val localData: ConfigLocalData = state.config.localData
  var data: Map<String, String?> = state.config.localData.data
  // Removing a key that is not present gives an equal map, but the unchanged data is still written
  // back.
  data = data.filterKeys { it != key }
  val dataMap: ConfigLocalData = localData.copy(data = data)

  val models = listOf(dataMap)
  val name = ConfigLocalData::class.simpleName ?: "NO_CLASS"
  val queries = ObjectStore.database.serializedObjectQueries
  queries.transaction {
    queries.delete(name, null)
    val serialized = Json.encodeToString(ListSerializer(ConfigLocalData.serializer()), models)
    try {
      queries.insert(name, null, serialized, Clock.System.now().toEpochMilliseconds())
    } catch (e: Exception) {
      // Insert failures are ignored.
    }
  }

  state = state.copy(
    config = state.config.copy(
      localData = dataMap,
    ),
  )
}

public fun StateManager.configSetLocalData(
    key: String,
    value: String,
) {
  // Map addition replaces an existing value. For example, {a=1} plus a to 2 gives {a=2}, and {a=1}
  // plus b to 3 gives {a=1, b=3}.
  val localData: ConfigLocalData =
    state.config.localData.copy(
      data = state.config.localData.data + mapOf(key to value),
    )

  val models = listOf(localData)
  val name = ConfigLocalData::class.simpleName ?: "NO_CLASS"
  val queries = ObjectStore.database.serializedObjectQueries
  queries.transaction {
    queries.delete(name, null)
    val serialized = Json.encodeToString(ListSerializer(ConfigLocalData.serializer()), models)
    try {
      queries.insert(name, null, serialized, Clock.System.now().toEpochMilliseconds())
    } catch (e: Exception) {
      // Insert failures are ignored.
    }
  }

  state = state.copy(
    config = state.config.copy(
      localData = localData,
    ),
  )
}

public fun StateManager.configUpdateRemoteData(data: Map<String, String>) {
  // The incoming map replaces all remote data rather than being merged with what was there, and it
  // is stored under ConfigRemoteData's own name.
  val remoteData: ConfigRemoteData = ConfigRemoteData(data = data)

  val models = listOf(remoteData)
  val name = ConfigRemoteData::class.simpleName ?: "NO_CLASS"
  val queries = ObjectStore.database.serializedObjectQueries
  queries.transaction {
    queries.delete(name, null)
    val serialized = Json.encodeToString(ListSerializer(ConfigRemoteData.serializer()), models)
    try {
      queries.insert(name, null, serialized, Clock.System.now().toEpochMilliseconds())
    } catch (e: Exception) {
      // Insert failures are ignored.
    }
  }

  state = state.copy(
    config = state.config.copy(remoteData = remoteData),
  )
}
