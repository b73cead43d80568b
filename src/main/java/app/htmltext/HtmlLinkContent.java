/*
 * Captures every argument of one HtmlKt.a call, including the click and hover callbacks, so the
 * call can be run later as a two-argument function. The constructor stores the twelve values
 * unchanged. invoke passes them in the same order to HtmlKt.a, followed by the composer and
 * changed value, and returns that call's result.
 */
package app.htmltext;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;
import androidx.compose.ui.text.a_2;

import functions.EventCallback;
import functions.Function2;

import typography.TextStyle;

import com.stripe.android.uicore.text.HtmlKt;

import java.util.Map;

public final class HtmlLinkContent implements Function2 {
    public final a_2 text;
    public final long color;
    public final TextStyle style;
    public final b_2 modifier;
    public final Map spanStyles;
    public final boolean softWrap;
    public final int maxLines;
    public final int overflow;
    /**
     * Both callbacks are only stored and forwarded; nothing here calls them.
     */
    public final EventCallback onLinkClick;
    public final EventCallback onLinkHover;
    public final int changedFlags;
    public final int defaultFlags;

    public HtmlLinkContent(a_2 text, long color, TextStyle style, b_2 modifier, Map spanStyles, boolean softWrap, int maxLines, int overflow, EventCallback onLinkClick, EventCallback onLinkHover, int changedFlags, int defaultFlags) {
        this.text = text;
        this.color = color;
        this.style = style;
        this.modifier = modifier;
        this.spanStyles = spanStyles;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.onLinkClick = onLinkClick;
        this.onLinkHover = onLinkHover;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The casts throw ClassCastException unless the arguments are a Composer and an Integer.
        return HtmlKt.a(this.text, this.color, this.style, this.modifier, this.spanStyles, this.softWrap, this.maxLines, this.overflow, this.onLinkClick, this.onLinkHover, this.changedFlags, this.defaultFlags, (Composer) composer, (Integer) changed);
    }
}
