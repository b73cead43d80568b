/*
 * Records how far a user scrolled a fragment's list and reports it once, as a Scroll Depth event,
 * when the fragment is destroyed. The same object listens to the RecyclerView's scrolls, which
 * raise the stored maxima, and to the lifecycle, whose destroy callback reads them.
 */
package church.life.util

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.roundToInt

class ScrollTrackingObserver(val fragment: Fragment, val screen: String? = fragment.javaClass.simpleName) : RecyclerView.OnScrollListener(), LifecycleObserver {
    var position = 0
    var itemCount = 0

    init {
        val view = fragment.view
        // Only a LinearLayout root whose first child is a RecyclerView is tracked, and the
        // fragment's view must already exist; otherwise nothing is registered and no event fires.
        if(view is LinearLayout && view.childCount > 0) {
            with(view.getChildAt(0)) {
                if(this is RecyclerView) {
                    addOnScrollListener(this@ScrollTrackingObserver)
                    fragment.lifecycle.addObserver(this@ScrollTrackingObserver)
                }
            }
        }
    }

    private fun fireEvent(pos: Int, count: Int, percent: Int) {
        TrackingEvent.Builder()
                .withEventName("Scroll Depth")
                .withAttribute("Screen", screen)
                .withAttribute("ItemCount", count)
                .withAttribute("ScrollPosition", pos)
                .withAttribute("ScrollPercentage", percent)
                .build().fire()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(@Suppress("UNUSED_PARAMETER") source: LifecycleOwner) {
        if (position > 0 && itemCount > 0) {
            // Example: first fully visible item 15 of 60 items gives 15 / 60 * 100 = 25 percent.
            fireEvent(position, itemCount, (position.toDouble() / itemCount * 100).roundToInt())
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Both values only grow, so scrolling back up never lowers the depth, and a missing
        // adapter or non-linear layout manager keeps the previous value.
        itemCount = max(recyclerView.adapter?.itemCount ?: itemCount, itemCount)

        position = max((recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: position, position)
    }
}
