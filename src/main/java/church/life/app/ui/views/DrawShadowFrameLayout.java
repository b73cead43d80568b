/*
 * Draws an optional shadow drawable across the layout's full width, either under or over its
 * children. The styled attributes are read once in the constructor into final fields.
 * onSizeChanged places the drawable at the new width, and draw chooses the order. With no
 * drawable, the view skips its own drawing like a plain FrameLayout.
 */
package church.life.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import church.life.app.R;

/**
 * A FrameLayout that draws a shadow drawable along its top edge (shadowDrawable, moved down by
 * shadowOffset), over its children when shadowTop is set, shown while shadowVisible.
 */
public class DrawShadowFrameLayout extends FrameLayout {
    private final Drawable mShadowDrawable;
    private final int mShadowOffset;
    private final boolean mShadowTop;
    private final boolean mShadowVisible;

    public DrawShadowFrameLayout(Context context) {
        this(context, null);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults: offset 0, shadow drawn under the children, and visible.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawShadowFrameLayout, defStyleAttr, 0);
        mShadowDrawable = a.getDrawable(R.styleable.DrawShadowFrameLayout_shadowDrawable);
        mShadowOffset = a.getDimensionPixelSize(R.styleable.DrawShadowFrameLayout_shadowOffset, 0);
        mShadowTop = a.getBoolean(R.styleable.DrawShadowFrameLayout_shadowTop, false);
        mShadowVisible = a.getBoolean(R.styleable.DrawShadowFrameLayout_shadowVisible, true);
        a.recycle();
        if (mShadowDrawable != null) {
            // Lets the drawable's invalidations reach this view through Drawable.Callback.
            mShadowDrawable.setCallback(this);
        }
        // With willNotDraw set the framework may skip draw(), so drawing is enabled only when
        // there is a shadow to paint.
        setWillNotDraw(mShadowDrawable == null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mShadowDrawable != null) {
            // Example: an offset of 4px and an intrinsic height of 6px give bounds from y 4 to y
            // 10 across the full width.
            mShadowDrawable.setBounds(0, mShadowOffset, w, mShadowOffset + mShadowDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background and children, so drawing the shadow after it puts the
        // shadow on top.
        if (mShadowTop) {
            super.draw(canvas);
            drawShadow(canvas);
        } else {
            drawShadow(canvas);
            super.draw(canvas);
        }
    }

    private void drawShadow(Canvas canvas) {
        if (mShadowDrawable != null && mShadowVisible) {
            mShadowDrawable.draw(canvas);
        }
    }
}
