/*
 * Captures every argument of one StringSelectorScreen call in final fields at construction. Each
 * invoke rebuilds that exact call from the fields, passing the stored title, list state, items,
 * selection, four callbacks and both flag values. Invoke can run any number of times, and every
 * run sees the same captured objects.
 */
package church.life.app.profile.address;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import church.life.app.profile.address.model.StringSelectorItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Holds the arguments of a StringSelectorScreen call and replays it with a new composer. */
public final class StringSelectorScreenRestartLambda implements Function2 {
    public final String title;
    public final LazyListState listState;
    /**
     * Kept by reference, not copied, so changes made to this list after construction show up in
     * later replays.
     */
    public final List items;
    public final StringSelectorItem selectedItem;
    public final Function0 onBack;
    public final Function1 onItemSelected;
    public final Function0 onAdd;
    public final Function1 onQueryChange;
    /**
     * changed and defaults are fixed at construction. Only the composer varies per replay; the
     * second argument of invoke is unused.
     */
    public final int changed;
    public final int defaults;

    /**
     * Stores each argument as given with no checks, so a null passes straight through to
     * StringSelectorScreen on every replay.
     */
    public StringSelectorScreenRestartLambda(String title, LazyListState listState, List items,
                                             StringSelectorItem selectedItem, Function0 onBack, Function1 onItemSelected,
                                             Function0 onAdd, Function1 onQueryChange, int changed, int defaults) {
        this.title = title;
        this.listState = listState;
        this.items = items;
        this.selectedItem = selectedItem;
        this.onBack = onBack;
        this.onItemSelected = onItemSelected;
        this.onAdd = onAdd;
        this.onQueryChange = onQueryChange;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object updateChanged) {
        // Casting composer to Composer throws ClassCastException if invoke receives any other
        // type.
        StringSelectorScreenKt.StringSelectorScreen(title, listState, items, selectedItem, onBack,
                onItemSelected, onAdd, onQueryChange, (Composer) composer, changed, defaults);
        // Always returns Unit.INSTANCE, whatever the screen call does.
        return Unit.INSTANCE;
    }
}
