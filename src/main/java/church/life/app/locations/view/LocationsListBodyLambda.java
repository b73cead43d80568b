/*
 * Stores every argument of one locations list call, including the three int flag values, so the
 * same call can be repeated later with a new composer and flag value. invoke casts its two untyped
 * arguments and forwards them, after the stored values, to
 * LocationsListViewKt.recomposeLocationsList, returning whatever that function returns.
 */
package church.life.app.locations.view;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;

import functions.Function1;
import functions.Function2;

import church.life.lccommon.model.locations.SharedLocation;
import church.life.lccommon.model.tracking.TrackingScreen;

import java.util.List;

import kotlin.Pair;

// Re-invokes the locations list composable with its captured arguments on recomposition.
public final class LocationsListBodyLambda implements Function2 {
    public final LazyListState listState;
    public final b_2 modifier;
    public final boolean isExpanded;
    public final boolean isRefreshing;
    public final boolean showEmpty;
    public final int changed;
    public final int changed2;
    public final int defaults;
    public final List locations;
    public final Pair selection;
    public final SharedLocation sharedLocation;
    public final Function1 onLocationClick;
    public final String searchQuery;
    public final String title;
    public final TrackingScreen trackingScreen;

    /**
     * The parameters arrive in a different order than the fields are declared, and invoke forwards
     * them in this constructor order. showEmpty and isRefreshing share a type, as do searchQuery
     * and title, so swapping either pair at a call site compiles yet changes the behaviour.
     */
    public LocationsListBodyLambda(b_2 modifier, LazyListState listState, String searchQuery, boolean showEmpty, boolean isRefreshing, List locations, Pair selection, SharedLocation sharedLocation, boolean isExpanded, String title, TrackingScreen trackingScreen, Function1 onLocationClick, int changed, int changed2, int defaults) {
        this.modifier = modifier;
        this.listState = listState;
        this.searchQuery = searchQuery;
        this.showEmpty = showEmpty;
        this.isRefreshing = isRefreshing;
        this.locations = locations;
        this.selection = selection;
        this.sharedLocation = sharedLocation;
        this.isExpanded = isExpanded;
        this.title = title;
        this.trackingScreen = trackingScreen;
        this.onLocationClick = onLocationClick;
        this.changed = changed;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer, or the casts throw ClassCastException;
        // changed, changed2 and defaults are passed unchanged on each call.
        return LocationsListViewKt.recomposeLocationsList(this.modifier, this.listState, this.searchQuery, this.showEmpty, this.isRefreshing, this.locations, this.selection, this.sharedLocation, this.isExpanded, this.title, this.trackingScreen, this.onLocationClick, this.changed, this.changed2, this.defaults, (Composer) obj, (Integer) obj2);
    }
}
