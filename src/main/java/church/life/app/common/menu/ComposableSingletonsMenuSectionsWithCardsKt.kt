/*
 * Builds a sample list of four MenuSectionWithCards entries and renders it through
 * MenuSectionsWithCards at full width inside a column.
 */
package church.life.app.common.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Two sections have empty titles, one section holds two cards, and only one card sets bodyText, so
 * the sample covers titled and untitled sections and cards with and without body text.
 */
object ComposableSingletonsMenuSectionsWithCardsKt {
  // Sample sections; every card's click does nothing.
  internal val menuSectionsWithCardsPreview: @Composable () -> Unit = {
    val sections = listOf(
      MenuSectionWithCards(titleText = "General", cards = listOf(MenuSectionWithCards.Card(titleText = "Environment", bodyText = null, onClick = remember { {} }))),
      MenuSectionWithCards(titleText = "Important", cards = listOf(MenuSectionWithCards.Card(titleText = "Experiments", bodyText = null, onClick = remember { {} }), MenuSectionWithCards.Card(titleText = "Config", bodyText = null, onClick = remember { {} }))),
      MenuSectionWithCards(titleText = "", cards = listOf(MenuSectionWithCards.Card(titleText = "Design System", bodyText = null, onClick = remember { {} }))),
      MenuSectionWithCards(titleText = "", cards = listOf(MenuSectionWithCards.Card(titleText = "Developer", bodyText = "Manage developer options", onClick = remember { {} })))
    )
    Column(modifier = Modifier) {
      // The sections list is built again on each recomposition; only the click lambdas are
      // remembered, so they stay the same objects between passes.
      MenuSectionsWithCards(modifier = Modifier.fillMaxWidth(), sections = sections)
    }
  }
}
