/*
 * Turns a per-team content-type function into one taking an index, which reads items[index] on
 * each call.
 */
package church.life.app.serving.view.startServing

import church.life.lccommon.model.serving.ServingTeam

internal fun servingTeamsItemContentType(
    contentType: (ServingTeam) -> Any?,
    items: List<ServingTeam>,
): (index: Int) -> Any? = { index ->
    contentType(items[index])
}
