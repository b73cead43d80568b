package church.life.app.giving.ui

import android.widget.EditText
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the amount in a giving form's amount field, read from the fragment's binding at each
 * emission.
 */
class AmountCollector private constructor(private val amountField: () -> EditText) :
    FlowCollector<String?> {

    constructor(fragment: EnhancedGivingFormBaselineFragment) : this({ fragment.binding.amountContainer.amount })

    constructor(fragment: EnhancedGivingUniFormFragment) : this({ fragment.binding.amountContainer.amount })

    override suspend fun emit(value: String?) {
        val amountView = amountField()
        // A null amount only resets the hint; any text already typed stays.
        if (value == null) {
            amountView.hint = "0"
        } else {
            amountView.setText(value)
            // Cursor moves to the end so typing continues after the restored amount.
            amountView.setSelection(value.length)
        }
    }
}
