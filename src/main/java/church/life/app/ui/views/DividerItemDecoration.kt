/*
 * Draws each weekday's name as a header above the first time of that day in a RecyclerView of
 * location times. `build` must run on the adapter's list before layout, because it fills the
 * position-to-name map. `getItemOffsets` and `onDrawOver` both read that map. The offsets open a
 * gap above each header position, and `onDrawOver` writes the name into that gap after the
 * children are drawn.
 */
package church.life.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.ui.locations.LocationActivity
import church.life.app.ui.widgets.FontLayoutInflaterFactory
import church.life.app.util.ViewUtil
import church.life.data.model.LocationTime
import androidx.collection.SparseArrayCompat
import androidx.core.content.res.ResourcesCompat
import nuclei.persistence.PersistenceList

class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val paint: TextPaint
    private var margin: Int = 0
    /**
     * Header text size in pixels, from 16sp; it also sets the header gap height.
     */
    private val textPaintTextSize: Float
    // Adapter position of the first time of each day, mapped to that day's name
    private var dayNames = SparseArrayCompat<String>()

    init {
        margin = ViewUtil.getDipSize(context, 4)
        textPaintTextSize = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
        paint.textSize = textPaintTextSize
        paint.typeface = FontLayoutInflaterFactory.getRegularTypeface()
        paint.color = ResourcesCompat.getColor(
            context.resources,
            R.color.colorAccentSecondary,
            context.theme
        )
        this.paint = paint
    }

    /**
     * Records a header wherever `day_of_week` differs from the item before it; for days Sun, Sun,
     * Mon it stores positions 0 and 2.
     */
    fun build(times: PersistenceList<LocationTime>) {
        val size = times.size
        if (size > 0) {
            var position = 0
            val len = size
            var previousDay = -1
            var item: LocationTime
            while (position < len) {
                item = times[position]
                val day = item.day_of_week
                if (previousDay != day) {
                    dayNames.put(position, item.day_of_week_name)
                    previousDay = day
                }
                // Each item is handed back to the list right after its day fields are read.
                times.recycle(item)
                position++
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = 0
        outRect.bottom = 0
        val name = dayNames.get(position)
        if (name != null) {
            // At 32px text, position 0 gets a 32px gap and later headers get 64px, which also
            // separates them from the previous day's last row.
            outRect.top = if (position == 0)
                textPaintTextSize.toInt()
            else
                textPaintTextSize.toInt() * 2
        }
    }

    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val left = parent.paddingLeft.toFloat()
        val childCount = parent.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val holder = parent.getChildViewHolder(child)
                // The cast requires every child holder to be a `LocationActivity.TimeViewHolder`;
                // any other holder type throws here.
                val position = (holder as LocationActivity.TimeViewHolder).adapterPosition
                val drawable = dayNames.get(position)
                if (drawable != null) {
                    // The text baseline sits `margin` (4dp) above the child's top, inside the gap
                    // from `getItemOffsets`, and lines up with the child's content start.
                    c.drawText(
                        drawable,
                        left + child.paddingLeft + (child.layoutParams as ViewGroup.MarginLayoutParams).leftMargin,
                        child.top - margin.toFloat(),
                        paint
                    )
                }
            }
        }
    }
}
