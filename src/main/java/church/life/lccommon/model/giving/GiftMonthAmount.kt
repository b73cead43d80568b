/*
 * Holds one month's gift total, its display label and its place in the year.
 */
package church.life.lccommon.model.giving

data class GiftMonthAmount(val amount: Double, val amountLabel: String, val year: Int, val monthIndex: Int, val isCurrentMonth: Boolean) {

  /**
   * The index is 1-based: 1 gives "Jan", and anything outside 1..12 gives an empty string.
   */
  val monthShortName: String
    get() = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec").getOrNull(
          monthIndex - 1) ?: ""

  companion object
}
