package church.life.app.ui

import androidx.viewpager.widget.ViewPager

/**
 * An Activity that shows the tabs of a paged Fragment: the Fragment hands it its pager once the
 * pages are set, and takes it back when its view goes.
 */
interface TabContainerCallback {
    fun onAttachViewPager(viewPager: ViewPager?)

    fun onDetachViewPager(viewPager: ViewPager?)
}
