/*
 * A giving form screen that shows a signed-in or signed-out sub-form depending on the account's
 * login state, and keeps the fund and campus labels in step with AppViewModel's state flow. User
 * actions go the other way: amount edits, fund and campus picks, and sign-in taps become
 * AppViewModel events or navigation. All coroutines run in one MainScope that lives as long as the
 * fragment and is cancelled in onDestroy. The binding is inflated in onCreateView before any
 * collector or listener touches it.
 */
package church.life.app.ui.giving.enhanced

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import church.life.app.R
import church.life.app.databinding.FragmentEnhancedGivingFormBinding
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.refreshPrivateParameters
import church.life.lccommon.viewmodel.events.refreshPublicParameters
import church.life.lccommon.viewmodel.events.selectCampus
import church.life.lccommon.viewmodel.events.selectFund
import church.life.lccommon.viewmodel.events.updateAmount
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import church.life.lccommon.viewmodel.appstate.canGiveNow
import church.life.lccommon.viewmodel.appstate.canScheduleGift

class EnhancedGivingFormFragment : BaseFragment() {

    private var _binding: FragmentEnhancedGivingFormBinding? = null
    /**
     * Throws if read while _binding is null, so it may only be used once onCreateView has assigned
     * _binding.
     */
    private val binding get() = _binding!!

    /**
     * MainScope uses the main dispatcher, so the collectors below can write to views directly.
     */
    private val scope = MainScope()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentEnhancedGivingFormBinding.inflate(inflater, container, false)

        // Must come after _binding is assigned, because each collector started in setupUI reads
        // binding.
        setupUI(view)

        return binding.root
    }

    private fun setupUI(view: View?) {
        binding.givingFormTop.currency.typeface = Typeface.DEFAULT_BOLD

        scope.launch {
            // Each state emission is reduced to the login flag, and exactly one of the two
            // sub-forms is visible at a time.
            AppViewModel.model.stateFlow.map { it.account.isLoggedIn }.collect { loggedIn ->
                binding.signedInForm.root.visibility = if (loggedIn) View.VISIBLE else View.GONE
                binding.signedOutForm.root.visibility = if (loggedIn) View.GONE else View.VISIBLE
            }
        }

        scope.launch {
            // A null selected fund sets the label text to null, which clears it.
            AppViewModel.model.stateFlow.map { it.giving.selectedFund }.collect { giving ->
                binding.givingFormTop.fund.text = giving?.name
            }
        }

        scope.launch {
            AppViewModel.model.stateFlow.map { it.giving.selectedCampus }.collect { giving ->
                binding.signedInForm.campus.text = giving?.name
            }
        }

    }

    fun signIn() {
        // Reads the current state snapshot once instead of collecting, so the check uses the
        // values as they stand at the moment of the tap.
        val giving = AppViewModel.model.stateFlow.value.giving
        if (giving.canSignIn) {
            Intents.startActivity(
                activity,
                Intents.toGivingLogin(
                    activity,
                    giving.amount,
                    true
                )
            )
        } else {
            // When canSignIn is false, a long toast with the need-amount message is shown and no
            // activity is started.
            Toast.makeText(activity, R.string.giving_error_need_amount, Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        // Cancelling the scope stops the state collectors and any list-dialog coroutine that is
        // still running.
        scope.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.givingFormTop.amount.apply {
            setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->

                AppViewModel.model.updateAmount(v.text.toString())

                // Returning true marks the editor action as handled after the text is sent to
                // updateAmount.
                true
            })
        }

        // The Job returned by openFundList is ignored, and each tap launches a new coroutine.
        binding.givingFormTop.fund.setOnClickListener {
            openFundList()
        }

        binding.signedInForm.campus.setOnClickListener {
            openCampusList()
        }

        binding.signedOutForm.signInButton.setOnClickListener {
            signIn()
        }

        binding.signedInForm.giveNowButton.setOnClickListener {
            giveNow()
        }

        binding.signedInForm.scheduleGiftButton.setOnClickListener {
            scheduleGift()
        }

        binding.signedInForm.myHistoryButton.setOnClickListener {
            showMyHistory()
        }

        binding.signedInForm.myScheduleButton.setOnClickListener {
            showMySchedule()
        }
    }

    fun giveNow() {
        // If canGiveNow is false, the tap does nothing.
        if (AppViewModel.model.stateFlow.value.canGiveNow) {
            TODO("implement")
        }
    }

    fun scheduleGift() {
        // If canScheduleGift is false, the tap does nothing.
        if (AppViewModel.model.stateFlow.value.canScheduleGift) {
            TODO("implement")
        }
    }

    fun showMySchedule() {
        TODO("wire up My Schedule page to this")
    }

    fun showMyHistory() {
        TODO("wire up My History page to this")
    }

    fun openCampusList(): Job {

        // The dialog's name array is built from the campuses list in the same order, so `which`
        // maps straight back to a campus. For example, tapping the third name calls
        // selectCampus(campuses[2]). The selection takes effect as soon as an item is tapped,
        // while Save and Cancel only close the dialog.
        return scope.launch {

            // Runs before the snapshot read below, so the list reflects state as it stands after
            // this call returns.
            AppViewModel.model.refreshPrivateParameters(false)

            val campuses = AppViewModel.model.stateFlow.value.giving.campuses

            val funds = campuses.map { it.name }.toTypedArray()

            // Single-choice dialog listing the campus names
            MaterialAlertDialogBuilder(binding.signedInForm.campus.context)
                .setTitle(resources.getString(R.string.select_a_campus))
                .setNegativeButton(resources.getString(R.string.cancel)) { _, _ ->

                }
                .setPositiveButton(resources.getString(R.string.save)) { _, _ ->

                }
                .setSingleChoiceItems(funds, 0) { _, which ->

                    AppViewModel.model.selectCampus(campuses[which])

                }
                .show()
        }
    }

    fun openFundList(): Job {

        // Works like openCampusList, but refreshes public parameters and reads funds. The
        // fundNames indices line up with funds, and picking an item calls selectFund immediately.
        return scope.launch {

            AppViewModel.model.refreshPublicParameters(false)

            val funds = AppViewModel.model.stateFlow.value.giving.funds

            val fundNames = funds.map { it.name }.toTypedArray()

            // Single-choice dialog listing the fund names
            MaterialAlertDialogBuilder(binding.givingFormTop.fund.context)
                .setTitle(resources.getString(R.string.select_a_fund))
                .setNegativeButton(resources.getString(R.string.cancel)) { _, _ ->

                }
                .setPositiveButton(resources.getString(R.string.save)) { _, _ ->

                }
                .setSingleChoiceItems(fundNames, 0) { _, which ->

                    AppViewModel.model.selectFund(funds[which])

                }
                .show()
        }
    }
}
