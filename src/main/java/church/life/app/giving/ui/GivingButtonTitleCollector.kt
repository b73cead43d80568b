/*
 * Writes each emitted title straight onto the give button's text, so it must run on the main
 * thread.
 */
package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector

internal class GivingButtonTitleCollector(private val fragment: EnhancedGivingUniFormFragment) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.giveButton.root.text = value
    }
}
