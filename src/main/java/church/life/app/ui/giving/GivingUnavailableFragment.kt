/*
 * Shows a giving-unavailable screen whose title, message and button text come from the giving
 * status in the shared app state flow. Once the view exists it collects status changes for as long
 * as the fragment's scope lives, and each resume reports to the shared model that the giving
 * screen appeared. The button opens the status's action URL through Intents.toWebUrl.
 */
package church.life.app.ui.giving

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment
import church.life.app.ui.widgets.FontLayoutInflaterFactory
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.network.giving.model.GivingStatus
import church.life.lccommon.viewmodel.events.onGivingScreenAppear
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class GivingUnavailableFragment : BaseFragment() {
    /**
     * Action link from the latest status. While it is null, the button does nothing.
     */
    private var url: String? = null

    /**
     * Scope for the status collection and the resume event, cancelled in onDestroy rather than
     * when the view is destroyed.
     */
    private val scope = MainScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_giving_unavailable, container, false)
    }

    private fun setupFont() {
        this.requireView().findViewById<TextView>(R.id.title)!!.typeface = FontLayoutInflaterFactory.getBlackTypeface()
        this.requireView().findViewById<TextView>(R.id.message)!!.typeface = FontLayoutInflaterFactory.getRegularTypeface()
        this.requireView().findViewById<Button>(R.id.actionButton)!!.typeface = FontLayoutInflaterFactory.getRegularTypeface()
    }

    /**
     * A null status clears the three texts and the link. Without a view, the lookups are skipped
     * and only the link is updated.
     */
    internal fun update(state: GivingStatus?) {
        this.view?.findViewById<TextView>(R.id.title)?.text = state?.title
        this.view?.findViewById<TextView>(R.id.message)?.text = state?.message
        this.view?.findViewById<Button>(R.id.actionButton)?.text = state?.actionTitle
        this.url = state?.actionUrl
    }

    override fun onDestroy() {
        this.scope.cancel()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen reports it again.
        this.scope.launch {
            AppViewModel.model.onGivingScreenAppear()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.setupFont()

        this.scope.launch {
            // distinctUntilChanged drops repeated equal statuses, so the views are rewritten only
            // when the status changes.
            AppViewModel.model.stateFlow.map {
                it.giving.status
            }.distinctUntilChanged().collectLatest {
                this@GivingUnavailableFragment.update(it)
            }


        }

        this.requireView().findViewById<Button>(R.id.actionButton)!!.setOnClickListener {
            // Reads url at click time, so the most recent status decides the target.
            url?.let { url ->
                startActivity(Intents.toWebUrl(url))
            }
        }
    }
}
