/*
 * Shows every achievement grouped by category in a two-column grid where each category header
 * spans both columns. setContentView(Bundle?) inflates the layout and installs an empty adapter
 * with the span rules. onCreate then collects the app state flow on a main-thread scope and swaps
 * in a fresh adapter whenever the category list changes. The lazy recycler binds to the first
 * child of the content view, so it must not be touched before the layout is set. onResume reports
 * the achievements as seen and logs the screen view, and onDestroy cancels the scope.
 */
package church.life.app.ui.milestones

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.categoriesWithAchievements
import church.life.lccommon.viewmodel.events.onAchievementsAppear
import church.life.app.databinding.ActivityMilestonesAllBadgesBinding
import android.view.ViewGroup
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MilestonesAllBadgesActivity: BaseActivity() {
  // The layout's list, looked up through its binding.
  private val recycler by lazy { ActivityMilestonesAllBadgesBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).recycler }

  private fun setupAdapter() {
    // Start with an empty list; onCreate fills it from the state flow
    val catgoriesAdapter = MilestonesAllBadgesGridAdapter(this, listOf())
    val layoutManager = GridLayoutManager(recycler.context, 2)
    // The lookup reads recycler.adapter on each call rather than capturing catgoriesAdapter, so it
    // still works after onCreate replaces the adapter.
    layoutManager.spanSizeLookup = (object :
      GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        val adapter = recycler.adapter as MilestonesAllBadgesGridAdapter
        return if (adapter.isItemHeader(position)) {
          // A header takes the full span count (2) and fills its own row, while each badge takes
          // 1, so badges sit two per row.
          layoutManager.spanCount
        } else 1
      }
    })
    recycler.layoutManager = layoutManager
    recycler.adapter = catgoriesAdapter
  }

  override fun setContentView(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_milestones_all_badges)
    setupAdapter()
  }

  /**
   * Runs on the main dispatcher, so the collector can touch views directly.
   */
  private val scope = MainScope()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // distinctUntilChanged skips emissions whose category list is equal to the last one, so
    // unrelated state changes do not rebuild the grid.
    scope.launch {
      AppViewModel.model.stateFlow
        .map { it.categoriesWithAchievements }
        .distinctUntilChanged()
        .collect {
        // A new adapter is built per emission because the adapter fixes its rows at construction.
        val adapter = MilestonesAllBadgesGridAdapter(this@MilestonesAllBadgesActivity, it)
        recycler.adapter = adapter
        adapter.notifyDataSetChanged()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Launched on every resume, so returning to the screen repeats the call.
    scope.launch {
      AppViewModel.model.onAchievementsAppear()
    }
    TrackingUtil.trackScreenView("All Badges", javaClass.simpleName)
  }

  override fun onDestroy() {
    // Cancelling stops the state collection and any pending onAchievementsAppear call.
    scope.cancel()
    super.onDestroy()
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.all_badges, menu)
    menu?.findItem(R.id.action_info)?.setTitle(R.string.info)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Only the info item is handled here; every other item falls through to the default handling.
    return if (item.itemId == R.id.action_info) {
      TrackingUtil.trackButtonTap("Info")
      startActivity(Intents.toMilestonesBadgesInfo(this))
      true
    } else
      super.onOptionsItemSelected(item)
  }
}
