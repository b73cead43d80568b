package church.life.app.profile.inbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holding the lambda in an object gives every use one shared instance.
 */
object ComposableSingletons_MessageInboxViewKt {
    // Empty slot content for the SwipeToDismissBox of a message card.
    internal val swipeToDismissBackground: @Composable RowScope.() -> Unit = {}
}
