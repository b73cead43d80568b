/*
 * Binds one RecyclerView row either as an achievement badge or as a section header. Views are
 * looked up once when the holder is built, and any of them may be null if the row's layout lacks
 * it, so every write goes through a safe call.
 */
package church.life.app.ui.milestones

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.ui.views.MilestonesBadgeLottieAnimationView
import church.life.lccommon.network.rock.model.RockAchievement

class BadgesViewHolder(private val view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    private val titleView: AppCompatTextView? = view.findViewById(R.id.title)
    private val subtitleView: AppCompatTextView? = view.findViewById(R.id.subtitle)
    private val badgeView: MilestonesBadgeLottieAnimationView? = view.findViewById<View>(
        R.id.badgeView
    ) as? MilestonesBadgeLottieAnimationView

    fun bindAchievement(achievement: RockAchievement, listener: View.OnClickListener?) {
        titleView?.text = achievement.name
        // Accumulative achievements show progress through the badge_subtitle format with the
        // current and target counts, such as 3 and 5. Others get an empty subtitle.
        subtitleView?.text =
            if (achievement.isAccumulative) {
                view.context.getString(
                    R.string.badge_subtitle,
                    achievement.currentNumber,
                    achievement.numberToAccumulate
                )
            } else {
                ""
            }
        badgeView?.bind( achievement)
        // The row is made clickable even when the listener is null, and taps are then ignored.
        view.setOnClickListener { if(listener!=null){
            listener.onClick(it)
        } }
    }

    fun bindHeader(text:String){
        titleView?.text=text
    }

}
