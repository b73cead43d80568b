/*
 * Three extensions turn an event's text fields into display strings, reading the current app state
 * from the shared AppViewModel state flow on every call. When the location Magnolia API flag is on
 * and the field is non-null, its HTML is rendered to plain text; otherwise the raw value is
 * returned unchanged.
 */
package church.life.app.extensions

import androidx.core.text.HtmlCompat
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.viewmodel.appstate.isMagnoliaApiForLocationEnabled

fun SharedLocation.Event.getFormattedDescriptionText(): String? {
    val stateFlow = AppViewModel.model.stateFlow

    val config = stateFlow.value

    val descriptionText = this.descriptionText
    return if (config.isMagnoliaApiForLocationEnabled() && descriptionText != null) {
        // The description also collapses paragraph gaps, strips trailing blank lines and drops its
        // first line; for example, a rendered "A\n\nB\n\n" becomes "A\nB\n", splits into
        // ["A","B",""], loses the trailing "" and then "A", leaving "B".
        HtmlCompat.fromHtml(descriptionText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace("\n\n", "\n").split("\n").dropLastWhile {
            it.isBlank()
        }.drop(1).joinToString("\n")
    } else {
        descriptionText
    }
}

fun SharedLocation.Event.getFormattedHeadline(): String? {
    val stateFlow = AppViewModel.model.stateFlow

    val config = stateFlow.value

    val headline = this.headline
    return if (config.isMagnoliaApiForLocationEnabled() && headline != null) {
        HtmlCompat.fromHtml(headline, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
    } else {
        headline
    }
}

fun SharedLocation.Event.EventTimes.getFormattedName(): String? {
    val stateFlow = AppViewModel.model.stateFlow

    val config = stateFlow.value

    val name = this.name
    return if (config.isMagnoliaApiForLocationEnabled() && name != null) {
        HtmlCompat.fromHtml(name, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
    } else {
        name
    }
}
