/*
 * Shrinks spanned text to half size and moves its baseline so the small text hangs from the top of
 * the line around it. The same adjustment runs for measuring and for drawing, so the laid-out size
 * matches what is painted.
 */
package church.life.app.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A superscript at half size whose top lines up with the top of the text around it; a shift
 * percentage (0 to 1) lowers it by that share of its own height, e.g. the cents of an amount.
 */
public class TopAlignSuperscriptSpan extends MetricAffectingSpan {
    private static final float FONT_SCALE = 0.5f;
    private final float shiftPercentage;

    public TopAlignSuperscriptSpan() {
        this(0f);
    }

    public TopAlignSuperscriptSpan(float shiftPercentage) {
        if (shiftPercentage < 0f || shiftPercentage > 1f) {
            throw new IllegalArgumentException("shiftPercentage must be between 0 and 1: " + shiftPercentage);
        }
        this.shiftPercentage = shiftPercentage;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        // Ascents are negative: raising the small text by the difference puts both tops level.
        float fullAscent = paint.ascent();
        paint.setTextSize(paint.getTextSize() * FONT_SCALE);
        float smallAscent = paint.ascent();
        // Example: an ascent of -30 at full size becomes -15 at half size; with shift 0.2 this
        // gives (int) (-30 + 15 + 3) = -12, which raises the text by 12. The cast truncates toward
        // zero.
        paint.baselineShift += (int) (fullAscent - smallAscent - smallAscent * shiftPercentage);
    }
}
