/*
 * A custom View with lateinit badge, title and subtitle references that must be assigned before
 * being read.
 */
package church.life.app.ui.milestones

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

class MilestonesBadgeViewHolder(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    lateinit var badgeView: View
    lateinit var title: TextView
    lateinit var subTitle: TextView
}
