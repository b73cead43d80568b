/*
 * Shows a RecyclerView list that mixes section headers with location rows. Each row shows a
 * location's name, compact address, an icon, and either a distance or an online-attend label.
 * getItemViewType turns each LocationListItem's type value into a view type, onCreateViewHolder
 * inflates the holder for that value, and onBindViewHolder picks one of two private bind overloads
 * by holder class. Taps on a row are passed to onAreaClick with the row's SharedLocation and a
 * flag set when the right area was tapped. This class never reassigns listItems.
 */
package church.life.app.locations.ui

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import church.life.app.R
import church.life.app.locations.extensions.formattedDistanceTo
import church.life.app.locations.model.LocationListItem
import church.life.lccommon.model.locations.SharedLocation

class LocationsListAdapter(
    private var listItems: List<LocationListItem>,
    private val userLocation: Location? = null,
    private val onAreaClick: (SharedLocation, clickOtherArea: Boolean) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = listItems.size

    /**
     * The item type's value is the view type, so headers and location rows are recycled in
     * separate pools; these values must match the ones checked in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = listItems[position].type.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder = when (viewType) {
        LocationListItem.ItemType.LOCATION_HEADER.value -> {
            LocationHeaderViewHolder.create(parent)
        }
        LocationListItem.ItemType.LOCATION_ITEM.value -> {
            LocationItemViewHolder.create(parent)
        }
        else -> {
            // Any type value other than the two handled ones ends here and throws while the list
            // is being laid out.
            throw RuntimeException()
        }
    }

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is LocationHeaderViewHolder -> bind(viewHolder, position)
            is LocationItemViewHolder -> bind(viewHolder, position)
        }
    }

    private fun bind(holder: LocationHeaderViewHolder, position: Int) {
        // An out-of-range position or a null header sets the text to null, which clears whatever
        // the recycled view showed before.
        holder.header.text = listItems.getOrNull(position)?.header
    }

    private fun bind(holder: LocationItemViewHolder, position: Int) {
        // When the item has no location nothing is bound, so a recycled row keeps the previous
        // location's text and click listeners.
        listItems.getOrNull(position)?.location?.let { location ->
            holder.title.text = location.name
            holder.address.text = location.compactAddress

            val context = holder.itemView.context
            when {
                // Online locations always show the attend label instead of a distance.
                location.isChurchOnline -> {
                    holder.icon.setImageResource(R.drawable.ic_church_online_play)
                    holder.distance.text = context.getString(R.string.locations_church_online_attend)
                    holder.distance.visibility = VISIBLE
                }
                else -> {
                    holder.icon.setImageResource(R.drawable.ic_location_arrow)
                    // userLocation may be null and is passed through as is; a null result hides
                    // the distance view.
                    val distanceText: String? = location.formattedDistanceTo(context, userLocation)
                    if (distanceText == null) {
                        // GONE takes the view out of the layout, so the row does not keep empty
                        // space for it.
                        holder.distance.visibility = GONE
                    } else {
                        holder.distance.text = distanceText
                        holder.distance.visibility = VISIBLE
                    }
                }
            }
            // Listeners are set again on each bind so that a recycled view calls back with the
            // location it now shows; false marks the left area and true the right.
            holder.leftArea.setOnClickListener { onAreaClick(location, false) }
            holder.rightArea.setOnClickListener { onAreaClick(location, true) }
        }
    }

    fun getItem(i: Int): SharedLocation? {
        // An index outside the list returns null instead of throwing, and an item in range with a
        // null location also gives null.
        if (listItems.isNotEmpty() && i >= 0 && i < listItems.size)
            return listItems[i].location
        return null
    }

    class LocationHeaderViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val header: TextView = itemView.findViewById<TextView>(R.id.header)!!

        companion object {
            fun create(parent: ViewGroup): LocationHeaderViewHolder {
                // attachToRoot is false because the RecyclerView attaches the view itself, while
                // parent still supplies the layout params.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_location_header, parent, false)
                return LocationHeaderViewHolder(view)
            }
        }

    }

    class LocationItemViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
        val address: TextView = itemView.findViewById<TextView>(R.id.address)!!
        val distance: TextView = itemView.findViewById<TextView>(R.id.distance)!!
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!
        val leftArea: View = itemView.findViewById<View>(R.id.left_area)!!
        val rightArea: View = itemView.findViewById<View>(R.id.right_area)!!

        companion object {
            fun create(parent: ViewGroup): LocationItemViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_location, parent, false)
                return LocationItemViewHolder(view)
            }
        }

    }
}
