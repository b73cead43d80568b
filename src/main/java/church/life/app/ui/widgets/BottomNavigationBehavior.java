package church.life.app.ui.widgets;

import android.content.Context;
import android.support.ViewOffsetBehavior;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

/**
 * Behavior to use with the BottomNavigationView so that it follows the offset of the app bar.
 *
 * @param <V> The view this behavior is attached to.
 */
public class BottomNavigationBehavior<V extends View> extends ViewOffsetBehavior<V> {

    /**
     * Receives every offset passed to setTopAndBottomOffset, which is the negated app bar offset.
     */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(int pixels);
    }

    private boolean mEnabled = true;
    /**
     * Held weakly, so the caller must keep its own reference or callbacks silently stop.
     */
    private WeakReference<OnOffsetChangedListener> mListener;

    public BottomNavigationBehavior() {
    }

    /**
     * Constructor required when inflating {@link androidx.coordinatorlayout.widget.CoordinatorLayout}
     *
     * @param context The Context.
     * @param attrs   An AttributeSet.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param child The BottomNavigationView.
     * @param <V>   The type of the child view.
     * @return BottomNavigationBehavior of the child BottomNavigationView.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomNavigationBehavior<V> from(V child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Throws unless the view's layout params and attached behavior have the expected types.
        if (!(params instanceof CoordinatorLayout.e)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.e) params).f();
        if (!(behavior instanceof BottomNavigationBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomNavigationBehavior");
        }
        return (BottomNavigationBehavior<V>) behavior;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // While disabled, the app bar is not a dependency, so this view stops following it.
        return mEnabled && (dependency instanceof AppBarLayout);
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent,
                                          final V child, final View dependency) {
        if( mEnabled ) {
            final AppBarLayout appBarLayout = (AppBarLayout) dependency;
            CoordinatorLayout.e appBarParams = (CoordinatorLayout.e) appBarLayout.getLayoutParams();
            // Offset is 0 when the app bar uses another behavior. Negating mirrors the motion: an
            // app bar at -56 px pushes this view 56 px down.
            int offset = (appBarParams.f() instanceof AppBarLayout.Behavior)
                    ? ((AppBarLayout.Behavior) appBarParams.f())
                    .getTopAndBottomOffset()
                    : 0;
            setTopAndBottomOffset(-offset);
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * Enables or Disables this behavior.
     *
     * @param enabled {@code true} to use as the Behavior for this view,
     *                {@code false} otherwise.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setOffsetChangedListener(OnOffsetChangedListener listener) {
        mListener = new WeakReference<>(listener);
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {

        // The listener hears the requested offset before it is applied, even if it is unchanged.
        if (mListener != null && mListener.get() != null) {
            OnOffsetChangedListener listener = mListener.get();
            listener.onOffsetChanged(offset);
        }

        return super.setTopAndBottomOffset(offset);
    }
}
