package church.life.app.ui.milestones

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lc_common.utils.TrackingUtil
import church.life.lc_common.utils.trackButtonTap
import church.life.lc_common.utils.trackScreenView
import church.life.lc_common.viewmodel.appstate.categoriesWithAchievements
import church.life.lc_common.viewmodel.events.onAchievementsAppear
import kotlinx.android.synthetic.main.activity_milestones_all_badges.*
import kotlinx.coroutines.flow.map
import v.b.b3.c
import v.b.j
import v.b.p0

/**
 * Layout is a two-column grid where each category header sits above its badges.
 */
class MilestonesAllBadgesActivity: BaseActivity() {
  private fun setupAdapter() {
    // Start with an empty list; onCreate fills it from the state flow
    val catgoriesAdapter = MilestonesAllBadgesGridAdapter(this, listOf())
    val layoutManager = GridLayoutManager(recycler.context, 2)
    layoutManager.s(object :
      GridLayoutManager.b() {
      // Header positions take the span from the layout manager instead of 1; each badge fills one
      // of the two columns.
      override fun getSpanSize(position: Int): Int {
        // Reads the adapter currently attached, not catgoriesAdapter, because onCreate swaps in a
        // new adapter on each state emission.
        val adapter = recycler.adapter as MilestonesAllBadgesGridAdapter
        return if (adapter.isItemHeader(position)) {
          layoutManager.k()
        } else 1
      }
    })
    recycler.layoutManager = layoutManager
    recycler.adapter = catgoriesAdapter
  }

  override fun setContentView(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_milestones_all_badges)
    // Must follow setContentView, since recycler comes from that layout.
    setupAdapter()
  }

  private val scope = p0.b()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    j.d(scope) {
      c.d(
        c.e(
          AppViewModel.model.stateFlow
            .map { it.categoriesWithAchievements }
        )
      ) {
        // A new adapter is built for each emission because the adapter flattens its categories
        // only once, when it is constructed.
        val adapter = MilestonesAllBadgesGridAdapter(this@MilestonesAllBadgesActivity, it)
        recycler.adapter = adapter
        adapter.notifyDataSetChanged()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, not only on first creation.
    j.d(scope) {
      onAchievementsAppear(AppViewModel.model)
    }
    TrackingUtil.trackScreenView("All Badges", javaClass.simpleName)
  }

  override fun onDestroy() {
    p0.e(scope)
    super.onDestroy()
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.all_badges, menu)
    menu?.findItem(R.id.action_info)?.setTitle(R.string.info)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == R.id.action_info) {
      TrackingUtil.trackButtonTap("Info")
      startActivity(Intents.toMilestonesBadgesInfo(this))
      true
    } else
      super.onOptionsItemSelected(item)
  }
}
