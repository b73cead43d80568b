/*
 * Holds the arguments for ManageGivingListKt.manageGivingListViewUpdate and supplies them when
 * Compose calls it as a two-argument function. The first argument is cast to Composer and the
 * second to Integer, and both are appended after the stored values. The result of that call is
 * returned as is.
 */
package church.life.app.giving.ui.manageGiving;

public final class ManageGivingListContent implements kotlin.jvm.functions.Function2 {

    public final java.lang.String title;
    public final androidx.compose.foundation.lazy.LazyListState listState;
    public final java.util.List items;
    public final boolean canEdit;
    public final boolean showDivider;
    public final boolean isRefreshing;
    public final bv.l_2 onItemClick;
    public final kotlin.jvm.functions.Function0 onEdit;
    public final kotlin.jvm.functions.Function0 onRetry;
    /**
     * changed and changed1 are ints passed on unchanged as the last two stored arguments; nothing
     * in this class reads or alters them.
     */
    public final int changed;
    public final int changed1;

    public ManageGivingListContent(java.lang.String title, androidx.compose.foundation.lazy.LazyListState listState, java.util.List items, boolean canEdit, boolean showDivider, boolean isRefreshing, bv.l_2 onItemClick, kotlin.jvm.functions.Function0 onEdit, kotlin.jvm.functions.Function0 onRetry, int changed, int changed1) {
        this.title = title;
        this.listState = listState;
        this.items = items;
        this.canEdit = canEdit;
        this.showDivider = showDivider;
        this.isRefreshing = isRefreshing;
        this.onItemClick = onItemClick;
        this.onEdit = onEdit;
        this.onRetry = onRetry;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @java.lang.Override
    public java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
        // A p1 that is not a Composer, or a non-null p2 that is not an Integer, makes the cast
        // throw ClassCastException before the target method is entered.
        return ManageGivingListKt.manageGivingListViewUpdate(this.title, this.listState, this.items, this.canEdit, this.showDivider, this.isRefreshing, this.onItemClick, this.onEdit, this.onRetry, this.changed, this.changed1, (androidx.compose.runtime.Composer) p1, (java.lang.Integer) p2);
    }
}
