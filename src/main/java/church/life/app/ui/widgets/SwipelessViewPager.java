/*
 * Blocks paging by the user. Returning false from onInterceptTouchEvent leaves every touch with
 * the children, and returning false from onTouchEvent stops the pager from ever starting a drag,
 * so pages change only from code.
 */
package church.life.app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager the user can't swipe: the giving onboarding steps move only through setCurrentItem.
 */
public class SwipelessViewPager extends ViewPager {

    public SwipelessViewPager(Context context) {
        super(context);
    }

    public SwipelessViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
