package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector

internal class AmountCollector(
    private val fragment: EnhancedGivingUniFormFragment
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val amountView = fragment.binding.amountContainer.amount
        // A null amount only resets the hint; any text already typed stays.
        if (value == null) {
            amountView.hint = "0"
        } else {
            amountView.setText(value)
            // Moves the cursor after the last character.
            amountView.setSelection(value.length)
        }
    }
}
