/*
 * Renders a flat list of items as two kinds of rows: service-name header rows, and day rows with
 * an optional day-of-month number and one chip per time. getItemViewType returns each item's type
 * value, onCreateViewHolder maps that value to one of the two holder classes, and onBindViewHolder
 * dispatches on the holder's class to the matching bind overload, which reads from the same list
 * position. The list is fixed when the adapter is built, and nothing in this adapter reassigns it
 * or signals changes.
 */
package church.life.app.locations.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import church.life.app.R
import church.life.app.locations.model.ServiceTimesListItem2

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class ServiceTimesListAdapter2(private var listItems: List<ServiceTimesListItem2>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    class DayTimesItemViewHolder(v: View) : RecyclerView.ViewHolder(v)  {
        companion object {
            fun create(parent: ViewGroup): DayTimesItemViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_service_time, parent,false)
                return DayTimesItemViewHolder(view)
            }
        }

        /**
         * The non-null assertions make holder creation throw at once if the inflated layout lacks
         * any of these ids.
         */
        val dayNumber: TextView = itemView.findViewById<TextView>(R.id.day_number)!!
        val day: TextView = itemView.findViewById<TextView>(R.id.day)!!
        val timeChips: ChipGroup = itemView.findViewById<ChipGroup>(R.id.time_chips)!!
        val divider: View = itemView.findViewById<View>(R.id.divider)!!
    }

    class ServiceViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        companion object {
            fun create(parent: ViewGroup): ServiceViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_service_time_header, parent,false)
                return ServiceViewHolder(view)
            }
        }

        val service: TextView = itemView.findViewById<TextView>(R.id.header)!!
    }

    private fun bind(holder: ServiceViewHolder, position: Int) {
        holder.service.text = listItems[position].serviceName
    }

    private fun bind(holder: DayTimesItemViewHolder, position: Int) {
        // When the item carries no day, the method returns before touching any view, so the row
        // keeps whatever it was last bound with.
        val day = listItems[position].serviceDay ?: return
        val context = holder.itemView.context ?: return
        // With a date on the 24th, the number "24" and the divider are shown. When the date is
        // null, both are hidden so the row collapses to just the name and chips.
        day.date?.dayOfMonth?.toString()?.let {
            holder.dayNumber.text = it
            holder.dayNumber.visibility = View.VISIBLE
            holder.divider.visibility = View.VISIBLE
        } ?: let {
            holder.dayNumber.visibility = View.GONE
            holder.divider.visibility = View.GONE
        }
        holder.day.text = day.name
        // Holders are reused, so old chips must be cleared first, or chips from an earlier binding
        // would pile up.
        holder.timeChips.removeAllViews()
        day.times.forEach{ time ->
            val chip = LayoutInflater.from(context).inflate(
                R.layout.chip_group_item_time,
                holder.timeChips,
                false
            ) as Chip
            // Nulls are dropped and the rest are joined with no separator, so "10:00" with
            // footnote "*" shows "10:00*", and a null footnote shows just "10:00".
            chip.text = listOfNotNull(time.time, time.footnote).joinToString("")
            holder.timeChips.addView(chip)
        }
    }

    override fun getItemCount() = listItems.size

    /**
     * Each value returned here must be one that onCreateViewHolder handles, or holder creation
     * throws.
     */
    override fun getItemViewType(position: Int): Int = listItems[position].type.value

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when(viewHolder) {
            is ServiceViewHolder -> bind(viewHolder, position)
            is DayTimesItemViewHolder -> bind(viewHolder, position)
        }
    }

    /**
     * Any view type other than SERVICE or DAY_TIMES throws a RuntimeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
         return when(viewType) {
            ServiceTimesListItem2.ItemType.SERVICE.value ->
                ServiceViewHolder.create(parent)
            ServiceTimesListItem2.ItemType.DAY_TIMES.value ->
                DayTimesItemViewHolder.create(parent)
            else -> throw RuntimeException()
        }
    }
}
