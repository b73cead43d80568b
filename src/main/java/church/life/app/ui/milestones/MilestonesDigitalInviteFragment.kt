/*
 * Shows the user's digital-invite counts for this month and this year in a card, and offers a
 * button that shares an invite for their preferred campus. onViewCreated styles the views, sets
 * the button text and starts a coroutine that collects the app-wide state. Each time the invite
 * statistics change, the coroutine writes them into the labels and rebuilds the card's spoken
 * description. A tap resolves the campus, stores it in shareLocation and opens the share flow, and
 * onShared later reads that same field to mark the invite and track the result.
 */
package church.life.app.ui.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import church.life.app.R
import church.life.app.databinding.FragmentMilestonesDigitalInviteBinding
import church.life.app.ui.BaseFragment
import church.life.app.ui.widgets.FontLayoutInflaterFactory
import church.life.app.util.AccountUtil
import church.life.app.util.InviteUtil
import church.life.app.util.LocationUtil
import church.life.app.util.MilestonesUtil
import church.life.app.viewmodel.AppViewModel
import church.life.data.model.Location
import church.life.data.persistence.Persistence
import church.life.util.TrackingEvent
import church.life.app.util.TrackingUtil

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MilestonesDigitalInviteFragment : BaseFragment() {
    /**
     * MainScope runs on the main thread, so the collector can write to views directly; it stays
     * alive until onDestroy cancels it.
     */
    private val scope = MainScope()
    /**
     * Holds the current collector so a recreated view replaces it and onDestroyView can stop it.
     */
    private var observerJob: Job? = null
    /**
     * Written by shareInvite and read in onShared; it stays null until a share starts and keeps
     * the last location afterwards.
     */
    private var shareLocation: Location? = null
    /**
     * Set in onCreate, empty when the argument is absent; shareInvite relies on it already being
     * set.
     */
    private lateinit var shareReferrer: String
    private lateinit var viewModel: MilestonesViewModel

    // The layout's views, looked up through its binding.
    private val binding get() = FragmentMilestonesDigitalInviteBinding.bind(requireView())
    /**
     * Each getter binds again through requireView, which throws outside the window between
     * onCreateView and onDestroyView.
     */
    private val cardDetails get() = binding.cardDetails
    private val sendInviteButton get() = binding.sendInviteButton
    private val statisticsHeaderView get() = binding.statisticsHeaderView
    private val statisticsMonthsLabel get() = binding.statisticsMonthsLabel
    private val statisticsYearLabel get() = binding.statisticsYearLabel
    private val statisticsNumberThisMonth get() = binding.statisticsNumberThisMonth
    private val statisticsNumberThisYear get() = binding.statisticsNumberThisYear

    private fun initObservers() {
        // Cancelling first keeps at most one collector running if this is called again.
        observerJob?.cancel()
        observerJob = scope.launch {
            // Only a change in the digital-invite statistics triggers a render, and collectLatest
            // drops an unfinished render when a newer value arrives.
            AppViewModel.model.stateFlow.map { it.interactionStatistics.digitalInvites }.distinctUntilChanged().collectLatest { interactionStatistics ->
                val interactionsThisMonth = interactionStatistics?.interactionsThatMonth
                statisticsNumberThisMonth.text = interactionsThisMonth?.toString() ?: "-"
                context?.resources?.getColor(
                    when {
                        // A missing, zero or negative count is grey and a positive one green, so 0
                        // is grey and 3 is green. With no context the colour is skipped but the
                        // text is still set.
                        interactionsThisMonth == null || interactionsThisMonth <= 0 -> R.color.gray50
                        else -> R.color.valid_green
                    }
                )?.let { statisticsNumberThisMonth.setTextColor(it) }
                val interactionsThisYear = interactionStatistics?.interactionsThatYear
                statisticsNumberThisYear.text = interactionsThisYear?.toString() ?: "-"
                context?.resources?.getColor(
                    when {
                        interactionsThisYear == null || interactionsThisYear <= 0 -> R.color.gray50
                        else -> R.color.valid_green
                    }
                )?.let { statisticsNumberThisYear.setTextColor(it) }
                // Called after both numbers are written so the description reads the new values.
                updateAccessibility()
            }
        }
    }

    private fun setupFont() {
        statisticsHeaderView.typeface = FontLayoutInflaterFactory.getBoldTypeface()
        statisticsMonthsLabel.typeface = FontLayoutInflaterFactory.getRegularTypeface()
        statisticsYearLabel.typeface = FontLayoutInflaterFactory.getRegularTypeface()
        statisticsNumberThisMonth.typeface = FontLayoutInflaterFactory.getBoldTypeface()
        statisticsNumberThisYear.typeface = FontLayoutInflaterFactory.getBoldTypeface()
        sendInviteButton.typeface = FontLayoutInflaterFactory.getBoldTypeface()
    }

    private fun setupText() {
        sendInviteButton.text = getString(R.string.send_an_invite)
    }

    private fun shareInvite() {
        with(
            LocationUtil.locationByGuid(
                AccountUtil.loggedInUser?.preferredCampusGuid ?: ""
            )
        ) {
            if (this != null) {
                // If the preferred campus GUID is null an empty string is looked up, and when no
                // location matches, nothing is shared.
                shareLocation = Persistence.queryOne(Location.SELECT_BYID, id.toString())
                onShare(InviteUtil.locationShareBuilder(context, shareLocation, shareReferrer), null)
            }
        }
    }

    internal fun updateAccessibility() {
        // For example, it yields "header. 3. month label. 12. year label" for a screen reader.
        cardDetails.contentDescription = listOf(
            statisticsHeaderView.text,
            statisticsNumberThisMonth.text,
            statisticsMonthsLabel.text,
            statisticsNumberThisYear.text,
            statisticsYearLabel.text
        ).joinToString(". ")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment has no host activity; the ViewModel is scoped to that activity.
        viewModel = activity?.let {
            ViewModelProvider(it).get(MilestonesViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        shareReferrer = arguments?.getString("shareReferrer") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_milestones_digital_invite, container, false)

    override fun onDestroyView() {
        // Stops the collector before the view goes away, since its getters would then throw.
        observerJob?.cancel()
        observerJob = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // After this the scope cannot launch again for this fragment instance.
        scope.cancel()
        super.onDestroy()
    }

    override fun onShared(builder: TrackingEvent.Builder) {
        super.onShared(builder)
        // Uses the location stored by the last shareInvite, which may be null.
        MilestonesUtil.markInvite(shareLocation)
        TrackingUtil.trackLocationShareResult(
            builder,
            shareLocation,
            "Profile"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFont()
        setupText()
        initObservers()
        sendInviteButton.setOnClickListener {
            shareInvite()
        }
    }
}
