/*
 * Edits the gift held in the parent GivingFragment's GivingState. Each control writes its field
 * into the state, then fillUIFields copies the whole state back into the views. The amount is
 * copied on every text change, popups set fund, frequency and start date, and the campus dialog
 * reports back through onCampusSelected. Navigation goes through the parent's proceedTo with step
 * names.
 */
package church.life.app.ui.giving;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Calendar;

import church.life.Settings;
import church.life.app.R;
import church.life.app.databinding.FragmentGivingFormBinding;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;

/**
 * The giving wizard's form: amount, fund, frequency, campus, start date and payment method of the
 * gift in the parent's GivingState, with the way on to confirming it, and to history and
 * scheduled gifts.
 */
public class FormFragment extends BaseFragment implements CampusFragment.OnCampusSelectedListener {

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that arrive outside that
     * window find null, and fillUIFields then does nothing.
     */
    private FragmentGivingFormBinding binding;

    public static FormFragment newInstance() {
        return new FormFragment();
    }

    private GivingFragment getGivingFragment() {
        // The cast requires the parent fragment to be a GivingFragment; any other parent throws
        // ClassCastException.
        return (GivingFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGivingFormBinding.inflate(inflater, container, false);
        // Added before the watcher below, so it is called first on every change.
        binding.givingAmountBasics.amount.addTextChangedListener(
            new GivingUtils.GivingDecimalInputTextWatcher(binding.givingAmountBasics.amount, 2));
        binding.givingAmountBasics.amount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // Stores the raw text, so state.amount is whatever the field shows, including an
                // empty string.
                getGivingFragment().getGivingState().amount = s.toString();
            }
        });
        binding.givingAmountBasics.fund.setOnClickListener(view ->
            GivingUtils.doBasicPopupHashMap(view, GivingUtils.getFunds(), item -> {
                GivingState state = getGivingFragment().getGivingState();
                state.fund = item.getTitle().toString();
                // The code is looked up from the chosen title, so the state keeps both the label
                // and its key.
                state.fundKey = GivingUtils.getFundCodeFromName(state.fund);
                fillUIFields();
                return true;
            }));
        binding.givingAmountBasics.frequency.setOnClickListener(view ->
            GivingUtils.doBasicPopupHashMap(view, GivingUtils.getFrequencies(), item -> {
                GivingState state = getGivingFragment().getGivingState();
                state.frequency = item.getTitle().toString();
                state.frequencyKey = GivingUtils.getFrequencyCodeFromName(state.frequency);
                fillUIFields();
                return true;
            }));
        binding.givingFormBottom.campusView.setOnClickListener(view -> {
            GivingState state = getGivingFragment().getGivingState();
            // Save in that dialog reaches onCampusSelected here only when this fragment is the
            // dialog's parent fragment.
            GivingUtils.showCampusPopup(this, state.campus, state.campusSlugsAndNames);
        });
        binding.givingFormBottom.processView.setOnClickListener(view -> {
            GivingState state = getGivingFragment().getGivingState();
            GivingUtils.showDatePopup(this, (picker, year, month, day) -> {
                // Calendar.getInstance starts at the current moment, so the stored date keeps the
                // current time of day. The month argument is zero-based, as the date listener
                // supplies it.
                Calendar date = Calendar.getInstance();
                date.set(year, month, day);
                state.startDate = date.getTime();
                fillUIFields();
            }, state.frequency, state.startDate, false);
        });
        binding.givingFormBottom.givingMethodView.setOnClickListener(view -> getGivingFragment().proceedTo("methods"));
        binding.givingFormBottom.btnContinue.setOnClickListener(view -> onContinue());
        binding.givingFormBottom.btnGivingHistory.setOnClickListener(view -> getGivingFragment().proceedTo("history"));
        binding.givingFormBottom.btnScheduledGiving.setOnClickListener(view ->
            Intents.startActivity(getContext(), Intents.toScheduledGiving(getContext())));
        // Shown only when Settings.settings().isStaging() is true.
        binding.givingFormBottom.stagingIndicator.setVisibility(Settings.settings().isStaging() ? View.VISIBLE : View.GONE);
        fillUIFields();
        return binding.getRoot();
    }

    /**
     * Shows the gift as the parent's GivingState holds it.
     */
    public void fillUIFields() {
        if (binding == null) {
            return;
        }
        GivingState state = getGivingFragment().getGivingState();
        // Skipping setText when the text already matches keeps the cursor where the user left it
        // and avoids running both amount watchers again.
        if (!binding.givingAmountBasics.amount.getText().toString().equals(state.amount)) {
            binding.givingAmountBasics.amount.setText(state.amount);
        }
        binding.givingAmountBasics.currency.setText(state.currencyLabel);
        binding.givingAmountBasics.fund.setText(state.fund);
        binding.givingAmountBasics.frequency.setText(state.frequency);
        // A campus key with no entry in campusSlugsAndNames shows empty text.
        binding.givingFormBottom.campus.setText(state.campusSlugsAndNames.get(state.campus));
        binding.givingFormBottom.giftDate.setText(DateFormat.getDateInstance().format(state.startDate));
        binding.givingFormBottom.method.setText(state.methodLabel);
        binding.givingFormBottom.methodIcon.setImageResource(state.methodIcon);
    }

    @Override
    public void onCampusSelected(String selection) {
        getGivingFragment().getGivingState().campus = selection;
        fillUIFields();
    }

    private void onContinue() {
        GivingState state = getGivingFragment().getGivingState();
        // Only presence is checked: empty or whitespace text stops here with a toast, while any
        // other text, even 0, moves on.
        if (state.amount == null || state.amount.trim().isEmpty()) {
            Toast.makeText(getActivity(), R.string.giving_error_need_amount, Toast.LENGTH_LONG).show();
            return;
        }
        // The keyboard is hidden before moving to the confirm step.
        GivingUtils.hideKeyboard(binding.getRoot());
        getGivingFragment().proceedTo("confirm");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding ties it to the view's lifetime, so later fillUIFields calls return
        // early.
        binding = null;
    }
}
