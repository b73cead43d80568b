/*
 * Captures every argument of one HtmlKt.i call so the call can be run later as a two-argument
 * function. The constructor stores the eleven values unchanged. invoke passes them in the same
 * order to HtmlKt.i, followed by the composer and changed value it receives, and returns that
 * call's result.
 */
package app.htmltext;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;

import functions.Function0;
import functions.Function2;

import typography.FontFamilyResolver;
import typography.TextStyle;

import com.stripe.android.uicore.text.HtmlKt;

import java.util.Map;

public final class HtmlContent implements Function2 {
    public final String text;
    public final b_2 modifier;
    public final Map spanStyles;
    public final long color;
    public final TextStyle style;
    public final boolean singleLine;
    public final FontFamilyResolver fontFamilyResolver;
    public final int overflow;
    public final Function0 alignment;
    public final int minLines;
    public final int changedFlags;

    public HtmlContent(String text, b_2 modifier, Map spanStyles, long color, TextStyle style, boolean singleLine, FontFamilyResolver fontFamilyResolver, int overflow, Function0 alignment, int minLines, int changedFlags) {
        this.text = text;
        this.modifier = modifier;
        this.spanStyles = spanStyles;
        this.color = color;
        this.style = style;
        this.singleLine = singleLine;
        this.fontFamilyResolver = fontFamilyResolver;
        this.overflow = overflow;
        this.alignment = alignment;
        this.minLines = minLines;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument must be a Composer and the second an Integer, otherwise the casts
        // throw ClassCastException. changedFlags is the value fixed at construction and is passed
        // separately from the changed value given at call time.
        return HtmlKt.i(this.text, this.modifier, this.spanStyles, this.color, this.style, this.singleLine, this.fontFamilyResolver, this.overflow, this.alignment, this.minLines, this.changedFlags, (Composer) composer, (Integer) changed);
    }
}
