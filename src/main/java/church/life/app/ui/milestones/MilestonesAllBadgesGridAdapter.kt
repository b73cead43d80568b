/*
 * Flattens a list of categories into one row list for a grid, each category header followed by its
 * achievements. The list is built once in init and never changed, so new data needs a new adapter.
 * View types come from each row's class, and binding shows the category name for headers or the
 * achievement with a tap handler that logs the tap and opens that badge's screen.
 */
package church.life.app.ui.milestones

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.intents.Intents
import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.network.rock.model.RockCategoryWithAchievements
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

class MilestonesAllBadgesGridAdapter(
  val context: Context,
  categories: List<RockCategoryWithAchievements>
) :
  RecyclerView.Adapter<BadgesViewHolder>() {
  /**
   * For categories A with two achievements and B with none, this becomes [Header A, Badge, Badge,
   * Header B], giving a count of 4.
   */
  private var items: ArrayList<Item> = arrayListOf()

  abstract class Item
  class AchievementItem(val achievement: RockAchievement) :
    Item()

  class HeaderItem(val category: RockCategoryWithAchievements) :
    Item()

  init {
    categories.forEach {
      items.add(HeaderItem(it))
      for (ach in it.achievements) {
        items.add(AchievementItem(ach))
      }
    }
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BadgesViewHolder {
    val view = when {
      viewType == VIEW_TYPE_HEADER -> {
        LayoutInflater.from(parent.context)
          .inflate(
            R.layout.view_milestones_badge_header,
            parent, false
          )
      }
      else -> {
        val v =
          LayoutInflater.from(parent.context)
            .inflate(R.layout.view_milestones_badge_item, parent, false)
        val layoutParams = v.layoutParams
        // Forces the badge view to fill its grid cell's width.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        v
      }
    }

    return BadgesViewHolder(view)
  }

  override fun getItemViewType(position: Int): Int {
    // An out-of-range position is reported as a header, so isItemHeader and the span lookup treat
    // it as a full-width row.
    return try {
      val item = items[position]
      if (item is HeaderItem) VIEW_TYPE_HEADER
      else VIEW_TYPE_BADGE
    } catch (_: IndexOutOfBoundsException) {
      VIEW_TYPE_HEADER
    }
  }

  fun isItemHeader(position: Int) = getItemViewType(position) == VIEW_TYPE_HEADER

  override fun onBindViewHolder(holder: BadgesViewHolder, position: Int) {
    // Unlike getItemViewType, this indexes directly with no out-of-range fallback.
    val item = items[position]
    when {
      isItemHeader(position) -> {
        holder.bindHeader((item as HeaderItem).category.category.name)
      } else -> {
        val achievement = (item as AchievementItem).achievement
        // The tap handler captures this row's achievement and uses its guid to open the badge
        // screen.
        holder.bindAchievement(achievement) {
          TrackingUtil.trackButtonTap(achievement.name)
          val intent =
            Intents.toMilestonesBadge(context, achievement.guid, javaClass.simpleName, "")
          context.startActivity(intent)
        }
      }
    }
  }

  companion object {
    private const val VIEW_TYPE_HEADER = 0
    private const val VIEW_TYPE_BADGE = 1
  }
}
