/*
 * Shows the current location's connections as a list, keeps it in step with the shared app view
 * model's state flow, and turns a chosen connection into a deep link plus a tracking event.
 * onViewCreated reads an optional step slug from the arguments and starts two collectors on a
 * main-thread scope. One collector shows or hides a loading indicator, and the other rebuilds the
 * list and may open the predefined step. onResume calls onLocationsAppear on the model. The
 * scope's children end with the view, and the scope itself ends in onDestroy.
 */
package church.life.app.ui.nextsteps

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.ui.BaseFragment
import church.life.app.util.AppMessagesUtil
import church.life.app.util.DeepLinkUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.network.lc.model.LcConnection
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.events.onLocationsAppear
import church.life.util.TrackingEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class NextStepsFragment : BaseFragment() {
    /**
     * MainScope runs on the main dispatcher, so collectors may touch views directly.
     */
    private val scope = MainScope()
    var slug: String? = null
    var campusCode: String? = null
    var referrer: String? = null
    /**
     * Holds the id from showLoadingImmediate so the later hide call targets the same indicator; it
     * stays null until loading is first true.
     */
    private var loadingId: Int? = null

    /**
     * Both launches return at once, so this function does not wait for its collectors.
     */
    private suspend fun updateNextSteps() {
        scope.launch {
            AppViewModel.model.stateFlow.map {
                it.location.isLoading
            }.distinctUntilChanged().collect {
                // With distinctUntilChanged, true, true, false yields one show and one hide. A
                // false before any true hides nothing, because loadingId is still null.
                if (it) {
                    loadingId = AppMessagesUtil.showLoadingImmediate(activity, view)
                } else {
                    loadingId?.let { id ->
                        AppMessagesUtil.hideLoading(activity, id)
                    }
                }
            }
        }

        scope.launch {
            AppViewModel.model.stateFlow.map {
                it.location.connections
            }.distinctUntilChanged().collect {
                // The collectors run on the fragment's own scope until the view is destroyed; an
                // update that arrives while the fragment is not added is skipped.
                if (isAdded) {
                    showLayoutList(it)
                }
            }
        }

    }

    private fun onNextStepClick(connection: LcConnection) {
        // An explicit campusCode wins; otherwise the slug of the user's location is used. If both
        // are null, the tracked Campus attribute is null too.
        val campus = campusCode ?: AppViewModel.model.stateFlow.value.getMyLocation()?.slug
        val uri = Uri.parse(
            connection.buildUrl(
                AppViewModel.model.stateFlow.value.account.user,
                campus,
                referrer
            )
        )
        context?.let { DeepLinkUtil(it).handleUri(uri) }
        TrackingEvent.newBuilder()
            .withEventName("Tap Communication Card Action")
            .withAttribute("ActionSlug", connection.slug)
            .withAttribute("Campus", campus?.uppercase())
            .withAttribute("Referrer", referrer ?: "")
            .build().fire()
    }

    private fun openPredefinedNextStep(data: List<LcConnection>?) {
        // open predefined next step if passed in
        slug?.let { slug ->
            data?.firstOrNull { it.slug == slug }?.let { connection ->
                onNextStepClick(connection)
            }
        }
        // Cleared once connections have arrived, even when none matched, so the predefined step
        // opens at most once and later connection updates never reopen it.
        if (!data.isNullOrEmpty()) slug = null
    }


    /**
     * Each emission installs a fresh layout manager and adapter built from the whole list rather
     * than updating the old one.
     */
    private fun showLayoutList(data: List<LcConnection>?) {
        view?.findViewById<RecyclerView>(R.id.connections_recycler_view)?.layoutManager =
            LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.connections_recycler_view)?.adapter =
            NextStepsAdapter(data) { connection ->
                onNextStepClick(connection)
            }
        // The predefined step is opened only while an activity is attached.
        activity?.let { activity ->
            view?.findViewById<RecyclerView>(R.id.connections_recycler_view)?.addItemDecoration(
                DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            openPredefinedNextStep(data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_next_steps, container, false)
    }

    override fun onDestroyView() {
        // Cancelling only the children keeps the scope usable, so a recreated view can launch new
        // collectors.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
        scope.launch {
            AppViewModel.model.onLocationsAppear()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is read again on every view creation, so the once-only clearing in
        // openPredefinedNextStep holds per view.
        slug = arguments?.getString("next_step_slug")
        scope.launch {
            updateNextSteps()
        }
    }

}
