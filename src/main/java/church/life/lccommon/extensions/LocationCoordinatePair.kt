@file:JvmName("LocationCoordinatePairKt")

package church.life.lccommon.extensions

/**
 * Longitude comes first in the pair, and a null for either value gives null.
 */
fun makeLocationCoordinatePair(longitude: Double?, latitude: Double?): Pair<Double, Double>? =
    if (longitude != null && latitude != null) Pair(longitude, latitude) else null
