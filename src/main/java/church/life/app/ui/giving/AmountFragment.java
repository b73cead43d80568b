/*
 * Lets the user enter a giving amount and shows the chosen fund, both prefilled from the
 * GivingState held by the parent GivingFragment. Pressing the keyboard's next action or the
 * continue button runs btnDone, which hides the keyboard and rejects a blank amount. Otherwise it
 * writes the amount and fund back into that shared state and asks the parent to proceed to
 * "submitting". The view fields must be looked up before setupUI runs, and the parent must be a
 * GivingFragment or the casts throw.
 */
package church.life.app.ui.giving;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import church.life.app.R;
import church.life.app.ui.BaseFragment;

public class AmountFragment extends BaseFragment {

  private TextView mAmountView;
  private TextView mFundView;

  public AmountFragment() {
    // required empty constructor
  }

  public static AmountFragment newInstance() {
    return new AmountFragment();
  }

  private void setupUI(View view) {

    GivingState state = ((GivingFragment) getParentFragment()).getGivingState();

    mAmountView.setText(state.amount);
    // Only IME_ACTION_NEXT submits; returning true consumes it, so focus does not move to another
    // field.
    mAmountView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          btnDone();
          return true;
        }
        return false;
      }
    });

    mFundView.setText(state.fund);

    view.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        btnDone();
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_giving_amount, container, false);

    mAmountView = view.findViewById(R.id.amount);
    mFundView = view.findViewById(R.id.fund);

    // Runs after both fields are assigned, because setupUI dereferences them.
    setupUI(view);

    return view;
  }

  private void btnDone() {

    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mAmountView.getWindowToken(), 0);

    GivingFragment gf = (GivingFragment) getParentFragment();

    // Trimming makes whitespace-only input count as empty: "  " becomes "" and shows the error,
    // leaving the state unchanged.
    String amount = mAmountView.getText().toString().trim();
    if (amount.isEmpty()) {
      Toast.makeText(getActivity(), R.string.giving_error_need_amount, Toast.LENGTH_LONG).show();
      return;
    }

    gf.getGivingState().amount = amount;
    gf.getGivingState().fund = mFundView.getText().toString();

    gf.proceedTo("submitting");
  }
}
