/*
 * Keeps the nineteen arguments of one replayGivingFormRow call: a long color, text style, label,
 * optional icon, value, trailing and prefix composables, state flags, a GivingFormRowStyle, a
 * click callback and five int flag words. invoke calls replayGivingFormRow again with them plus
 * the Composer and change value it receives. The call's argument order mirrors the constructor, so
 * adding a parameter means editing the constructor, the field list and invoke together.
 */
package church.life.app.giving.view;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import c2.z4_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GivingFormRowContent implements Function2 {
    public final Modifier modifier;
    /**
     * A primitive long, so it is never null, and replayGivingFormRow receives the exact bits
     * stored.
     */
    public final long color;
    public final z4_2 textStyle;
    public final String label;
    /**
     * A boxed Integer, so it may be null and is passed on as null.
     */
    public final Integer icon;
    public final String value;
    public final Function2 trailing;
    public final boolean enabled;
    public final String hint;
    public final boolean readOnly;
    public final boolean required;
    public final GivingFormRowStyle style;
    public final int flags1;
    public final int flags2;
    public final Function2 prefix;
    public final Function0 onClick;
    public final int flags3;
    public final int flags4;
    public final int flags5;

    public GivingFormRowContent(Modifier modifier, long color, z4_2 textStyle, String label, Integer icon, String value, Function2 trailing, boolean enabled, String hint, boolean readOnly, boolean required, GivingFormRowStyle style, int flags1, int flags2, Function2 prefix, Function0 onClick, int flags3, int flags4, int flags5) {
        this.modifier = modifier;
        this.color = color;
        this.textStyle = textStyle;
        this.label = label;
        this.icon = icon;
        this.value = value;
        this.trailing = trailing;
        this.enabled = enabled;
        this.hint = hint;
        this.readOnly = readOnly;
        this.required = required;
        this.style = style;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.prefix = prefix;
        this.onClick = onClick;
        this.flags3 = flags3;
        this.flags4 = flags4;
        this.flags5 = flags5;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return GivingFormRowKt.replayGivingFormRow(
                this.modifier,
                this.color,
                this.textStyle,
                this.label,
                this.icon,
                this.value,
                this.trailing,
                this.enabled,
                this.hint,
                this.readOnly,
                this.required,
                this.style,
                this.flags1,
                this.flags2,
                this.prefix,
                this.onClick,
                this.flags3,
                this.flags4,
                this.flags5,
                (Composer) composer,
                ((Integer) changed).intValue()
        );
    }
}
