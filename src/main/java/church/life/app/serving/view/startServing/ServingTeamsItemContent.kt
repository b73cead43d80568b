/*
 * Renders items[index] as a TeamItemView. An index outside the list throws
 * IndexOutOfBoundsException.
 */
package church.life.app.serving.view.startServing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import church.life.lccommon.model.serving.ServingTeam

@Composable
internal fun LazyItemScope.ServingTeamItemContent(
    items: List<ServingTeam>,
    index: Int,
) = TeamItemView(items[index])
