package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector

class AmountCollector(private val fragment: EnhancedGivingFormBaselineFragment) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) {
            fragment.binding.amountContainer.amount.setText(value)
            // Cursor moves to the end so typing continues after the restored amount.
            fragment.binding.amountContainer.amount.setSelection(value.length)
        } else {
            // On null the existing text stays and only the hint shows zero.
            fragment.binding.amountContainer.amount.hint = "0"
        }
    }
}
