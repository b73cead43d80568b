/*
 * Holds fixed composable lambdas for showing ItemCard: three text blocks, each padded 16 dp, and a
 * column that hands them in order to ItemCard as the three positions of one group.
 */
package church.life.app.common.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsItemCardKt {
  /**
   * The ColumnScope receiver matches the content type ItemCard takes, so each block is passed on
   * as is.
   */
  internal val firstItemContent: @Composable ColumnScope.() -> Unit = {
    Text(text = "Item 1", modifier = Modifier.padding(16.dp))
  }

  internal val secondItemContent: @Composable ColumnScope.() -> Unit = {
    Text(text = "Item 2", modifier = Modifier.padding(16.dp))
  }

  internal val thirdItemContent: @Composable ColumnScope.() -> Unit = {
    Text(text = "Item 3", modifier = Modifier.padding(16.dp))
  }

  // Three stacked cards, one per position in a group of three.
  internal val itemCardsPreview: @Composable () -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
      // Each call passes the same count of 3 with its own zero-based index, so the cards come
      // first, middle, then last.
      ItemCard(index = 0, count = 3, content = firstItemContent)
      ItemCard(index = 1, count = 3, content = secondItemContent)
      ItemCard(index = 2, count = 3, content = thirdItemContent)
    }
  }
}
