/*
 * Maps an Int to DayOfWeek, adding seven to zero or negatives.
 */
package church.life.lc_common.extensions

import java.time.DayOfWeek

import v.c.d

fun Int.toDayOfWeek(): DayOfWeek {
  return d.a(this + if (this <= 0) 7 else 0)
}
