/*
 * Location helpers: distance in miles from the user to a campus, a fade-and-scale-in icon
 * animation, and flattening location sections into a header-then-items list for a list adapter.
 * The JvmName fixes the class name Java callers see for these functions.
 */
@file:JvmName("LcLocation_ExtensionsKt")

package church.life.app.locations.extensions

import android.content.Context
import android.location.Location
import android.view.View
import android.widget.ImageView

import church.life.app.R
import church.life.app.extensions.getStringResourceByKey
import church.life.app.locations.model.LocationListItem
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.viewmodel.appstate.LocationState

import kotlin.math.ceil
import kotlin.math.roundToInt

fun SharedLocation.formattedDistanceTo(context: Context, currentLocation: Location?): String? {
    val coordinate = locationCoordinate
    if (currentLocation != null && coordinate != null) {
        // Wraps the coordinate pair, first as latitude and second as longitude, so
        // Location.distanceTo can measure metres to the current location.
        val newLocation = Location("").apply {
            latitude = coordinate.first
            longitude = coordinate.second
        }

        // distance in miles
        val distanceMi = newLocation.distanceTo(currentLocation) * meterToMilesMultiplier

        // Three bands: below 100 uses the decimal format, e.g. 42.37; a value that rounds to under
        // 1000 uses the whole-number format, e.g. 250.6 shows 251; above that, thousands, e.g.
        // 1499.2 ceils to 1500 and passes 1.5.
        return when {
            distanceMi < 100.0 -> {
                context.getString(R.string.distance_mi, distanceMi)
            }

            distanceMi.roundToInt() < 1000 -> {
                // from here on the distance is shown as a whole number
                context.getString(R.string.distance_int_mi, distanceMi.roundToInt())
            }

            else -> {
                context.getString(R.string.distance_k_mi, ceil(distanceMi) / 1000)
            }
        }
    }
    // Reached when either the current location or the campus coordinate is null.
    return null
}

fun ImageView.homeIconSelectAnimation() {
    this.alpha = 0f
    this.scaleX = 0f
    this.scaleY = 0f
    this.visibility = View.VISIBLE
    // Starts hidden at zero scale, then grows to full opacity and size over 400 ms; a
    // ViewPropertyAnimator starts by itself, so no start() call is needed.
    this.animate()
        .alpha(1f)
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(400)
        }

/**
 * Emits one header per section, then that section's locations, so sections of 3 and 2 locations
 * give 7 items, and an empty section still gets its header. The header text is a string resource
 * looked up by section name, falling back to the raw name with no context or no match.
 */
fun List<LocationState.Section>.toListOfItems(context: Context?): List<LocationListItem> {
    val listOfItems: MutableList<LocationListItem> = mutableListOf()
    for (section in this) {
        val header = LocationListItem(
            type = LocationListItem.ItemType.LOCATION_HEADER,
            header = context?.getStringResourceByKey(section.name) ?: section.name
        )
        listOfItems.add(header)
        for (location in section.locations) {
            val item = LocationListItem(
                type = LocationListItem.ItemType.LOCATION_ITEM,
                location = location
            )
            listOfItems.add(item)
        }
    }
    return listOfItems
}
