/*
 * Turns latitude/longitude pairs into Android Location objects, measures the straight-line
 * distance between them and formats it in miles through string resources. The two composable
 * extensions supply each model's own coordinate and read the Context from composition. They return
 * null for church online entries or when either coordinate is missing. A separate check compares a
 * location's id with the user's saved location in app-wide state.
 */
package church.life.app.locations.extensions

import android.content.Context
import android.location.Location

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import church.life.app.R
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.viewmodel.appstate.myLocation

import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Miles per meter, because Location.distanceTo reports meters.
 */
const val meterToMilesMultiplier = 0.000621371

/**
 * The pair is read as latitude first, longitude second.
 */
private fun toLocation(pair: Pair<Double, Double>?): Location? {
    if (pair == null) return null

    return Location("").apply {
        latitude = pair.first
        longitude = pair.second
    }
}

private fun formattedDistance(context: Context, from: Pair<Double, Double>?, to: Pair<Double, Double>?): String? {
    val fromLocation = toLocation(from) ?: return null
    val toLocation = toLocation(to) ?: return null

    val miles = fromLocation.distanceTo(toLocation) * meterToMilesMultiplier

    // Under 100 mi with decimals, under 1000 mi as a whole number, otherwise in thousands of miles
    return when {
        miles < 100 -> context.getString(R.string.distance_mi, miles)
        // Rounding happens before the check, so 999.6 mi rounds to 1000, skips this branch and is
        // shown as ceil(999.6)/1000 = 1.0 thousand.
        miles.roundToInt() < 1000 -> context.getString(R.string.distance_int_mi, miles.roundToInt())
        else -> context.getString(R.string.distance_k_mi, ceil(miles) / 1000)
    }
}

@Composable
fun SharedLocation.formattedDistanceTo(
    coordinate2D: Pair<Double, Double>?
): String? {
    if (isChurchOnline) return null
    val context = LocalContext.current
    return formattedDistance(context, locationCoordinate, coordinate2D)
}

@Composable
fun GivingCampus.formattedDistanceTo(
    coordinate2D: Pair<Double, Double>?
): String? {
    if (isChurchOnline) return null
    val context = LocalContext.current
    return formattedDistance(context, getLocationCoordinate(), coordinate2D)
}

fun SharedLocation.isMyLocation(): Boolean {
    // Reads the state's current value once rather than observing it, and yields false when no
    // location is set.
    val myLocation = AppViewModel.model.stateFlow.value.myLocation
    return myLocation != null && this.id == myLocation.id
}
