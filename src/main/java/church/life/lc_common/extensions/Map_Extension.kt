package church.life.lc_common.extensions

// Map<String, String?> -> Map<String, String>
fun <K, V : Any> Map<out K, V?>.filterNotNull(): Map<K, V> =
  mapNotNull { (key, value) -> if (value != null) key to value else null }.toMap()
