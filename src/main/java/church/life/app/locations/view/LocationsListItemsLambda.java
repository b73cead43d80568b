/*
 * Captures the arguments for filling a lazy locations list. When invoked with the list receiver,
 * it passes all of them plus that receiver to LocationsListViewKt.populateLazyList. The receiver
 * is the only value supplied per call; the rest stay fixed for the life of this object.
 */
package church.life.app.locations.view;

import androidx.compose.foundation.lazy.a_2;

import functions.Function1;

import church.life.lccommon.model.locations.SharedLocation;
import church.life.lccommon.model.tracking.TrackingScreen;
import church.life.lccommon.viewmodel.appstate.AppState;

import java.util.List;

import kotlin.Pair;

import media.CastMediaQueueItems;

// Captures the list arguments and forwards the lazy list receiver to LocationsListViewKt.
public final class LocationsListItemsLambda implements Function1 {
    public final boolean isExpanded;
    public final boolean isRefreshing;
    public final boolean isSelected;
    public final boolean showEmpty;
    public final List locations;
    public final Pair selection;
    public final SharedLocation sharedLocation;
    public final Function1 onLocationClick;
    public final TrackingScreen trackingScreen;
    public final AppState appState;
    /**
     * Typed CastMediaQueueItems and forwarded as the fifth argument of populateLazyList.
     */
    public final CastMediaQueueItems coroutineScope;
    public final String searchQuery;
    public final String title;

    /**
     * The four booleans showEmpty, isRefreshing, isExpanded and isSelected share a type, as do the
     * strings searchQuery and title, so swapping arguments compiles yet changes the list. invoke
     * depends on this exact parameter order.
     */
    public LocationsListItemsLambda(String searchQuery, boolean showEmpty, boolean isRefreshing, List locations, CastMediaQueueItems coroutineScope, TrackingScreen trackingScreen, SharedLocation sharedLocation, Function1 onLocationClick, String title, boolean isExpanded, AppState appState, boolean isSelected, Pair selection) {
        this.searchQuery = searchQuery;
        this.showEmpty = showEmpty;
        this.isRefreshing = isRefreshing;
        this.locations = locations;
        this.coroutineScope = coroutineScope;
        this.trackingScreen = trackingScreen;
        this.sharedLocation = sharedLocation;
        this.onLocationClick = onLocationClick;
        this.title = title;
        this.isExpanded = isExpanded;
        this.appState = appState;
        this.isSelected = isSelected;
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an a_2, or the cast throws ClassCastException before
        // populateLazyList runs.
        return LocationsListViewKt.populateLazyList(this.searchQuery, this.showEmpty, this.isRefreshing, this.locations, this.coroutineScope, this.trackingScreen, this.sharedLocation, this.onLocationClick, this.title, this.isExpanded, this.appState, this.isSelected, this.selection, (a_2) obj);
    }
}
