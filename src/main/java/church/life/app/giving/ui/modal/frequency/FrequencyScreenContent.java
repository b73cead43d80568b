/*
 * Stores twelve arguments for FrequencyScreenKt.invokeFrequencyScreen and replays them when
 * invoked as a two-argument function, adding the Composer and Integer passed in as the last two
 * arguments. No values are computed here. Each field is final and is set once from the constructor
 * parameter of the same name, so one instance forwards the same references on every call.
 */
package church.life.app.giving.ui.modal.frequency;

public final class FrequencyScreenContent implements kotlin.jvm.functions.Function2 {

    public final androidx.compose.ui.b_2 modifier;
    public final androidx.compose.foundation.lazy.LazyListState listState;
    public final java.util.List options;
    public final church.life.lccommon.network.giving.model.GivingFrequency selectedFrequency;
    public final kotlin.jvm.functions.Function0 onFrequencySelected;
    public final bv.l_2 onDaySelected;
    public final kotlin.jvm.functions.Function0 onStartDate;
    public final bv.l_2 onEndDate;
    /**
     * selectedDay is a java.time.DayOfWeek and, like selectedFrequency, is forwarded exactly as it
     * was given, so a null passed to the constructor reaches the screen function as null.
     */
    public final java.time.DayOfWeek selectedDay;
    public final bv.l_2 onDismiss;
    /**
     * changed and changed1 are placed after onDismiss and before the Composer, in that order,
     * which follows the parameter order of invokeFrequencyScreen.
     */
    public final int changed;
    public final int changed1;

    public FrequencyScreenContent(androidx.compose.ui.b_2 modifier, androidx.compose.foundation.lazy.LazyListState listState, java.util.List options, church.life.lccommon.network.giving.model.GivingFrequency selectedFrequency, kotlin.jvm.functions.Function0 onFrequencySelected, bv.l_2 onDaySelected, kotlin.jvm.functions.Function0 onStartDate, bv.l_2 onEndDate, java.time.DayOfWeek selectedDay, bv.l_2 onDismiss, int changed, int changed1) {
        this.modifier = modifier;
        this.listState = listState;
        this.options = options;
        this.selectedFrequency = selectedFrequency;
        this.onFrequencySelected = onFrequencySelected;
        this.onDaySelected = onDaySelected;
        this.onStartDate = onStartDate;
        this.onEndDate = onEndDate;
        this.selectedDay = selectedDay;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @java.lang.Override
    public java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
        return FrequencyScreenKt.invokeFrequencyScreen(this.modifier, this.listState, this.options, this.selectedFrequency, this.onFrequencySelected, this.onDaySelected, this.onStartDate, this.onEndDate, this.selectedDay, this.onDismiss, this.changed, this.changed1, (androidx.compose.runtime.Composer) p1, (java.lang.Integer) p2);
    }
}
