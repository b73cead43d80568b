/*
 * Runs a giving form screen with an amount field, selectors for frequency, fund, campus, start
 * date and payment method, and sign-in and give buttons. On view creation it sets labels and
 * typefaces, wires click and text listeners, then launches one coroutine per state flow of the
 * shared AppViewModel.model. Each flow is deduplicated and handed to a collector built with this
 * fragment. Typing an amount writes it back through updateAmount, and picker taps launch picker
 * coroutines in the same scope. The give and sign-in taps check validity against the current state
 * snapshot; on failure, showInvalidFields colours the bad fields, adds a warning sign, and wobbles
 * them with haptic feedback.
 */
package church.life.app.giving.ui

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import church.life.app.R
import church.life.app.databinding.FragmentEnhancedGivingUniFormBinding
import church.life.app.extensions.hideKeyboard
import church.life.app.extensions.showKeyboard
import church.life.app.extensions.trackGivingPageView
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.ui.BaseFragment
import church.life.app.ui.widgets.FontLayoutInflaterFactory
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.GivingBreadcrumb
import church.life.lccommon.viewmodel.appstate.hasValidCampus
import church.life.lccommon.viewmodel.appstate.hasValidPaymentMethod
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackGivingBreadcrumb
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.updateAmount
import church.life.task.MetricsTasks

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class EnhancedGivingUniFormFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading binding before then fails with a NullPointerException from
     * the !! operator.
     */
    private var _binding: FragmentEnhancedGivingUniFormBinding? = null
    val binding get() = _binding!!
    /**
     * MainScope dispatches on the main thread. All observers and picker coroutines live here until
     * onDestroy cancels it.
     */
    private val scope = MainScope()
    /**
     * A new instance per fragment, used only to navigate to history, schedule and login.
     */
    val givingViewModel = GivingViewModel()

    /**
     * Below API 23 it falls back to Resources.getColor, which ignores the theme; from API 23 up it
     * uses Context.getColor. requireContext throws if the fragment is detached.
     */
    private fun getColorResource(id: Int): Int {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) requireContext().resources.getColor(
            id) else requireContext().getColor(id)
    }

    /**
     * Validity is read at tap time. giveCoroutine runs in a fresh MainScope, not in scope, so
     * cancelling scope in onDestroy does not reach it. If activity is null, nothing happens and no
     * error is shown.
     */
    private fun give() {
        if (canGive) {
            activity?.let { activity ->
                MainScope().launch {
                    giveCoroutine(activity)
                }
            }
        } else {
            showInvalidFields()
        }
    }

    /**
     * Each call launches its own collecting coroutine in scope; the ten coroutines run
     * independently until scope is cancelled.
     */
    private fun observe() {
        observeIsLoggedIn()
        observeAmount()
        observeFrequency()
        observeCanSignIn()
        observeCanGive()
        observeGivingButtonTitle()
        observeFund()
        observeCampus()
        observeProcessDate()
        observePaymentMethod()
    }

    /**
     * distinctUntilChanged passes on only changes, so emissions A, A, B reach the collector as A
     * then B. The same pattern holds for every observe method below.
     */
    private fun observeAmount() = scope.launch {
        AppViewModel.model.stateFlow.amountFlow()
            .distinctUntilChanged()
            .collect(AmountCollector(this@EnhancedGivingUniFormFragment))
    }

    private fun observeCampus() = scope.launch {
        AppViewModel.model.stateFlow.campusFlow()
            .distinctUntilChanged()
            .collect(CampusCollector(this@EnhancedGivingUniFormFragment))
    }

    /**
     * Deduplication runs after canGiveMappedFlow, so it compares mapped values, not raw ones.
     */
    private fun observeCanGive() = scope.launch {
        AppViewModel.model.stateFlow.canGiveFlow()
            .canGiveMappedFlow(this@EnhancedGivingUniFormFragment)
            .distinctUntilChanged()
            .collect(CanGiveCollector(this@EnhancedGivingUniFormFragment))
    }

    private fun observeCanSignIn() = scope.launch {
        AppViewModel.model.stateFlow.canSignInFlow()
            .canSignInMappedFlow(this@EnhancedGivingUniFormFragment)
            .distinctUntilChanged()
            .collect(SignInCollector(this@EnhancedGivingUniFormFragment))
    }

    private fun observeFrequency() = scope.launch {
        AppViewModel.model.stateFlow.frequencyFlow()
            .distinctUntilChanged()
            .collect(FrequencyCollector(this@EnhancedGivingUniFormFragment))
    }

    private fun observeFund() = scope.launch {
        AppViewModel.model.stateFlow.fundFlow()
            .distinctUntilChanged()
            .collect(FundCollector(this@EnhancedGivingUniFormFragment))
    }

    private fun observeGivingButtonTitle() = scope.launch {
        AppViewModel.model.stateFlow.givingButtonTitleFlow()
            .distinctUntilChanged()
            .collect(GivingButtonTitleCollector(this@EnhancedGivingUniFormFragment))
    }

    private fun observeIsLoggedIn() = scope.launch {
        AppViewModel.model.stateFlow.isLoggedInFlow()
            .distinctUntilChanged()
            .collect(IsLoggedInCollector(this@EnhancedGivingUniFormFragment))
    }

    private fun observePaymentMethod() = scope.launch {
        AppViewModel.model.stateFlow.paymentMethodFlow()
            .distinctUntilChanged()
            .collect(PaymentMethodCollector(this@EnhancedGivingUniFormFragment))
    }

    private fun observeProcessDate() = scope.launch {
        AppViewModel.model.stateFlow.processDateFlow()
            .distinctUntilChanged()
            .collect(ProcessDateCollector(this@EnhancedGivingUniFormFragment))
    }

    /**
     * Loads the wobble animation afresh on each call, fires a long-press haptic, and starts the
     * animation on the view. Callers here ignore the returned Animation.
     */
    private fun performErrorAnimation(view: View) : Animation {
        val animation = AnimationUtils.loadAnimation(context, R.anim.giving_uniform_error_wobble)
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        view.startAnimation(animation)
        return animation
    }

    /**
     * Currency symbol and amount always share one colour: invalid when showError is true, valid
     * otherwise.
     */
    private fun setCurrencyError(showError: Boolean) {
        (if (showError) getColorResource(R.color.giving_form_selector_invalid) else
            getColorResource(R.color.giving_form_selector_valid)).also {
            binding.amountContainer.currency.setTextColor(it)
            binding.amountContainer.amount.setTextColor(it)
        }
    }

    private fun setListeners(view: View) = binding.apply {

        amountContainer.amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Fires on every edit, so each keystroke pushes the full text to the model and clears
            // the red error colour. A null s becomes the text "null" through toString.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString().also { newValue ->
                    setCurrencyError(false)
                    AppViewModel.model.updateAmount(newValue)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The picker taps below call clearFocus first, which lands here and hides the keyboard
        // before the picker opens.
        amountContainer.amount.setOnFocusChangeListener { textView, hasFocus ->
            if (!hasFocus) { textView.hideKeyboard() }
        }

        // Tapping the larger area focuses the field; the keyboard is shown only if requestFocus
        // succeeded.
        amountContainer.amountArea.setOnClickListener {
            if (amountContainer.amount.requestFocus()) {
                amountContainer.amount.showKeyboard()
            }
        }

        // Tapping the field moves the cursor to the end of the text.
        amountContainer.amount.setOnClickListener { amountContainer.amount.setSelection(amountContainer.amount.length()) }

        frequency.root.setOnClickListener {
            amountContainer.amount.clearFocus()
            // The picker runs in a coroutine, so the tracking call on the next line fires
            // immediately without waiting for a choice.
            scope.launch { openFrequencyPicker(this@EnhancedGivingUniFormFragment, view) }
            TrackingUtil.trackButtonTap("Frequency", "Giving Form - Unified")
        }

        fund.root.setOnClickListener {
            amountContainer.amount.clearFocus()
            scope.launch { openFundPicker(this@EnhancedGivingUniFormFragment,view) }
            TrackingUtil.trackButtonTap("Fund", "Giving Form - Unified")
        }

        campus.root.setOnClickListener {
            amountContainer.amount.clearFocus()
            scope.launch { openCampusPicker(this@EnhancedGivingUniFormFragment, view) }
            TrackingUtil.trackButtonTap("Campus", "Giving Form - Unified")
        }

        // Unlike the frequency, fund and campus taps, the date and payment method taps do not
        // clear focus on the amount field.
        processDate.root.setOnClickListener {
            scope.launch { openDatePicker(this@EnhancedGivingUniFormFragment) }
            TrackingUtil.trackButtonTap("Start Date", "Giving Form - Unified")
        }

        paymentMethod.root.setOnClickListener {
            scope.launch { openPaymentMethodPicker(this@EnhancedGivingUniFormFragment) }
            TrackingUtil.trackButtonTap("Payment Method", "Giving Form - Unified")
        }

        // Validation lives in signIn and give, so the tap is tracked whether or not the form is
        // valid.
        signInButton.root.setOnClickListener {
            signIn()
            TrackingUtil.trackButtonTap("Sign in to Continue", "Giving Form - Unified")
        }
        giveButton.root.setOnClickListener {
            give()
            TrackingUtil.trackButtonTap("Give or Schedule", "Giving Form - Unified")
        }

        // activity may be null here and is passed through as is.
        bottomButtons.myHistoryButton.setOnClickListener {
            givingViewModel.showMyHistory(activity)
            TrackingUtil.trackButtonTap("Giving History", "Giving Form - Unified")
        }

        bottomButtons.myScheduleButton.setOnClickListener {
            givingViewModel.showMySchedule(activity)
            TrackingUtil.trackButtonTap("Scheduled Giving", "Giving Form - Unified")
        }
    }

    private fun setSelectorError(view: TextView) {
        // Appends the warning sign only when it is not already shown
        if (false.not().xor(view.text.contains('⚠'))) view.text = "${view.text} ⚠"
        // For example, "Monthly" becomes "Monthly ⚠" in the invalid colour. A second call changes
        // only the colour, and the sign stays until updateSelector replaces the text.
        view.setTextColor(getColorResource(R.color.giving_form_selector_invalid))
    }

    private fun setupUI() = binding.apply {
        frequency.label.text = getString(R.string.giving_parameter_frequency)
        fund.label.text = getString(R.string.giving_parameter_fund)
        campus.label.text = getString(R.string.giving_parameter_campus)
        processDate.label.text = getString(R.string.giving_parameter_date)
        paymentMethod.label.text = getString(R.string.giving_parameter_payment_method)
        FontLayoutInflaterFactory.findAndSetTypeface(root, 0)
        FontLayoutInflaterFactory.setTypeface(amountContainer.currency, 2)
        FontLayoutInflaterFactory.setTypeface(amountContainer.amount, 2)
        FontLayoutInflaterFactory.setTypeface(processDate.value, 1)
        FontLayoutInflaterFactory.setTypeface(giveButton.root, 2)
    }

    /**
     * Reads one state snapshot. Amount, frequency and fund are always checked, but campus and
     * payment method only when logged in. The amount check animates the currency and amount views
     * separately.
     */
    private fun showInvalidFields() = AppViewModel.model.stateFlow.value.also { state ->
        if (state.giving.hasValidAmount.not()) {
            setCurrencyError(true)
            performErrorAnimation(binding.amountContainer.currency)
            performErrorAnimation(binding.amountContainer.amount)
        }
        if (state.giving.hasValidFrequency.not()) {
            setSelectorError(binding.frequency.value)
            performErrorAnimation(binding.frequency.container)
        }
        if (state.giving.hasValidFund.not()) {
            setSelectorError(binding.fund.value)
            performErrorAnimation(binding.fund.container)
        }
        if (state.account.isLoggedIn) {
            if (state.hasValidCampus.not()) {
                setSelectorError(binding.campus.value)
                performErrorAnimation(binding.campus.container)
            }
            if (state.hasValidPaymentMethod.not()) {
                setSelectorError(binding.paymentMethod.value)
                performErrorAnimation(binding.paymentMethod.container)
            }
        }
    }

    private fun signIn() {
        if (canSignIn) {
            // Passes the current amount from the state snapshot on to the login flow.
            givingViewModel.openLogin(activity, AppViewModel.model.stateFlow.value.giving.amount)
        } else {
            showInvalidFields()
        }
    }

    /**
     * A null valid shows the placeholder in the default colour with typeface 0; otherwise the
     * value shows in the valid colour with typeface 1. Either branch overwrites any warning sign
     * added by setSelectorError.
     */
    fun updateSelector(view: TextView, placeholder: String, valid: String?) {
        if (valid == null) {
            view.text = placeholder
            view.setTextColor(getColorResource(R.color.giving_form_selector_default))
            FontLayoutInflaterFactory.setTypeface(view, 0)
        } else {
            view.text = valid
            view.setTextColor(getColorResource(R.color.giving_form_selector_valid))
            FontLayoutInflaterFactory.setTypeface(view, 1)
        }
    }

    /**
     * Each term reads stateFlow.value anew, and the && chain stops at the first false.
     */
    val canGive: Boolean
        get() = AppViewModel.model.stateFlow.value.giving.hasValidAmount &&
                AppViewModel.model.stateFlow.value.giving.hasValidFrequency &&
                AppViewModel.model.stateFlow.value.giving.hasValidFund &&
                AppViewModel.model.stateFlow.value.hasValidCampus &&
                AppViewModel.model.stateFlow.value.hasValidPaymentMethod

    /**
     * Holds the first three checks of canGive only, so sign-in needs no campus or payment method.
     */
    val canSignIn: Boolean
        get() = AppViewModel.model.stateFlow.value.giving.hasValidAmount &&
                AppViewModel.model.stateFlow.value.giving.hasValidFrequency &&
                AppViewModel.model.stateFlow.value.giving.hasValidFund

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment machinery adds the returned root to
        // container.
        _binding = FragmentEnhancedGivingUniFormBinding.inflate(inflater, container, false)
        val trackingBreadcrumb = GivingBreadcrumb.FORM
        // The FORM breadcrumb is sent to both trackers each time a view is created.
        TrackingUtil.trackGivingBreadcrumb(trackingBreadcrumb)
        MetricsTasks.trackGivingPageView(trackingBreadcrumb)
        return binding.root
    }

    override fun onDestroy() {
        // Cancels every observer and picker coroutine launched in scope. A cancelled scope cannot
        // start new work.
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, unlike the breadcrumb, which is sent once per view creation.
        TrackingUtil.trackScreenView("Giving Form", EnhancedGivingUniFormFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned the binding. Labels and fonts come first, then
        // listeners, then the observers that fill the values.
        setupUI()
        setListeners(view)
        observe()
    }
}
