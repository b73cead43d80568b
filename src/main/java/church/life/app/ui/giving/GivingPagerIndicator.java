/*
 * Draws a step-progress bar: a track across the content area, a coloured segment up to the current
 * page, and one circle per page, filled in the active colour for pages already reached. Callers
 * set numPages and then currentItem; each setter clamps its value and invalidates, and onDraw
 * reads the fields directly. Colours are read from resources in the constructors and copied into
 * Paint objects that are created on the first draw.
 */
package church.life.app.ui.giving;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import church.life.app.R;
import church.life.app.extensions.Dp_ExtensionsKt;

public class GivingPagerIndicator extends View {

    public static final int ACTIVE_STROKE_WIDTH = 3;
    public static final int INACTIVE_STROKE_WIDTH = 2;

    public int currentItem = 0;
    public int numPages = 0;
    public Paint activePaint = null;
    public Paint inactivePaint = null;
    public int activeColor;
    public int inactiveColor;

    public GivingPagerIndicator(Context context) {
        super(context);
        initColors();
    }

    private void initColors() {
        inactiveColor = getResources().getColor(R.color.signup_input_border);
        activeColor = getResources().getColor(R.color.giving_primary);
    }

    public int getCurrentItem() {
        return this.currentItem;
    }

    public int getNumPages() {
        return this.numPages;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paints are built only once, so later changes to activeColor or inactiveColor never
        // reach them.
        if (this.activePaint == null) {
            this.activePaint = new Paint();
            this.activePaint.setColor(activeColor);
            this.activePaint.setStrokeWidth(Dp_ExtensionsKt.getPx(ACTIVE_STROKE_WIDTH));
            this.activePaint.setAntiAlias(true);
        }

        if (this.inactivePaint == null) {
            this.inactivePaint = new Paint();
            this.inactivePaint.setColor(inactiveColor);
            this.inactivePaint.setStrokeWidth(Dp_ExtensionsKt.getPx(INACTIVE_STROKE_WIDTH));
            this.inactivePaint.setAntiAlias(true);
        }

        int viewHeight = this.getMeasuredHeight();
        int viewWidth = this.getMeasuredWidth();
        int contentHeight = viewHeight - this.getPaddingBottom() - this.getPaddingTop();
        int contentWidth = viewWidth - this.getPaddingEnd() - this.getPaddingStart();
        // The radius is half the content height, so the circles fill it vertically. Example:
        // content 300 by 20 with 4 pages gives radius 10 and lineWidth 300/3 - 5 = 95, which puts
        // the middle circles at x 105 and 200 and the last at 290; with currentItem 2 the active
        // line ends at 200.
        float radius = 0.5f * contentHeight;
        float lineWidth = (float) contentWidth / (this.numPages - 1) - 0.5f * radius;

        // move the origin to the content area, centred within the view
        canvas.translate(0.5f * (viewWidth - contentWidth), 0.5f * (viewHeight - contentHeight));

        canvas.drawLine(radius, radius, (float) contentWidth - radius, radius, inactivePaint);
        canvas.drawLine(radius, radius, radius + lineWidth * currentItem, radius, activePaint);

        // The first circle is always active, the middle ones are active up to currentItem, and the
        // last one only on the final page.
        if (this.numPages >= 2) {
            canvas.drawCircle(radius, radius, radius, activePaint);

            for (int i = 1; i < this.numPages - 1; i++) {
                canvas.drawCircle(radius + lineWidth * i, radius, radius, i <= currentItem ? activePaint : inactivePaint);
            }

            canvas.drawCircle(contentWidth - radius, radius, radius, currentItem == this.numPages - 1 ? activePaint : inactivePaint);
        }
    }

    public void setCurrentItem(int currentItem) {
        // Clamps to 0..numPages-1; with zero pages the bounds cross (min gives -1, max gives 0)
        // and the result is 0.
        this.currentItem = Math.max(0, Math.min(currentItem, this.numPages - 1));
        this.invalidate();
    }

    public void setNumPages(int numPages) {
        // A negative count becomes 0.
        this.numPages = Math.max(0, numPages);
        setCurrentItem(this.currentItem); // trigger a redraw and sanity bounds on currentItem
    }

    public GivingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }
}
