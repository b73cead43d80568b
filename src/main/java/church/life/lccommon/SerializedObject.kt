/*
 * Holds one stored row: a named, optionally keyed serialized payload with its update time, printed
 * over several lines.
 */
package church.life.lccommon

data class SerializedObject(
    val name: String,
    val key: String?,
    val data_: String,
    val updated: Long
) {
    override fun toString(): String = """
  |SerializedObject [
  |  name: $name
  |  key: $key
  |  data_: $data_
  |  updated: $updated
  |]
  """.trimMargin()
}
