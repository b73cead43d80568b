/*
 * Captures the sixteen arguments of an item card call so the call can be run later with only a
 * composer and change flags. The constructor copies each argument into a final field. invoke
 * forwards them to ItemCardKt.itemCardEntry in the constructor's parameter order, not the order
 * the fields are declared in, and then appends the composer and the change flags.
 */
package church.life.app.common.menu;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.b_2;

import bv.a_2;
import bv.p_2;
import bv.q_2;

import l0.c0_2;

import v1.c_2;

public final class ItemCardLambda implements p_2 {
    public final c0_2 contentPadding;
    public final Arrangement.m_2 verticalArrangement;
    public final c_2.b_2 alignment;
    public final float elevation;
    public final long backgroundColor;
    public final boolean enabled;
    public final a_2 onClick;
    public final q_2 content;
    public final b_2 modifier;
    public final int iconRes;
    public final int itemCount;
    public final DividerType dividerType;
    public final boolean selected;
    public final int startPadding;
    public final int endPadding;
    public final int spacing;

    /**
     * The parameter order must match itemCardEntry's. iconRes, itemCount, startPadding, endPadding
     * and spacing are all ints, so swapping any two of them still compiles but passes the wrong
     * values.
     */
    public ItemCardLambda(b_2 modifier, int iconRes, int itemCount, float elevation, boolean enabled, a_2 onClick, DividerType dividerType, boolean selected, c0_2 contentPadding, c_2.b_2 alignment, Arrangement.m_2 verticalArrangement, long backgroundColor, q_2 content, int startPadding, int endPadding, int spacing) {
        this.modifier = modifier;
        this.iconRes = iconRes;
        this.itemCount = itemCount;
        this.elevation = elevation;
        this.enabled = enabled;
        this.onClick = onClick;
        this.dividerType = dividerType;
        this.selected = selected;
        this.contentPadding = contentPadding;
        this.alignment = alignment;
        this.verticalArrangement = verticalArrangement;
        this.backgroundColor = backgroundColor;
        this.content = content;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.spacing = spacing;
    }

    /**
     * Both arguments are cast without checks, so any other argument type throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ItemCardKt.itemCardEntry(this.modifier, this.iconRes, this.itemCount, this.elevation, this.enabled, this.onClick, this.dividerType, this.selected, this.contentPadding, this.alignment, this.verticalArrangement, this.backgroundColor, this.content, this.startPadding, this.endPadding, this.spacing, (androidx.compose.runtime.a_2) composer, (Integer) changed);
    }
}
