/*
 * Caches one row's container, icon and label views when the holder is built, so binding code can
 * reuse them. Each lookup uses !!, so a row layout missing any of these ids throws at once.
 */
package church.life.app.ui.nextsteps

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import church.life.app.R

class NextStepsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val itemLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.connection_item)!!
    val imageView: ImageView = itemView.findViewById<ImageView>(R.id.connection_item_icon)!!
    val textView: TextView = itemView.findViewById<TextView>(R.id.connection_item_label)!!

    init {
        itemView.setOnClickListener {

        }
    }
}
