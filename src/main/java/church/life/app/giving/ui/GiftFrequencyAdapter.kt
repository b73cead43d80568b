/*
 * Shows a fixed list of giving frequencies in a RecyclerView, inflating one row per item and
 * handing each row its frequency, the single selected frequency and the click callback to bind.
 * The selection is a read-only constructor value, so showing a different selection needs a new
 * adapter.
 */
package church.life.app.giving.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import church.life.app.R
import church.life.lccommon.network.giving.model.GivingFrequency

class GiftFrequencyAdapter(
    private val frequencyList: List<GivingFrequency>,
    private val selectedFrequency: GivingFrequency?,
    private val clickListener: (givingFrequency: GivingFrequency) -> Unit
) : RecyclerView.Adapter<GiftFrequencyViewHolder>() {
    override fun getItemCount() = frequencyList.size

    override fun onBindViewHolder(holder: GiftFrequencyViewHolder, position: Int) {
        holder.bind(frequencyList[position], selectedFrequency, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftFrequencyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row's layout params resolve against it.
        val view = inflater.inflate(R.layout.list_item_gift_frequency, parent, false)
        return GiftFrequencyViewHolder(view)
    }
}
