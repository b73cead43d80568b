/*
 * Holds app configuration as two string maps: a local override layer and a remote layer. It parses
 * typed values, lists, JSON and per-code switches out of them on demand. Each value lookup goes
 * through `string(key)`, which checks the local data before the remote data. When no data is
 * passed in, each layer is read from the object store's database, so constructing with defaults
 * touches storage. If nothing is stored or it cannot be decoded, an empty default instance is used
 * instead.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.config.ConfigCategory
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.config.ConfigLocalData
import church.life.lccommon.model.config.ConfigRemoteData
import church.life.lccommon.model.locations.SharableItem
import church.life.lccommon.persistence.ObjectStore
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString

data class ConfigState(
    internal val remoteData: ConfigRemoteData = loadRemoteData(),
    internal val localData: ConfigLocalData = loadLocalData()
) {
    /**
     * A local value shadows the remote one: with local `{"a":"1"}` and remote `{"a":"2"}`,
     * `string("a")` is "1".
     */
    fun string(key: String): String? = localData.data[key] ?: remoteData.data[key]

    fun string(key: ConfigKey) = string(key.name)

    /**
     * Splits on commas and trims each part, so "1, 2 ,3" gives ["1","2","3"]. A missing key gives
     * an empty list.
     */
    fun stringArray(key: ConfigKey) = (string(key)?.split(",") ?: listOf()).map { it.trim() }

    /**
     * Returns null both when the key is missing and when the stored string fails to decode into
     * `T`.
     */
    fun <T> json(key: ConfigKey, deserializer: DeserializationStrategy<T>) = string(key)?.let {
        runCatching {
            ObjectStore.json.decodeFromString(deserializer, it)
        }.getOrNull()
    }

    /**
     * "all" and "none" override the list. Otherwise the value is a comma list matched exactly,
     * with no trimming: "OKC,EDM" with code "EDM" is true, but "OKC, EDM" is false. A null code is
     * always false.
     */
    internal fun enabledForCode(key: ConfigKey, code: String?): Boolean = when (val value = string(key)) {
        "all" -> true
        "none" -> false
        else -> if (code == null) false else (value ?: "").split(",").contains(code)
    }

    /**
     * Kotlin's `String?.toBoolean()` is true only for "true", ignoring case, so a missing key or
     * any other text is false.
     */
    fun bool(key: ConfigKey) = string(key).toBoolean()

    fun integer(key: ConfigKey) = string(key)?.toIntOrNull()

    fun double(key: ConfigKey) = string(key)?.toDoubleOrNull()

    fun doubleArray(key: ConfigKey) = stringArray(key).mapNotNull { it.toDoubleOrNull() }

    fun integerArray(key: ConfigKey) = stringArray(key).mapNotNull { it.toIntOrNull() }

    /**
     * Checks only the local layer, even when a remote value exists for the key.
     */
    fun hasLocalValue(key: String) = localData.data[key] != null

    val configCategories
        get() = json(ConfigKey.developer_menu, ListSerializer(ConfigCategory.serializer())) ?: listOf()

    val experimentKeys get() = json(ConfigKey.experiment_keys, ListSerializer(String.serializer())) ?: listOf()

    val experimentProperties get() = experimentKeys.associateWith { string(it) }

    /**
     * Replaces each experiment key with the title of the developer-menu item that has the same
     * key, falling back to the raw key. Since `toMap` keeps the last entry, two keys that share a
     * title collapse into one.
     */
    val experimentReadableProperties: Map<String, String?>
        get() {
            val items = configCategories.flatMap { it.items }
            return experimentProperties.map { (key, value) ->
                (items.firstOrNull { it.key == key }?.title ?: key) to value
            }.toMap()
        }

    val forceDigitalInvites get() = json(ConfigKey.force_digital_invites, SharableItem.serializer())

    /**
     * Uses "Saturday,Sunday,Monday" when neither layer sets the key.
     */
    internal val weekendDays get() = string(ConfigKey.weekend_days) ?: "Saturday,Sunday,Monday"

    companion object {
        private fun loadRemoteData() = selectFirst<ConfigRemoteData>(
            ConfigRemoteData::class.simpleName ?: "NO_CLASS"
        ) ?: ConfigRemoteData()

        private fun loadLocalData() = selectFirst<ConfigLocalData>(
            ConfigLocalData::class.simpleName ?: "NO_CLASS"
        ) ?: ConfigLocalData()

        // Reads the first stored object of the given type, decodes it as a list and returns its first entry.
        private inline fun <reified T> selectFirst(rawType: String): T? {
            // Rows are looked up by the type's simple class name, and only the data column of the
            // first row is used.
            val serialized = ObjectStore.database.serializedObjectQueries
                .select(rawType, null) { _, _, data, _ -> data }
                .executeAsList()
                .firstOrNull()
            // A missing row or a failed decode gives an empty list, so `selectFirst` returns null
            // and the loaders fall back to a default instance.
            val list = if (serialized != null) {
                try {
                    ObjectStore.json.decodeFromString<List<T?>>(serialized)
                } catch (e: Exception) {
                    listOf()
                }
            } else {
                listOf()
            }
            return list.firstOrNull()
        }
    }
}
