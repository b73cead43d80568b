/*
 * Treats each pair as latitude then longitude inside an android Location; distance gives metres
 * via distanceTo, or null when other is null.
 */
package church.life.lc_common.extensions

import android.location.Location

fun Pair<Double, Double>.distance(other: Pair<Double, Double>?) = other?.let {
  val otherLocation = it.getToAndroidLocation()
  val thisLocation = getToAndroidLocation()
  otherLocation.let { dest ->
    thisLocation.distanceTo(dest).toDouble()
  }
}

fun Pair<Double, Double>.getToAndroidLocation() = Location("").also {
  it.latitude = this.first
  it.longitude = this.second
}
