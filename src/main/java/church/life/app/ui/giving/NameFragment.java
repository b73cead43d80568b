package church.life.app.ui.giving;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import church.life.app.R;
import church.life.app.databinding.FragmentNameBinding;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AppMessagesUtil;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link NameFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NameFragment extends BaseFragment {
    private static final String TAG = "NameFragment";

// Views and View tooling
    /**
     * The view binding which references all the views.
     */
    private FragmentNameBinding binding;
    /**
     * Set in onAttach and cleared in onDetach. It stays null when the activity is not an
     * AuthFlowListener.
     */
    public AuthFlowListener listener;


    public void onNext() {
        String firstName = binding.firstNameInput.getText().toString();
        String lastName = binding.lastNameInput.getText().toString();

        // An empty field is marked invalid. Whitespace-only input counts as non-empty.
        binding.firstNameInput.setValid(!TextUtils.isEmpty(firstName));
        binding.lastNameInput.setValid(!TextUtils.isEmpty(lastName));

        // Both names must be valid. They are passed on first, and afterNameFragment is called last
        // so the listener already has them.
        if (binding.firstNameInput.isValid() && binding.lastNameInput.isValid()) {
            listener.setFirstName(firstName);
            listener.setLastName(lastName);
            listener.afterNameFragment();
        } else {
            // Shown when either name is empty. Neither name is passed on in that case.
            AppMessagesUtil.showErrorMessage(getActivity(), R.string.name_required_error, 0, null);
        }
    }

    /**
     * Handle a continue button click.
     */
    private void onContinueClicked(View view) {
        onNext();
    }

    public NameFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     * @return A new instance of fragment NameFragment.
     */
    public static NameFragment newInstance() {
        NameFragment fragment = new NameFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement AuthFlowListener for onNext to proceed. A failed cast
        // is only logged.
        try {
            listener = (AuthFlowListener) getActivity();
        } catch (ClassCastException e) {
            Log.w(TAG, "Activity not attached");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_name, container, false);

        binding = FragmentNameBinding.bind(view);
        binding.btnContinue.setOnClickListener(this::onContinueClicked);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
        // The binding is cleared at detach, not at onDestroyView, so it outlives the view until
        // then.
        binding = null;
    }
}
