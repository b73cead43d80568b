/*
 * Displays a list mixing header rows and location rows, and lets the user pick a home location by
 * tapping a row. The adapter remembers which position holds the user's current location, learning
 * it as rows are bound. A tap on any other row plays the selection animation and passes the
 * location to the supplied handler. When the handler reports success, the old and new positions
 * are redrawn so the markers update.
 */
package church.life.app.locations.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.locations.extensions.homeIconSelectAnimation
import church.life.app.locations.extensions.isMyLocation
import church.life.app.locations.model.LocationListItem
import church.life.lccommon.model.locations.SharedLocation

/**
 * handleLocationClick receives the tapped location and a callback that it must invoke with true on
 * success for the rows to refresh.
 */
class HomeLocationsListAdapter(
    private var listItems: List<LocationListItem>,
    private val handleLocationClick: (SharedLocation, onSuccess: ((Boolean) -> Unit)) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Sentinel meaning no bound row has yet been found to hold the user's location.
         */
        const val LOCATION_NOT_SELECTED = -1
    }

    /**
     * Updated only while binding, so it reflects the last bound row whose location was the user's,
     * not a scan of the whole list.
     */
    var myLocationPosition = LOCATION_NOT_SELECTED

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item type's value doubles as the view type, so onCreateViewHolder matches on the
        // same values.
        return listItems[position].type.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LocationHeaderViewHolder -> bind(holder, position)
            is HomeLocationItemViewHolder -> bind(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            LocationListItem.ItemType.LOCATION_HEADER.value -> {
                return LocationHeaderViewHolder.create(parent)
            }
            LocationListItem.ItemType.LOCATION_ITEM.value -> {
                return HomeLocationItemViewHolder.create(parent)
            }
        }

        // Any view type other than the header and location values is treated as a programming
        // error.
        throw RuntimeException()
    }

    private fun bind(holder: LocationHeaderViewHolder, position: Int) {
        holder.header.text = listItems[position].header
    }

    private fun bind(holder: HomeLocationItemViewHolder, position: Int) {
        // A row whose item has no location is left unbound.
        listItems[position].location?.let { location ->
            holder.title.text = location.name
            holder.address.text = location.compactAddress

            if (location.isMyLocation()) {
                holder.icon.homeIconSelectAnimation()
            } else {
                holder.icon.visibility = View.INVISIBLE
            }

            // The stored position is replaced only when this row is the user's location; other
            // rows leave it unchanged.
            myLocationPosition = if (location.isMyLocation()) position else myLocationPosition

            holder.location.setOnClickListener {
                // Tapping the row already recorded as the user's location does nothing.
                if (myLocationPosition != position) {
                    // The animation starts immediately, before the handler reports whether the
                    // change succeeded.
                    holder.icon.homeIconSelectAnimation()
                    handleLocationClick(location) { isSuccess ->
                        // Refresh both the previously selected and the newly selected rows
                        if (isSuccess) {
                            // With no previous selection there is no old row to redraw, so only
                            // the tapped row refreshes. For example, moving from row 2 to row 5
                            // redraws both rows 2 and 5.
                            if (myLocationPosition != LOCATION_NOT_SELECTED) {
                                notifyItemChanged(myLocationPosition)
                            }

                            notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    class HomeLocationItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions make inflation fail fast if the layout lacks any of these ids.
         */
        val location: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.location)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
        val address: TextView = itemView.findViewById<TextView>(R.id.address)!!
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!

        companion object {
            fun create(parent: ViewGroup): HomeLocationItemViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_home_location, parent, false)
                return HomeLocationItemViewHolder(view)
            }
        }
    }

    class LocationHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = itemView.findViewById<TextView>(R.id.header)!!

        companion object {
            fun create(parent: ViewGroup): LocationHeaderViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_location_header, parent, false)
                return LocationHeaderViewHolder(view)
            }
        }
    }
}
