/*
 * Fills a read-only summary from the parent GivingFragment's GivingState once, when the view is
 * created. Its two buttons send the parent to the steps named form and submitting.
 */
package church.life.app.ui.giving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.DateFormat;

import church.life.app.databinding.FragmentGivingConfirmBinding;
import church.life.app.ui.BaseFragment;

/**
 * The giving wizard's last look at the gift in the parent's GivingState before it is sent: back
 * returns to the form, confirm submits it.
 */
public class ConfirmFragment extends BaseFragment {

    public static ConfirmFragment newInstance() {
        return new ConfirmFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentGivingConfirmBinding binding = FragmentGivingConfirmBinding.inflate(inflater, container, false);
        // The cast requires this fragment to be a child of GivingFragment.
        GivingFragment parent = (GivingFragment) getParentFragment();
        GivingState state = parent.getGivingState();
        binding.amount.setText(GivingUtils.getGivingAmountText(state.amount));
        binding.currency.setText(state.currency);
        binding.fund.setText(state.fund);
        binding.frequency.setText(state.frequency);
        // state.campus is a key into campusSlugsAndNames; a key with no entry shows empty text.
        binding.campus.setText(state.campusSlugsAndNames.get(state.campus));
        // Formats the start date in the default locale's default date style.
        binding.date.setText(DateFormat.getDateInstance().format(state.startDate));
        binding.method.setText(state.methodLabel);
        binding.btnBack.setOnClickListener(view -> parent.proceedBackTo("form"));
        binding.btnConfirm.setOnClickListener(view -> parent.proceedTo("submitting"));
        return binding.getRoot();
    }
}
