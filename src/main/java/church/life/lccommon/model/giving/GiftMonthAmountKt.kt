/*
 * Builds mock giving data through extension properties on the GiftMonthAmount companion. Label and
 * amount pairs are turned into one GiftMonthAmount each, with the amounts summed and consecutive
 * months assigned from January 2024.
 */
@file:JvmName("GiftMonthAmountKt")

package church.life.lccommon.model.giving

import kotlin.math.floor

/**
 * Order matters because each entry's position becomes its month; the "$0" entry's empty list sums
 * to 0.0.
 */
val GiftMonthAmount.Companion.mockAmounts: List<Pair<String, List<Double>>>
  get() = listOf(
    "$1" to listOf(
      .4, .6
    ),
    "$2.34" to listOf(
      1.0, 1.34,
    ),
    "$35.8" to listOf(
      1.0, 1.34, 23.5, 4.0, 6.0,
    ),
    "$781" to listOf(
      1.0, 1.34, 23.5, 4.0, 6.0, 745.12
    ),
    "$1k" to listOf(
      1.0, 1.34, 23.5, 4.0, 6.0, 745.12, 120.50, 50.10, 48.50
    ),
    "$5.57k" to listOf(
      1000.06, 2346.0, 238.0, 245.0, 1000.0, 740.93
    ),
    "$35.2k" to listOf(
      5569.99, 2346.56, 3458.10, 2345.45, 1023.45, 20476.00
    ),
    "$625k" to listOf(
      35219.55, 23476.30, 23434.50, 23493.10, 45678.00, 473434.50
    ),
    "$2.25M" to listOf(
      624735.95, 1300000.00, 234.30, 323423.00
    ),
    "$4M" to listOf(
      624735.95, 1004000.00, 234.30, 303423.00, 70000.10, 2000007.20
    ),
    "$67.4M" to listOf(
      4002400.55, 23427623.00, 40000000.00
    ),
    "$350M" to listOf(
      67430023.55, 234762.40, 2387236.40, 23983723.20, 23948383.30, 232384236.00
    ),
    "$0" to emptyList(),
    "$1B" to listOf(
      350368364.90, 2233.32, 10087346.60, 640078967.00
    )
  )

val GiftMonthAmount.Companion.mockGifts: List<GiftMonthAmount>
  get() {
    val allAmounts = GiftMonthAmount.mockAmounts
    // For example, index 13, the last of 14 entries, traces to year 2025, month 2, and is the only
    // entry flagged as current.
    return allAmounts.mapIndexed { index, (amountLabel, amounts) ->
      GiftMonthAmount(
        year = floor(index / 12.0).toInt() + 2024,
        monthIndex = index % 12 + 1,
        amount = amounts.sum(),
        amountLabel = amountLabel,
        isCurrentMonth = index == allAmounts.lastIndex
      )
    }
  }
