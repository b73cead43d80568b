/*
 * Captures all twenty arguments of one select location call, covering content slots, loading and
 * selection state, callbacks, tracking and three int flag values. When invoked with a composer and
 * a flag value, it forwards the captured values in constructor order, followed by those two, to
 * SelectLocationModalKt.invokeSelectLocationView and returns that function's result. No field
 * changes after construction, so repeated calls pass identical captured state.
 */
package church.life.app.locations.view;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import church.life.lccommon.model.locations.SharedLocation;
import church.life.lccommon.model.tracking.TrackingScreen;

import java.util.List;

import kotlin.Pair;

// Re-invokes the select location composable with its captured arguments on recomposition.
public final class SelectLocationModalLambda implements Function2 {
    public final Function0 leadingContent;
    public final Function0 trailingContent;
    public final Function2 content;
    public final boolean allowMultiple;
    public final boolean isEnabled;
    public final boolean isExpanded;
    public final boolean isLoading;
    public final boolean isRefreshing;
    public final boolean showSearch;
    public final int changed;
    public final int changed2;
    public final int defaults;
    public final List locations;
    public final Pair selection;
    public final SharedLocation sharedLocation;
    public final Function1 onLocationClick;
    public final String searchQuery;
    public final String subtitle;
    public final String title;
    public final TrackingScreen trackingScreen;

    /**
     * These parameters include six booleans, three strings, three ints and two Function0 slots.
     * Reordering arguments at a call site can therefore compile while wiring values to the wrong
     * behaviour, because invoke forwards them strictly in this order.
     */
    public SelectLocationModalLambda(Function2 content, boolean isLoading, boolean isRefreshing, List locations, Pair selection, SharedLocation sharedLocation, String searchQuery, String title, boolean isExpanded, String subtitle, boolean allowMultiple, boolean showSearch, boolean isEnabled, Function0 leadingContent, Function1 onLocationClick, Function0 trailingContent, TrackingScreen trackingScreen, int changed, int changed2, int defaults) {
        this.content = content;
        this.isLoading = isLoading;
        this.isRefreshing = isRefreshing;
        this.locations = locations;
        this.selection = selection;
        this.sharedLocation = sharedLocation;
        this.searchQuery = searchQuery;
        this.title = title;
        this.isExpanded = isExpanded;
        this.subtitle = subtitle;
        this.allowMultiple = allowMultiple;
        this.showSearch = showSearch;
        this.isEnabled = isEnabled;
        this.leadingContent = leadingContent;
        this.onLocationClick = onLocationClick;
        this.trailingContent = trailingContent;
        this.trackingScreen = trackingScreen;
        this.changed = changed;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is cast to Composer and obj2 to Integer, and any other types throw
        // ClassCastException; the three int flag values go through unchanged.
        return SelectLocationModalKt.invokeSelectLocationView(this.content, this.isLoading, this.isRefreshing, this.locations, this.selection, this.sharedLocation, this.searchQuery, this.title, this.isExpanded, this.subtitle, this.allowMultiple, this.showSearch, this.isEnabled, this.leadingContent, this.onLocationClick, this.trailingContent, this.trackingScreen, this.changed, this.changed2, this.defaults, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
    }
}
