/*
 * Renders a fixed list of ServiceTimesListItem1 entries as a mix of day header rows and event
 * rows. Each item's type value serves as the RecyclerView view type. onCreateViewHolder maps that
 * value to one of the two holder classes. onBindViewHolder then dispatches by holder class to the
 * matching bind overload, which reads the item at the same position.
 */
package church.life.app.locations.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.locations.model.ServiceTimesListItem1

class ServiceTimesListAdapter1(
    private val listItems: List<ServiceTimesListItem1>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holder for a day header row, built from list_item_location_times_day.
     */
    class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup): DayViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_location_times_day, parent, false)
                return DayViewHolder(view)
            }
        }

        /**
         * The !! throws when the holder is created if the inflated layout has no view with this
         * id.
         */
        val day: TextView = itemView.findViewById<TextView>(R.id.day)!!
    }

    /**
     * Holder for a single event row showing its time and name.
     */
    class EventItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup): EventItemViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_location_time, parent, false)
                return EventItemViewHolder(view)
            }
        }

        val time: TextView = itemView.findViewById<TextView>(R.id.time)!!
        val name: TextView = itemView.findViewById<TextView>(com.appboy.R.id.title)!!
    }

    override fun getItemViewType(position: Int): Int {
        // The type's value becomes the view type, so DAY and EVENT must carry different values for
        // the two row kinds to be told apart.
        return listItems[position].type.value
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == ServiceTimesListItem1.ItemType.DAY.value) {
            DayViewHolder.create(parent)
        } else if (viewType == ServiceTimesListItem1.ItemType.EVENT.value) {
            EventItemViewHolder.create(parent)
        } else throw RuntimeException()
    }

    private fun bind(holder: DayViewHolder, position: Int) {
        holder.day.text = listItems[position].day
    }

    private fun bind(holder: EventItemViewHolder, position: Int) {
        // When an event item's event is null nothing is bound, and the recycled holder keeps its
        // earlier text.
        val event = listItems[position].event
        event?.let {
            holder.time.text = it.time
            holder.name.text = it.name
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class rather than the item type, relying on
        // onCreateViewHolder having paired them.
        if (holder is DayViewHolder) {
            bind(holder, position)
        }
        else if (holder is EventItemViewHolder) {
            bind(holder, position)
        }
    }
}
