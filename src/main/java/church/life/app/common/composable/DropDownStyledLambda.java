/*
 * Stores the full argument list of a styled drop-down so it can be rerun. Unlike
 * DropDownContentLambda, it also keeps dropDownModifier and carries two changed values instead of
 * a defaults mask. invoke casts its arguments to the Composer and an int, then forwards everything
 * to DropDownKt.restartDropDownStyled in the order shown, returning that call's result.
 */
package church.life.app.common.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import bv.l_2;
import bv.s_2;

import c2.z4_2;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class DropDownStyledLambda implements Function2 {
    public final long $borderColor;
    public final long $containerColor;
    public final long $contentColor;
    public final s_2 $dropDownModifier;
    public final List $items;
    public final Function2 $itemContent;
    public final Modifier $modifier;
    public final l_2 $onItemSelected;
    public final int $selectedIndex;
    public final z4_2 $textStyle;
    public final int $$changed;
    public final int $$changed1;

    public DropDownStyledLambda(List items, int selectedIndex, l_2 onItemSelected, Function2 itemContent, Modifier modifier, long containerColor, long contentColor, long borderColor, z4_2 textStyle, s_2 dropDownModifier, int $changed, int $changed1) {
        this.$items = items;
        this.$selectedIndex = selectedIndex;
        this.$onItemSelected = onItemSelected;
        this.$itemContent = itemContent;
        this.$modifier = modifier;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$borderColor = borderColor;
        this.$textStyle = textStyle;
        this.$dropDownModifier = dropDownModifier;
        this.$$changed = $changed;
        this.$$changed1 = $changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $$changed and $$changed1 are passed in that order ahead of the runtime flag from obj2; a
        // non-Number obj2 throws ClassCastException.
        return DropDownKt.restartDropDownStyled(this.$items, this.$selectedIndex, this.$onItemSelected, this.$itemContent, this.$modifier, this.$containerColor, this.$contentColor, this.$borderColor, this.$textStyle, this.$dropDownModifier, this.$$changed, this.$$changed1, (Composer) obj, ((Number) obj2).intValue());
    }
}
