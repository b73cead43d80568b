package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * EXPERIMENT: Collector for experiment flow
 * Calls refresh whenever the experiment changes
 */
internal class ExperimentCollector(
    private val fragment: EnhancedGivingFormFragment
) : FlowCollector<String> {
    /**
     * Every emitted experiment value triggers a refresh; nothing is deduplicated here.
     */
    override suspend fun emit(experiment: String) {
        fragment.refresh(experiment)
    }
}
