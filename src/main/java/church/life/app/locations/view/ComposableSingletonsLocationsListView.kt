/*
 * Holds two composable lambdas that render location UI from fixed sample data. The first builds a
 * LocationsListView with two sections: "GLOBAL" holds one online location with a blank address,
 * and "ALL LOCATIONS" holds one location with a street address. It passes null for all three
 * my-location slots. The second stacks one LocationItem per entry of tags in a Column, with the
 * same name, address and distance on every row. The click handlers in both are no-ops wrapped in
 * remember, so the same callback instance is reused across recompositions.
 */
package church.life.app.locations.view

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.viewmodel.appstate.LocationState

/**
 * Because this is an object, its vals are initialized once, on first access, so every caller
 * shares the same lambda instances.
 */
@Suppress("ktlint")
internal object ComposableSingletonsLocationsListViewKt {
    // Start of restart group lambda -1436778691
    val `lambda$-1436778691`: @Composable () -> Unit = {
        LocationsListView(
            locationState = listOf(
                LocationState.Section(
                    "GLOBAL",
                    listOf(
                        SharedLocation(
                            0,
                            null,
                            "Sample Ministry Online",
                            "",
                            "",
                            "",
                            "int",
                            "int",
                            "",
                            "",
                            null,
                            null,
                            "",
                            SharedLocation.Address(
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                            ),
                            "Pastor",
                            emptyList(),
                        ),
                    ),
                ),
                LocationState.Section(
                    "ALL LOCATIONS",
                    listOf(
                        SharedLocation(
                            0,
                            null,
                            "Albany",
                            "",
                            "",
                            "",
                            "",
                            "alb",
                            "",
                            "",
                            null,
                            null,
                            "",
                            SharedLocation.Address(
                                "100 Sample Rd",
                                "",
                                "Sampleton",
                                "NY",
                                "00000",
                                "",
                                "",
                            ),
                            "Pastor",
                            emptyList(),
                        ),
                    ),
                ),
            ),
            myLocationTile = null,
            myLocationTemp = null,
            myLocationTempDropMenu = null,
            onLocationClick = remember { { _: SharedLocation -> } },
        )
    }
    // End of restart group lambda -1436778691

    // Start of restart group lambda 689656528
    val `lambda$689656528`: @Composable () -> Unit = {
        Column {
            // Rows follow the order of tags, and an empty tags leaves the Column with no children.
            for (location in tags) {
                // Only the sixth to eighth arguments change per row, taken from positions 0, 1 and
                // 2 of each entry; the other arguments are identical in every row.
                LocationItem(
                    "Fort Smith",
                    "123 Main St",
                    true,
                    "2.5mi",
                    remember { {} },
                    location[0],
                    location[1],
                    location[2],
                    false,
                )
            }
        }
    }
    // End of restart group lambda 689656528
}
