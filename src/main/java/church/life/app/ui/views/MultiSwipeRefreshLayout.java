/*
 * Extends the pull-to-refresh layout in three ways. A caller-supplied callback can decide whether
 * the child can still scroll up. A horizontal drag past the touch slop stops the layout from
 * intercepting that gesture. An optional foreground drawable from XML is drawn over everything and
 * sized to the view.
 */
package church.life.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import church.life.app.R;

import androidx.core.view.MotionEventCompat;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * While this is null, the superclass scroll check decides.
     */
    private CanChildScrollUpCallback mCanChildScrollUpCallback;
    private Drawable mForegroundDrawable;
    private float mLastX;
    private boolean mScolling;
    private int mTouchSlop;

    public MultiSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.MultiSwipeRefreshLayout, 0, 0);
        mForegroundDrawable = styleAttrs.getDrawable(R.styleable.MultiSwipeRefreshLayout_foregroundDrawable);
        if (mForegroundDrawable != null) {
            // The callback lets the drawable invalidate this view when its state changes;
            // setWillNotDraw(false) makes the framework run draw for this ViewGroup instead of
            // skipping it.
            mForegroundDrawable.setCallback(this);
            setWillNotDraw(false);
        }
        styleAttrs.recycle();

        init();
    }

    /**
     * @return whether the SwipeRefreshLayout's child is in a state where
     * it should scroll itself instead of triggering a SwipeRefresh gesture.
     */
    @Override
    public boolean canChildScrollUp() {
        return mCanChildScrollUpCallback != null ?
                mCanChildScrollUpCallback.canSwipeRefreshChildScrollUp() :
                super.canChildScrollUp();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super, so it lies on top of the children.
        super.draw(canvas);
        if (mForegroundDrawable != null) mForegroundDrawable.draw(canvas);
    }

    public void init() {
        setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Slop is the distance in pixels a touch may move before it counts as a drag.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // horizontal drags beyond the touch slop are left to the children
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture records its starting X and clears the drag flag.
                mLastX = ev.getX();
                mScolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts, e.g. with a slop of 16 px a move from x 100 to
                // x 120 exceeds it; every later move of that gesture then returns false without
                // reaching super.
                if (mScolling || (Math.abs(ev.getX() - mLastX) > mTouchSlop)) {
                    mScolling = true;
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mForegroundDrawable != null) mForegroundDrawable.setBounds(0, 0, w, h);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // While the child can scroll up, nested scrolls are declined, so its content scrolls
        // instead of starting a refresh.
        return canChildScrollUp() ? false : super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback c) {
        mCanChildScrollUpCallback = c;
    }

    public interface CanChildScrollUpCallback {
        boolean canSwipeRefreshChildScrollUp();
    }
}
