package church.life.app.profile.address;

import androidx.compose.foundation.lazy.LazyListState;

import bv.a_2;
import bv.l_2;
import bv.p_2;

import church.life.app.profile.address.model.StringSelectorItem;

import java.util.List;

/* Holds the arguments of a StringSelectorScreen call and replays it with a new composer. */
public final class StringSelectorScreenRestartLambda implements p_2 {
    public final String title;
    public final LazyListState listState;
    /**
     * items is stored by reference, so later changes to that list show up when the call is
     * replayed.
     */
    public final List items;
    public final StringSelectorItem selectedItem;
    public final a_2 onBack;
    public final l_2 onItemSelected;
    public final a_2 onAdd;
    public final l_2 onQueryChange;
    /**
     * changed and defaults are fixed at construction. Only the composer and updateChanged vary per
     * replay.
     */
    public final int changed;
    public final int defaults;

    public StringSelectorScreenRestartLambda(String title, LazyListState listState, List items,
                                             StringSelectorItem selectedItem, a_2 onBack, l_2 onItemSelected,
                                             a_2 onAdd, l_2 onQueryChange, int changed, int defaults) {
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
        return StringSelectorScreenKt.restartStringSelectorScreen(title, listState, items, selectedItem, onBack,
                onItemSelected, onAdd, onQueryChange, changed, defaults, (androidx.compose.runtime.a_2) composer,
                (Integer) updateChanged);
    }
}
