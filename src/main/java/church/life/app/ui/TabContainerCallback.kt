/*
 * Both calls may pass null, so implementers must accept a null pager.
 */
package church.life.app.ui

import androidx.viewpager.widget.ViewPager

/**
 * A host Activity that shows the tabs of a paged screen (the older main and locations screens):
 * it is handed the pager when the screen's view is made, and again when it goes.
 */
interface TabContainerCallback {
    fun onAttachViewPager(viewPager: ViewPager?)

    fun onDetachViewPager(viewPager: ViewPager?)
}
