/*
 * Shows two tabs in a ViewPager: a location list at index 0 and an online page at index 1.
 * onViewCreated builds the Adapter on the child fragment manager, sets it on view_pager, and
 * passes the pager to the activity when it is a TabContainerCallback. onDestroyView and onDetach
 * hand the pager back through onDetachViewPager. The adapter records the page currently shown, so
 * requestDataRefresh can forward to it. An intent extra can open the online tab first.
 */
package church.life.app.ui.locations

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import church.life.app.R
import church.life.app.ui.BaseFragment
import church.life.app.ui.TabContainerCallback

class LocationsFragment : BaseFragment() {

    /**
     * Exists only between onViewCreated and onDestroyView, and is null outside that span.
     */
    private var adapter: Adapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TabContainerCallback) {
            context.onAttachViewPager(view?.findViewById(R.id.view_pager))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (activity is TabContainerCallback) {
            val container = activity as TabContainerCallback?
            container!!.onDetachViewPager(view?.findViewById(R.id.view_pager))
        }
        // onDestroy clears the adapter's context and current page, so the released adapter holds
        // neither.
        if (adapter != null) {
            adapter!!.onDestroy()
        }
        adapter = null
    }

    override fun onDetach() {
        super.onDetach()
        if (activity is TabContainerCallback) {
            val container = activity as TabContainerCallback?
            container!!.onDetachViewPager(view?.findViewById(R.id.view_pager))
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks the activity to rebuild its options menu each time this fragment resumes.
        activity?.invalidateOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // childFragmentManager makes the pages children of this fragment, so they share its
        // lifecycle.
        adapter = Adapter(activity, childFragmentManager)
        view!!.findViewById<ViewPager>(R.id.view_pager)!!.adapter = adapter

        if (activity is TabContainerCallback) {
            val container = activity as TabContainerCallback?
            container!!.onAttachViewPager(view!!.findViewById(R.id.view_pager))
        }

        // This is false when there is no activity, no intent, or the extra is absent.
        val startedWithChurchOnline = (if (activity != null && activity!!.intent != null)
            activity!!.intent.getBooleanExtra("location_church_online", false)
        else
            false)
        if (startedWithChurchOnline) {
            // Runs after the adapter is set, so the pager already has two pages to select from.
            view!!.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = CHURCH_ONLINE_INDEX
        }
    }

    /**
     * Forwards to the page last set by setPrimaryItem. If no page is set yet, it falls back to
     * BaseFragment's result.
     */
    override fun requestDataRefresh(): Boolean = adapter?.current?.requestDataRefresh() ?: super.requestDataRefresh()

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state,
     * and other pages stop at started.
     */
    class Adapter(var context: Context?, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var current: BaseFragment? = null

        // Any position other than the two indices throws. getCount returns 2, so the pager asks
        // only for 0 and 1.
        override fun getItem(position: Int): Fragment {
            val fragment: BaseFragment?
            when (position) {
                LOCATIONS_INDEX -> fragment = LocationsListFragment.newInstance()
                CHURCH_ONLINE_INDEX -> fragment = ChurchOnlineFragment()
                else -> throw IllegalArgumentException("Invalid Position: $position")
            }
            return fragment!!
        }

        override fun getCount(): Int = 2

        // Returns null once onDestroy has cleared the context.
        override fun getPageTitle(position: Int): CharSequence? {
            val res: String?
            when (position) {
                LOCATIONS_INDEX -> res = context?.getString(R.string.tab_locations)
                CHURCH_ONLINE_INDEX -> res = context?.getString(R.string.church_online)
                else -> throw IllegalArgumentException("Invalid Position: $position")
            }
            return res
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            // The cast assumes every page is a BaseFragment, which both getItem branches produce.
            current = obj as BaseFragment?
        }

        fun onDestroy() {
            context = null
            current = null
        }

    }

    companion object {
        /**
         * Both indices must stay below getCount's value of 2.
         */
        private const val CHURCH_ONLINE_INDEX = 1
        private const val LOCATIONS_INDEX = 0
    }
}
