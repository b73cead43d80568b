/*
 * Binds one giving-frequency row. The button label shows the frequency name, a tap on the row view
 * reports that frequency to the callback, and the button is styled as selected or unselected by
 * comparing the frequency with the current selection.
 */
package church.life.app.giving.ui

import android.graphics.Typeface
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import church.life.app.R
import church.life.lccommon.network.giving.model.GivingFrequency

class GiftFrequencyViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    fun bind(
        frequency: GivingFrequency,
        selectedFrequency: GivingFrequency?,
        clickListener: (givingFrequency: GivingFrequency) -> Unit
    ) {
        view.findViewById<Button>(R.id.giftFrequencyItem)!!.text = frequency.name
        view.setOnClickListener { clickListener(frequency) }
        // Both branches set the background and the typeface because a recycled row keeps the last
        // row's styling. The comparison uses GivingFrequency's equals, and a null selection leaves
        // every row unselected.
        if (frequency == selectedFrequency) {
            view.findViewById<Button>(R.id.giftFrequencyItem)!!.setBackgroundResource(R.drawable.bg_giving_frequency_button_selected)
            view.findViewById<Button>(R.id.giftFrequencyItem)!!.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            view.findViewById<Button>(R.id.giftFrequencyItem)!!.setBackgroundResource(R.drawable.bg_giving_frequency_buttons)
            view.findViewById<Button>(R.id.giftFrequencyItem)!!.setTypeface(Typeface.DEFAULT)
        }

    }

}
