/*
 * Stores every argument needed to rerun a drop-down content composable. Each field is final and
 * set once in the constructor. invoke treats its first argument as the Composer and its second as
 * an int flag value, then passes them with the stored items, selection, callbacks, colors, text
 * style and flags to DropDownKt.restartDropDownContent, returning that call's result.
 */
package church.life.app.common.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import bv.l_2;

import c2.z4_2;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class DropDownContentLambda implements Function2 {
    public final long $borderColor;
    public final long $containerColor;
    public final long $contentColor;
    public final List $items;
    public final Function2 $itemContent;
    public final Modifier $modifier;
    public final l_2 $onItemSelected;
    public final int $selectedIndex;
    public final z4_2 $textStyle;
    public final int $$changed;
    public final int $$default;

    public DropDownContentLambda(List items, int selectedIndex, l_2 onItemSelected, Function2 itemContent, Modifier modifier, long containerColor, long contentColor, long borderColor, z4_2 textStyle, int $changed, int $$default) {
        this.$items = items;
        this.$selectedIndex = selectedIndex;
        this.$onItemSelected = onItemSelected;
        this.$itemContent = itemContent;
        this.$modifier = modifier;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$borderColor = borderColor;
        this.$textStyle = textStyle;
        this.$$changed = $changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 a Number; any other type fails the cast with
        // ClassCastException before restartDropDownContent is reached.
        return DropDownKt.restartDropDownContent(this.$items, this.$selectedIndex, this.$onItemSelected, this.$itemContent, this.$modifier, this.$containerColor, this.$contentColor, this.$borderColor, this.$textStyle, this.$$changed, this.$$default, (Composer) obj, ((Number) obj2).intValue());
    }
}
