/*
 * Derives giving views from AppState: which giving screen to show, which locations can receive
 * gifts, and suggested amounts from the user's median, an experiment setting and configured
 * defaults.
 */
package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.model.config.ConfigKey
import church.life.lc_common.model.giving.GivingScreen
import church.life.lc_common.model.giving.GivingSuggestion
import church.life.lc_common.model.locations.Location

val AppState.currentScreen: GivingScreen
    get() {
        // The order sets precedence: a result beats processing, which beats scheduling.
        return when {
            giving.hasResult -> GivingScreen.RESULT
            giving.isProcessing -> GivingScreen.PROCESSING
            giving.isScheduling -> GivingScreen.SCHEDULE
            else -> GivingScreen.FORM
        }
    }

val AppState.givingLocationsSections: List<Location.Section>
    get() {
        // Keys are lowercased campus codes, looked up by each location's slug.
        val campusMap = giving.campuses.associateBy { it.code.toLowerCase() }

        // The suggested section comes first, and sections left with no locations valid for giving
        // return null and are dropped.
        return (listOf(suggestedLocationsSection) + location.sections)
            .map { section ->
                Location.Section(
                    name = section.name,
                    locations = section.locations
                        .map { Location(it, campusMap[it.slug]) }
                        .filter { it.validForGiving }
                        .takeIf { it.isNotEmpty() } ?: return@map null
                )
            }
            .filterNotNull()
    }

val AppState.suggestedAmounts: List<Double>
    get() {
        return GivingSuggestion(
            median = account.user?.givingAmountMedian?.toDoubleOrNull(),
            experiment = config.string(ConfigKey.experiment_suggested_amounts),
            default = config.doubleArray(ConfigKey.giving_suggested_amounts)
        ).amounts
    }
