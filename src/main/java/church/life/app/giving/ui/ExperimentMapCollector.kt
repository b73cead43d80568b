package church.life.app.giving.ui

import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.viewmodel.appstate.AppState

import kotlinx.coroutines.flow.FlowCollector

/**
 * EXPERIMENT: Collector that maps AppState to experiment string
 */
internal class ExperimentMapCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<AppState> {
    override suspend fun emit(appState: AppState) {
        // Reads only the giving experience key, and forwards a value on every AppState emission,
        // even unchanged ones.
        val experiment = appState.config.string(
            ConfigKey.experiment_giving_experience
        )
        // A missing config value counts as no experiment.
        collector.emit(experiment ?: "")
    }
}
