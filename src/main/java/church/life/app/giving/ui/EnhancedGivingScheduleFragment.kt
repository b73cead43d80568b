/*
 * Shows the giving schedule screen: a header with the amount and bolded fund, campus and payment
 * names, a two-column grid of frequencies, and a bottom bar with the start date and a schedule
 * button. onCreateView inflates the binding, then onViewCreated starts coroutines on the
 * fragment's MainScope. Each coroutine maps one slice of model.stateFlow onto its views, so the
 * screen redraws whenever state changes. Taps go back as model events (endScheduling,
 * selectFrequency) or as a give call, and the results arrive through those same collectors. The
 * collectors depend on the binding set in onCreateView and stop only when the scope is cancelled
 * in onDestroy.
 */
package church.life.app.giving.ui

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.databinding.FragmentEnhancedGivingScheduleBinding
import church.life.app.extensions.trackGivingPageView
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import church.life.app.viewmodel.AppViewModel.model
import church.life.lccommon.model.tracking.GivingBreadcrumb
import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackGivingBreadcrumb
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.canScheduleNow
import church.life.lccommon.viewmodel.events.endScheduling
import church.life.lccommon.viewmodel.events.selectFrequency
import church.life.task.MetricsTasks
import java.text.DateFormat
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EnhancedGivingScheduleFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading binding before that throws a NullPointerException through the
     * non-null assertion.
     */
    private var _binding: FragmentEnhancedGivingScheduleBinding? = null
    /**
     * Every state collector runs in this scope, so they keep running until onDestroy cancels it,
     * not just until the view is destroyed.
     */
    private val scope = MainScope()
    private val binding get() = _binding!!
    /**
     * This fragment creates its own instance and uses it only to open the start-date picker.
     */
    private val givingViewModel = GivingViewModel()

    private fun addOnClickListeners() {

        // The header tap ends scheduling through the shared model rather than by popping the
        // fragment directly.
        binding.givingHeaderRow.givingHeaderView.setOnClickListener {
            model.endScheduling()
            TrackingUtil.trackButtonTap("Back", "Giving Schedule")
        }

        binding.givingScheduleBottom.processDate.setOnClickListener {
            givingViewModel.showStartDate(activity)
            TrackingUtil.trackButtonTap("Start Date", "Giving Schedule")
        }

        binding.givingScheduleBottom.scheduleGiftButton.setOnClickListener {
            scheduleGift()
            TrackingUtil.trackButtonTap("Schedule Now", "Giving Schedule")
        }
    }

    /**
     * Selection only updates state; the giving collector in onViewCreated then rebuilds the
     * adapter with the new selectedFrequency.
     */
    private fun frequencyItemClicked(frequency: GivingFrequency) {
        model.selectFrequency(frequency)
    }

    private fun observeData() {

        scope.launch {
            model.stateFlow
                .map { it.giving.amount }
                .collect {
                    // The bold typeface is set again on every emission, together with the new
                    // text.
                    val amountText = getString(R.string.giving_amount_template, it)
                    binding.givingHeaderRow.amount.text = amountText
                    binding.givingHeaderRow.amount.typeface = Typeface.DEFAULT_BOLD
                }
        }

        scope.launch {
            model.stateFlow
                .map { it.canScheduleNow }
                .collect {
                    // GONE rather than INVISIBLE, so the bottom bar takes no layout space while
                    // scheduling is not allowed.
                    if (it) {
                        binding.givingScheduleBottom.root.visibility = View.VISIBLE
                    } else {
                        binding.givingScheduleBottom.root.visibility = View.GONE
                    }
                }
        }

        scope.launch {
            model.stateFlow
                .map { it.giving.startDateInSeconds }
                .collect {
                    // The state holds seconds but DateFormat expects milliseconds, e.g.
                    // 1,700,000,000 s becomes 1,700,000,000,000 ms, formatted in the default style
                    // and locale.
                    val datePickerText = DateFormat.getDateInstance().format(it.times(1_000))
                    binding.givingScheduleBottom.processDate.text = datePickerText
                }
        }

        scope.launch {
            model.stateFlow
                .map { it.giving.giveOrScheduleButtonTitle }
                .collect {
                    binding.givingScheduleBottom.scheduleGiftButton.text = it
                }
        }

        scope.launch {
            model.stateFlow
                .map { it.giving }
                .collect {

                    // If the selection is null, toString() yields the literal text "null", which
                    // then appears in the row and is bolded like a real name.
                    val fundTitle = it.selectedFund?.name.toString()
                    val campusName = it.selectedCampus?.name.toString()
                    val paymentMethodName = it.selectedPaymentMethod?.name.toString()

                    // The same three strings both fill the template and serve as the search
                    // targets, so each one can be found and emphasised.
                    setGivingHeaderText(
                        binding.givingHeaderRow.givingDetails,
                        resources.getString(
                            R.string.giving_details_row_template,
                            fundTitle,
                            campusName,
                            paymentMethodName
                        ),
                        fundTitle,
                        campusName,
                        paymentMethodName
                    )
                }
        }
    }

    private fun scheduleGift() {
        // Returns without doing anything when the fragment is not attached to an activity.
        val activity = activity ?: return
        // Repeats the condition that decides whether the bottom bar is visible, and reads it from
        // the current state at tap time.
        if ((model.stateFlow.value.canScheduleNow)) {
            // A fresh MainScope is not the fragment's scope, so cancelling the fragment's scope in
            // onDestroy does not cancel this give call.
            MainScope().launch {
                AppViewModel.give(activity)
            }
        }
    }

    private fun setGivingHeaderText(
        view: TextView,
        text: String,
        fundTitleText: String,
        campusNameText: String,
        paymentMethodText: String
    ) {

        // All three highlight passes apply spans to this one SpannableString before it is assigned
        // to the view.
        val spannable = SpannableString(text)

        spannable.setTextWithSpan(
            text,
            fundTitleText
        )

        spannable.setTextWithSpan(
            text,
            campusNameText
        )

        spannable.setTextWithSpan(
            text,
            paymentMethodText
        )

        view.text = spannable
    }

    /**
     * Indices are taken from fullText but applied to the receiver, so both must hold the same
     * text. Only the first occurrence is styled: in "General at Main via Visa", "Main" gives start
     * 11 and end 15.
     */
    private fun SpannableString.setTextWithSpan(
        fullText: String,
        specificText: String
    ) {
        // A span instance can only cover one range, so each call creates its own.
        val boldSpanStyle: MetricAffectingSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Typeface.create with a weight needs API 28 (P); 700 is the bold weight.
            TypefaceSpan(
                Typeface.create(
                    Typeface.DEFAULT_BOLD,
                    700,
                    false
                )
            )
        } else {
            // Older APIs fall back to a plain bold style span.
            StyleSpan(Typeface.BOLD)
        }
        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.black))

        val start = fullText.indexOf(specificText)
        val end = (start + specificText.length)
        // indexOf returns -1 when the text is missing, and then nothing is styled.
        if (start >= 0) {
            setSpan(
                boldSpanStyle,
                start,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            setSpan(
                foregroundColorSpan,
                start,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * Must run after onCreateView, because observeData and the listeners read binding immediately.
     */
    private fun setupUI(view: View) {
        observeData()
        addOnClickListeners()

        binding.giftFrequencyView.giftFrequencyTextView.typeface =
            Typeface.DEFAULT_BOLD
        binding.givingScheduleBottom.startingDateTextView.typeface =
            Typeface.DEFAULT_BOLD
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false, so the fragment manager adds the returned root to the container.
        _binding = FragmentEnhancedGivingScheduleBinding.inflate(inflater, container, false)
        // The breadcrumb and page view are recorded every time the view is created, e.g. on
        // returning from the back stack.
        val crumb = GivingBreadcrumb.SCHEDULE
        TrackingUtil.trackGivingBreadcrumb(crumb)
        MetricsTasks.trackGivingPageView(crumb)
        return binding.root
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A screen view is tracked on every resume, not only the first one.
        TrackingUtil.trackScreenView("Giving Schedule", this::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI(view)

        // The view is looked up by id instead of through the binding; the !! throws if the id is
        // absent from the layout.
        val recyclerView = this.requireView()
            .findViewById<RecyclerView>(R.id.giftFrequencyRecyclerView)!!
        val layoutManager = GridLayoutManager(this.context, NUMBER_OF_COLUMNS)
        recyclerView.layoutManager = layoutManager

        // Every giving emission builds a new adapter and replaces the old one, so the highlighted
        // frequency always follows state.
        scope.launch {
            model.stateFlow.map { it.giving }
                .collect {
                    val adapter =
                        GiftFrequencyAdapter(
                            it.frequencies,
                            it.selectedFrequency
                        ) { frequencyItem ->
                            frequencyItemClicked(
                                frequencyItem
                            )
                        }
                    requireView()
                        .findViewById<RecyclerView>(R.id.giftFrequencyRecyclerView)!!.adapter =
                        adapter
                }
        }

        // Receives the column count so that margins match the grid; it is added once per view
        // creation.
        val itemDecoration = MarginItemDecoration(
            resources.getDimensionPixelSize(R.dimen.giving_frequencies_margin),
            NUMBER_OF_COLUMNS
        )
        requireView()
            .findViewById<RecyclerView>(R.id.giftFrequencyRecyclerView)!!.addItemDecoration(
                itemDecoration
            )

    }

    companion object {
        /**
         * Shared by the GridLayoutManager and the item decoration so that both agree on the column
         * count.
         */
        const val NUMBER_OF_COLUMNS: Int = 2
    }
}
