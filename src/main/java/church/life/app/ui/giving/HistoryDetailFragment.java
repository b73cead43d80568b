/*
 * Shows the details of one giving history entry read from the parent GivingFragment's shared
 * GivingState. onCreateView binds the layout, wires the contact button and fills the views through
 * setupUI. setupUI stops early when the selected item or its attributes are missing. Tapping
 * contact asks the parent fragment to switch to its help screen.
 */
package church.life.app.ui.giving;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import church.life.app.R;
import church.life.app.databinding.FragmentGivingHistoryDetailBinding;
import church.life.app.ui.BaseFragment;
import church.life.remote.model.giving.GivingHistory;
import church.life.remote.model.giving.GivingHistoryAttrs;
import church.life.remote.model.giving.GivingHistoryPaymentMethod;
import church.life.util.TimeUtils;
import church.life.util.TrackingEvent;

import java.util.Locale;

public class HistoryDetailFragment extends BaseFragment {
    /**
     * Text size in sp used for amounts whose string form is longer than 6 characters.
     */
    public static final int LONG_AMOUNT_TEXT_SIZE = 50;

    private FragmentGivingHistoryDetailBinding binding;

    private final static int DELAY_TIME = 500;

    /**
     * Handle a contact button click.
     */
    private void handleContactClick(View view) {
        onContactClicked();
    }

    // Retrieve parent data
    private GivingState getGivingState() {
        // The parent must be a GivingFragment; any other parent makes this cast throw
        // ClassCastException.
        GivingFragment givingFragment = (GivingFragment) getParentFragment();
        return givingFragment.getGivingState();
    }

    public HistoryDetailFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of this fragment
     */
    public static HistoryDetailFragment newInstance() {
        return new HistoryDetailFragment();
    }

    private void setupUI() {
        GivingHistory item = getGivingState().givingHistoryItem;
        // With no selected item, or no attributes, the views keep their inflated defaults and the
        // title is not set.
        if (item == null) {
            return;
        }
        GivingHistoryAttrs attrs = item.attributes;
        if (attrs == null) {
            return;
        }

        // Measures the raw value, not the formatted text, e.g. 12345.0 has 7 characters and gets
        // the smaller size while 1234.5 has 6 and does not.
        if (attrs.payment_amount.toString().length() > 6) {
            binding.transactionAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, LONG_AMOUNT_TEXT_SIZE);
        }
        // The US locale fixes the grouping and decimal marks, e.g. 12345.0 is shown as $12,345.00.
        binding.transactionAmount.setText(String.format(Locale.US, "$%,.2f", item.attributes.payment_amount));

        binding.transactionFrequency.setText(GivingUtils.getFrequencyNameFromCode(item.attributes.frequency));

        binding.transactionFund.setText(item.attributes.fund);

        binding.transactionCardDigits.setText(item.attributes.payment_method.last4);
        binding.campusName.setText(item.attributes.campus);

        binding.transactionId.setText(String.format(getString(R.string.giving_history_transaction_id), item.id));

        GivingHistoryPaymentMethod paymentMethod = item.attributes.payment_method;
        // The icon resource is chosen from the payment method's provider and type together.
        int resource = GivingUtils.resourceForGivingMethod(paymentMethod.provider, paymentMethod.type);
        binding.cardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), resource));

        setTitle(TimeUtils.getStringDateFromTimestamp(getGivingState().givingHistoryItem.attributes.payment_date));
    }

    public void onContactClicked() {
        GivingFragment givingFragment = (GivingFragment) getParentFragment();
        // The parent fragment handles navigation, so the contact button depends on being hosted in
        // a GivingFragment.
        givingFragment.proceedTo("help");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment;
        View view = inflater.inflate(R.layout.fragment_giving_history_detail, container, false);
        binding = FragmentGivingHistoryDetailBinding.bind(view);
        binding.contact.setOnClickListener(this::handleContactClick);

        // Must run after the binding is assigned, because setupUI writes through it.
        setupUI();

        TrackingEvent.newBuilder()
                .withEventName("Giving History Detail")
                .build().fire();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding after the view is destroyed stops the fragment from holding views
        // that are no longer shown.
        binding = null;
        super.onDestroyView();
    }
}
