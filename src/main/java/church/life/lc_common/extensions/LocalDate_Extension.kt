/*
 * Extensions on i: lenient parsing before any "T", an offset search, and a Chicago-zone value.
 */
package church.life.lc_common.extensions

import v.c.a_2
import v.c.c
import v.c.i
import v.c.j
import v.c.k_2

fun i.a_2.fromRockDate(dateString: String): i? = try {
  dateString.split("T").firstOrNull()?.let {
    k_2.a(it)
  }
} catch (e: Exception) {
  null
}

fun i.next1stOr15th(): i {
  val dates = (0..20).map { j.c(this, it, c.a.a()) }
  val isStart = dates.firstOrNull { it.b() == 1 || it.b() == 15 }
  // Returns the receiver if none of the 21 values matches.
  return isStart ?: this
}

fun i.a_2.todayCentralTime(): i =
  v.c.p_2.a(a_2.b.a.a(), v.c.o_2.b.b("America/Chicago")).b()
