/*
 * Sets the fragment's give button text to each emitted title string, replacing whatever text it
 * showed before.
 */
package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector

class GiveButtonTextCollector(
    private val fragment: EnhancedGivingFormBaselineFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.giveButton.root.setText(value)
    }
}
