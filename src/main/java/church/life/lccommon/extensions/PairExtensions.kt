/*
 * Computes the distance in metres between latitude/longitude pairs, first through
 * android.location.Location.distanceTo. Outside production, if that call throws a
 * RuntimeException, it falls back to a haversine formula.
 */
package church.life.lccommon.extensions

import android.location.Location
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Returns null when other is null. It also returns null in PRODUCTION when the Location path
 * throws.
 */
fun Pair<Double, Double>.distance(other: Pair<Double, Double>?): Double? = other?.let {
    try {
        val otherLocation = other.toAndroidLocation()
        this.toAndroidLocation().distanceTo(otherLocation).toDouble()
    } catch (e: RuntimeException) {
        if (EnvironmentUtil.current != Environment.PRODUCTION) {
            getDistance(first, second, other.first, other.second)
        } else { null }
    }
}

/**
 * Haversine distance: a is the squared half-chord, and c is the angular distance in radians. c is
 * scaled by the 6371 km radius and by 1000 to give metres.
 */
fun getDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    fun deg2rad(deg: Double) = deg * 3.14 / 180.0

    val R = 6371; // Radius of the earth in km
    val dLat = deg2rad(lat2 - lat1)
    val dLon = deg2rad(lon2 - lon1)
    val a = sin(dLat / 2.0).pow(2.0) +
            cos(deg2rad(lat1)) * cos(deg2rad(lat2)) *
            sin(dLon / 2.0).pow(2.0)

    val c = 2.0 * atan2(sqrt(a), sqrt(1.0 - a))
    return R * c * 1000 // Distance in m
}

fun Pair<Double, Double>.toAndroidLocation() = android.location.Location("location").also {
    it.latitude = this.first
    it.longitude = this.second
}
