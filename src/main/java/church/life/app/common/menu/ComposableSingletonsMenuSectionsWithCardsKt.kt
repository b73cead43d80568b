package church.life.app.common.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Each remember keeps one stable onClick lambda across recompositions. The number and order of
 * remember calls must stay fixed between passes.
 */
object ComposableSingletonsMenuSectionsWithCardsKt {
  // Sample sections; every card's click does nothing.
  internal val menuSectionsWithCardsPreview: @Composable () -> Unit = {
    val sections = listOf(
      MenuSectionWithCards(header = "General", cards = listOf(MenuSectionWithCards.Card(title = "Environment", subtitle = null, onClick = remember { {} }))),
      MenuSectionWithCards(header = "Important", cards = listOf(MenuSectionWithCards.Card(title = "Experiments", subtitle = null, onClick = remember { {} }), MenuSectionWithCards.Card(title = "Config", subtitle = null, onClick = remember { {} }))),
      MenuSectionWithCards(header = "", cards = listOf(MenuSectionWithCards.Card(title = "Design System", subtitle = null, onClick = remember { {} }))),
      MenuSectionWithCards(header = "", cards = listOf(MenuSectionWithCards.Card(title = "Developer", subtitle = "Manage developer options", onClick = remember { {} })))
    )
    Column(modifier = Modifier) {
      // Two sections have an empty header. Only the last card has a subtitle.
      MenuSectionsWithCards(modifier = Modifier.fillMaxWidth(), sections = sections)
    }
  }
}
