/*
 * Shows up to five in-progress achievements from the shared app state as horizontal badge cards,
 * with a "view all" button for logged-in users. Collection starts in onCreate, before any view
 * exists, so each emitted list is cached in lastAchievements and replayed in onViewCreated. Each
 * update replaces the RecyclerView adapter instead of changing its contents. The coroutine scope
 * lives from onCreate to onDestroy, so it outlasts view teardown and recreation.
 */
package church.life.app.ui.milestones

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment
import church.life.app.ui.views.MilestonesBadgeLottieAnimationView
import church.life.app.util.AccountUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.achievementsInProgress
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MilestonesBadgesFragment : BaseFragment() {

    /**
     * Runs on the main thread and is cancelled only in onDestroy, so collection keeps running
     * while the view is destroyed and recreated.
     */
    private val scope = MainScope()

    /**
     * Null until the first emission; holds the latest list so a newly created view can show it.
     */
    private var lastAchievements: List<RockAchievement>? = null

    companion object {
        @JvmStatic
        fun newInstance(): MilestonesBadgesFragment {
            return MilestonesBadgesFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        scope.launch {
            AppViewModel.model.stateFlow
                .map { it.achievementsInProgress }
                .distinctUntilChanged()
                .collectLatest { achievementsInProgress ->

                    lastAchievements = achievementsInProgress
                    // Emissions that arrive before onCreateView or after the view is gone only
                    // update the cache.
                    if (getView() == null) return@collectLatest
                    updateAdapter(achievementsInProgress)

                    // Login state is read once at emission time and not observed, so the button
                    // changes only on the next emission or view creation; INVISIBLE keeps its
                    // layout space.
                    getView()!!.findViewById<AppCompatButton>(R.id.viewAllButton)!!.visibility = if (
                        AccountUtil.isLoggedIn
                    ) View.VISIBLE else View.INVISIBLE
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_milestones_badge_card, container, false)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAdapter()

        // Hidden by default until an achievement list is known.
        getView()!!.findViewById<AppCompatButton>(R.id.viewAllButton)!!.visibility = View.INVISIBLE

        // Needed because distinctUntilChanged will not re-emit an unchanged list for a recreated
        // view.
        lastAchievements?.let { achievements ->
            updateAdapter(achievements)
            getView()!!.findViewById<AppCompatButton>(R.id.viewAllButton)!!.visibility = if (
                AccountUtil.isLoggedIn
            ) View.VISIBLE else View.INVISIBLE
        }

        getView()!!.findViewById<AppCompatButton>(R.id.viewAllButton)!!.setOnClickListener {
            // Login is checked again on tap, so a tap while logged out does nothing.
            if (AccountUtil.isLoggedIn) {
                val context = context
                val intent = Intents.toMilestonesAllBadges(context)
                startActivity(intent)
            }
        }
    }

    private fun setupAdapter() {
        // Without a context, neither the layout manager nor the empty adapter is set.
        val context = context ?: return
        val adapter = BadgeAdapter(listOf(), context, this)
        getView()!!.findViewById<RecyclerView>(R.id.badgeRecyclerView)!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        getView()!!.findViewById<RecyclerView>(R.id.badgeRecyclerView)!!.adapter = adapter
    }

    private fun updateAdapter(badges: List<RockAchievement>) {
        val context = context ?: return
        // Caps the cards at five: 8 achievements show the first 5, and 3 show all 3.
        val adapter = BadgeAdapter(badges.take(5), context, this)
        getView()!!.findViewById<RecyclerView>(R.id.badgeRecyclerView)!!.adapter = adapter
        (getView()!!.findViewById<RecyclerView>(R.id.badgeRecyclerView)!!.adapter as BadgeAdapter).notifyDataSetChanged()
    }


    class BadgeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Throws ClassCastException if the inflated badgeView is not a
         * MilestonesBadgeLottieAnimationView.
         */
        val badgeView = view.findViewById<View>(R.id.badgeView) as MilestonesBadgeLottieAnimationView
        /**
         * Nullable, so onBindViewHolder skips title and subtitle when the layout lacks them.
         */
        val title = view.findViewById<AppCompatTextView?>(R.id.title)
        val subtitle = view.findViewById<AppCompatTextView?>(R.id.subtitle)
    }

    /**
     * Holds a fixed list; updateAdapter builds a new adapter rather than changing this one.
     */
    class BadgeAdapter(
        private val items: List<RockAchievement>,
        val context: Context?,
        private val parentFragment: MilestonesBadgesFragment
    ) :
        RecyclerView.Adapter<BadgeViewHolder>() {

        //
        //: Number of views to display
        //
        override fun getItemCount(): Int {
            return items.size
        }

        //
        //: init or update views in list
        //
        override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
            val item = items[position]

            holder.title?.text = item.name
            // Accumulative badges format currentNumber and numberToAccumulate with badge_subtitle.
            // Other badges get an empty string, which clears any text left on a recycled holder.
            holder.subtitle?.text = if (item.isAccumulative) context?.getString(
                R.string.badge_subtitle,
                item.currentNumber,
                item.numberToAccumulate,
            ) else ""
            // Set again on every bind so a recycled view opens the badge for its current position.
            holder.view.setOnClickListener {
                TrackingUtil.trackButtonTap(item.name)
                // Passes the fragment's simple class name and an empty string with the badge guid.
                val intent = Intents.toMilestonesBadge(context, item.guid, parentFragment::class.java.simpleName, "")
                parentFragment.startActivity(intent)
            }

            holder.badgeView.bind(item)
        }

        //
        //: init *view holder* type
        //
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.view_milestones_badge_item, parent, false)
            return BadgeViewHolder(view)
        }
    }

}
