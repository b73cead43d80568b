/*
 * Shows a nullable list of LcConnection items as rows inflated from connection_list_item. Each row
 * loads its icon with Coil, shows its label and passes the tapped item to the given click handler.
 */
package church.life.app.ui.nextsteps

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import church.life.app.R
import church.life.lccommon.network.lc.model.LcConnection

import coil.load

class NextStepsAdapter(
    private val items: List<LcConnection>?,
    private val clickHandler: (conn: LcConnection) -> Unit
) : RecyclerView.Adapter<NextStepsViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NextStepsViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.connection_list_item, viewGroup, false)
        return NextStepsViewHolder(itemView)
    }

    /**
     * A null list counts as empty, so no rows are shown.
     */
    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(nextStepsViewHolder: NextStepsViewHolder, position: Int) {
        // Stops early on a null list; since getItemCount is then zero, binding does not normally
        // reach here.
        val current = items?.get(position) ?: return
        val iconUrl = current.icon
        val avatarImageView = nextStepsViewHolder.imageView
        avatarImageView.load(iconUrl)

        nextStepsViewHolder.textView.text = current.label
        // Each bind sets a new listener holding this row's item, replacing the one from the
        // holder's earlier use.
        nextStepsViewHolder.itemLayout.setOnClickListener {
            clickHandler(current)
        }
    }
}
