/*
 * Captures the fifteen values needed by HistoryScreenKt.invokeHistoryScreen. When invoked with a
 * Composer and an Integer, it passes the stored values first and those two last, returning the
 * call's result unchanged. Each field is final, so the instance forwards the same references every
 * time; a different year, title or loading flag needs a new instance.
 */
package church.life.app.giving.ui.modal.history;

public final class HistoryScreenContent implements kotlin.jvm.functions.Function2 {

    public final java.util.List years;
    /**
     * selectedYear is a primitive int, so it cannot be null, unlike the Integer selectedYear held
     * by HistoryYearsScreenContent.
     */
    public final int selectedYear;
    public final java.lang.String title;
    public final boolean isLoading;
    public final boolean isRefreshing;
    public final kotlin.jvm.functions.Function0 onBack;
    public final bv.l_2 onRetry;
    public final kotlin.jvm.functions.Function0 onYearSelected;
    public final kotlin.jvm.functions.Function0 onFilter;
    public final kotlin.jvm.functions.Function0 onRefresh;
    public final androidx.compose.foundation.lazy.LazyListState listState;
    public final bv.l_2 onItemClick;
    /**
     * The three ints changed, changed1 and changed2 are forwarded in that order after onItemClick
     * and before the Composer.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public HistoryScreenContent(java.util.List years, int selectedYear, java.lang.String title, boolean isLoading, boolean isRefreshing, kotlin.jvm.functions.Function0 onBack, bv.l_2 onRetry, kotlin.jvm.functions.Function0 onYearSelected, kotlin.jvm.functions.Function0 onFilter, kotlin.jvm.functions.Function0 onRefresh, androidx.compose.foundation.lazy.LazyListState listState, bv.l_2 onItemClick, int changed, int changed1, int changed2) {
        this.years = years;
        this.selectedYear = selectedYear;
        this.title = title;
        this.isLoading = isLoading;
        this.isRefreshing = isRefreshing;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onYearSelected = onYearSelected;
        this.onFilter = onFilter;
        this.onRefresh = onRefresh;
        this.listState = listState;
        this.onItemClick = onItemClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @java.lang.Override
    public java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
        // p2 is cast to Integer rather than unboxed, so a null p2 passes the cast and is forwarded
        // as null.
        return HistoryScreenKt.invokeHistoryScreen(this.years, this.selectedYear, this.title, this.isLoading, this.isRefreshing, this.onBack, this.onRetry, this.onYearSelected, this.onFilter, this.onRefresh, this.listState, this.onItemClick, this.changed, this.changed1, this.changed2, (androidx.compose.runtime.Composer) p1, (java.lang.Integer) p2);
    }
}
