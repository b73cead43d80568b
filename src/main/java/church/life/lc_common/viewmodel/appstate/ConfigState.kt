/*
 * Reads config values by key, preferring a local override over remote data, and parses them into
 * booleans, numbers, comma-separated lists or decoded JSON categories.
 */
package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.model.config.ConfigCategory
import church.life.lc_common.model.config.ConfigKey
import church.life.lc_common.model.config.ConfigLocalData
import church.life.lc_common.model.config.ConfigRemoteData
import church.life.lc_common.persistence.SerializedStore
import kotlinx.serialization.builtins.ListSerializer

data class ConfigState(
    internal val remoteData: ConfigRemoteData,
    internal val localData: ConfigLocalData
) {

    /**
     * A local entry shadows the remote one, and the result is null only when neither holds the
     * key.
     */
    fun string(key: String): String? =
        localData.data[key] as String? ?: remoteData.data[key] as String?

    fun string(key: ConfigKey): String? = string(key.name)

    /**
     * Only "true" in any letter case gives true, and a missing key gives false.
     */
    fun bool(key: ConfigKey): Boolean = string(key).toBoolean()

    fun double(key: ConfigKey): Double? = string(key)?.toDoubleOrNull()

    fun doubleArray(key: ConfigKey): List<Double> = stringArray(key).mapNotNull { it.toDoubleOrNull() }

    fun integer(key: ConfigKey): Int? = string(key)?.toIntOrNull()

    fun integerArray(key: ConfigKey): List<Int> = stringArray(key).mapNotNull { it.toIntOrNull() }

    /**
     * For example, "1, 2,x" splits into 1, 2 and x after trimming, and the numeric variants then
     * drop x.
     */
    fun stringArray(key: ConfigKey): List<String> = string(key)?.split(",").orEmpty().map { it.trim() }

    fun hasLocalValue(key: String): Boolean = localData.data[key] != null

    fun getConfigCategories(): List<ConfigCategory> {
        val configString = string(ConfigKey.developer_menu)
        val decodedData = configString?.let {
            SerializedStore.json.decodeFromString(ListSerializer(ConfigCategory.serializer()), it)
        }
        // A missing developer_menu value gives an empty list.
        return decodedData ?: emptyList()
    }

}
