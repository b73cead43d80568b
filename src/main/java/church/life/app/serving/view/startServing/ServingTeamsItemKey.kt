/*
 * Turns a per-team key function into one taking an index, which reads items[index] on each call.
 */
package church.life.app.serving.view.startServing

import church.life.lccommon.model.serving.ServingTeam

internal fun servingTeamsItemKey(
    key: (ServingTeam) -> Any?,
    items: List<ServingTeam>,
): (index: Int) -> Any? = { index -> key(items[index]) }
