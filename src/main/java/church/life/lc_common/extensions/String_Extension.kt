package church.life.lc_common.extensions

fun String.replaceLast(oldValue: String, replacement: String): String {
  // Only the last match is replaced.
  val index = lastIndexOf(oldValue)
  // With no match the receiver comes back unchanged.
  if (index == -1) {
    return this
  }
  return substring(0, index) + replacement + substring(index + oldValue.length)
}

// Converts "09:30" to "9:30 AM" or "14:30" to "2:30 PM"; returns the input unchanged if the hour can't be parsed
fun String.to12hFormat(): String {
  return substringBefore(":").toIntOrNull()?.let { hour ->
    val isAfterNoon = hour >= 12
    val string = if (isAfterNoon) " PM" else " AM"
    // Hours 0 and 12 both show as 12, so "00:15" gives "12:15 AM".
    val hour12Format = when (val h = hour % 12) {
      0 -> 12
      else -> h
    }
    "$hour12Format:${substringAfter(":")}$string"
  } ?: this
}
