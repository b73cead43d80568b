/*
 * Drives the baseline giving form. onViewCreated labels the rows, wires taps and typing, then
 * starts observers, all on one main scope that onDestroy cancels. Typed amounts go straight into
 * the app model. Each observer maps the shared app state flow to one field or flag and passes it
 * through distinctUntilChanged, so a view updates only when its value really changes. It then
 * hands the value to a collector given this fragment. The give and sign-in buttons act only when
 * the matching check passes at tap time.
 */
package church.life.app.giving.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import church.life.app.R
import church.life.app.databinding.FragmentEnhancedGivingFormBaselineBinding
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.hasValidCampus
import church.life.lccommon.viewmodel.appstate.hasValidPaymentMethod
import church.life.lccommon.viewmodel.events.updateAmount
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * EXPERIMENT: the baseline giving form, one row a field, beside the unified form. Guests see
 * amount, frequency and fund, and a sign-in button.
 */
class EnhancedGivingFormBaselineFragment : BaseFragment() {

    private var _binding: FragmentEnhancedGivingFormBaselineBinding? = null
    /**
     * Throws if used before onCreateView has set the binding.
     */
    val binding get() = _binding!!
    private val scope = MainScope()
    val givingViewModel = GivingViewModel()

    /**
     * Requires everything canSignIn needs, plus a valid frequency, campus and payment method. For
     * example, an amount and fund with no campus gives false.
     */
    val canGive: Boolean
        get() = AppViewModel.model.stateFlow.value.let {
            canSignIn && it.giving.hasValidFrequency && it.hasValidCampus && it.hasValidPaymentMethod
        }

    val canSignIn: Boolean
        get() = AppViewModel.model.stateFlow.value.giving.let { it.hasValidAmount && it.hasValidFund }

    fun giveButtonTitle(state: AppState): String = state.giving.giveOrScheduleButtonTitle

    fun showGiveButtonTitle(title: String) {
        binding.giveButton.root.text = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEnhancedGivingFormBaselineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.frequency.label.text = getString(R.string.giving_parameter_frequency)
        binding.fund.label.text = getString(R.string.giving_parameter_fund)
        binding.campus.label.text = getString(R.string.giving_parameter_campus)
        binding.startDate.label.text = getString(R.string.giving_parameter_date)
        binding.paymentMethod.label.text = getString(R.string.giving_parameter_payment_method)
        setListeners(view)
        observe()
    }

    private fun setListeners(view: View) = binding.apply {
        amountContainer.amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke sends the whole current text rather than the change, so the model
            // gets the complete field contents each time.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                AppViewModel.model.updateAmount(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // Picker calls run in scope, so a picker still opening when the fragment is destroyed is
        // cancelled with it.
        frequency.root.setOnClickListener { scope.launch { showFrequenciesFromClick(view) } }
        fund.root.setOnClickListener { scope.launch { showFundsFromClick(view) } }
        campus.root.setOnClickListener { scope.launch { showCampusesForFragment(view) } }
        startDate.root.setOnClickListener { showStartDateForFragment() }
        paymentMethod.root.setOnClickListener { showPaymentMethodsForFragment() }
        signInButton.root.setOnClickListener {
            // Passes the amount from the current state to the login flow; nothing happens while
            // the amount or fund is invalid.
            if (canSignIn) givingViewModel.openLogin(activity, AppViewModel.model.stateFlow.value.giving.amount)
        }
        giveButton.root.setOnClickListener {
            // With no activity, as after detachment, there is no gift. The gift runs in a new
            // MainScope rather than scope, so cancelling scope in onDestroy does not stop it.
            activity?.let { activity -> if (canGive) MainScope().launch { giveCoroutine(activity) } }
        }
        bottomButtons.myHistoryButton.setOnClickListener { givingViewModel.showMyHistory(activity) }
        bottomButtons.myScheduleButton.setOnClickListener { givingViewModel.showMySchedule(activity) }
    }

    private fun observe() {
        val stateFlow = AppViewModel.model.stateFlow
        // Each observer runs in its own coroutine, since collect suspends until its flow ends.
        scope.launch { AmountMap(stateFlow).distinctUntilChanged().collect(AmountCollector(this@EnhancedGivingFormBaselineFragment)) }
        scope.launch { CampusMap(stateFlow).distinctUntilChanged().collect(CampusCollector(this@EnhancedGivingFormBaselineFragment)) }
        scope.launch { AppStateToFrequencyFlow(stateFlow).distinctUntilChanged().collect(FrequencyTextCollector(this@EnhancedGivingFormBaselineFragment)) }
        scope.launch { AppStateToFundFlow(stateFlow).distinctUntilChanged().collect(FundTextCollector(this@EnhancedGivingFormBaselineFragment)) }
        scope.launch {
            // The give and sign-in flags are deduplicated too, so a collector sees only changes
            // from true to false or back.
            CanGiveFlagMap(CanGiveStateMap(stateFlow), this@EnhancedGivingFormBaselineFragment)
                .distinctUntilChanged()
                .collect(CanGiveCollector(this@EnhancedGivingFormBaselineFragment))
        }
        scope.launch {
            GivingToCanSignInFlow(AppStateToGivingFlow(stateFlow), this@EnhancedGivingFormBaselineFragment)
                .distinctUntilChanged()
                .collect(SignInCollector(this@EnhancedGivingFormBaselineFragment))
        }
        scope.launch { collectIsLoggedIn() }
        scope.launch { collectPaymentMethod() }
        scope.launch { collectStartDate() }
        scope.launch { collectGiveButtonTitle() }
    }

    override fun onDestroy() {
        // Cancelling stops every collector and picker started in scope.
        scope.cancel()
        super.onDestroy()
    }
}
