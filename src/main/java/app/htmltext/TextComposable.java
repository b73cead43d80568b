/*
 * Captures all nineteen arguments of a TextKt.Text call so it can be run later as a two-argument
 * function. The constructor stores each value unchanged. invoke forwards them in constructor
 * order, then the composer and changed value it receives, and returns what TextKt.Text returns.
 * Nothing is checked or transformed, so a null style or callback reaches TextKt.Text as given.
 */
package app.htmltext;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;
import androidx.compose.ui.text.font.e_2;
import androidx.compose.ui.text.font.l_2;
import androidx.compose.ui.text.font.o_2;

import functions.EventCallback;
import functions.Function2;

import typography.TextStyle;

import textformat.TextAlign;
import textformat.TextDecoration;

public final class TextComposable implements Function2 {
    public final String text;
    public final b_2 modifier;
    public final long color;
    /**
     * The size, spacing and height values are kept as raw long values and passed through without
     * decoding.
     */
    public final long fontSize;
    public final l_2 fontWeight;
    public final o_2 fontStyle;
    public final e_2 fontSynthesis;
    public final long letterSpacing;
    public final TextDecoration textDecoration;
    public final TextAlign textAlign;
    public final long lineHeight;
    public final boolean softWrap;
    public final EventCallback onTextLayout;
    public final TextStyle style;
    public final char ellipsisChar;
    public final int maxLines;
    public final int overflow;
    /**
     * changedFlags and defaultFlags are fixed at construction. They go after overflow and ahead of
     * the composer and changed value supplied by the caller.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public TextComposable(String text, b_2 modifier, long color, long fontSize, l_2 fontWeight, o_2 fontStyle, e_2 fontSynthesis, long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, boolean softWrap, EventCallback onTextLayout, TextStyle style, char ellipsisChar, int maxLines, int overflow, int changedFlags, int defaultFlags) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.textAlign = textAlign;
        this.lineHeight = lineHeight;
        this.softWrap = softWrap;
        this.onTextLayout = onTextLayout;
        this.style = style;
        this.ellipsisChar = ellipsisChar;
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The casts throw ClassCastException if the arguments are not a Composer and an Integer.
        return TextKt.Text(this.text, this.modifier, this.color, this.fontSize, this.fontWeight, this.fontStyle, this.fontSynthesis, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeight, this.softWrap, this.onTextLayout, this.style, this.ellipsisChar, this.maxLines, this.overflow, this.changedFlags, this.defaultFlags, (Composer) composer, (Integer) changed);
    }
}
