/*
 * A pager adapter backed by parallel lists of fragments and titles, which also tracks the fragment
 * the pager marks as primary.
 */
package church.life.app.adapters

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(var context: Context?, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fragments: MutableList<Fragment> = mutableListOf<Fragment>()
    private var titles = mutableListOf<String>()
    var current: Fragment? = null

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun addFragmentWithTitle(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    /**
     * The position indexes straight into fragments, so it must be below getCount.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Titles share positions with fragments only when every fragment was added through
     * addFragmentWithTitle.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
    /**
     * Drops the context, both lists and current, so getCount returns zero afterward.
     */
    fun onDestroy() {
        context = null
        fragments.clear()
        titles.clear()
        current = null
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // Reset each time the pager sets the primary item, so current follows the page on screen.
        current = `object` as Fragment
    }
}
