/*
 * Builds preview content for the top app bar: one row on the primary canvas color holding six
 * bars, each with a different mix of title, navigation button and slots. The four button lambdas
 * below fill the bars' left and right slots with small buttons whose click handlers do nothing.
 */
package church.life.app.common.topAppBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.theme.LifeChurchTheme

internal object ComposableSingletonsLCTopAppBarKt {
  // Preview content showing the top app bar variants side by side in one row
  internal val topAppBarPreviewContent: @Composable () -> Unit = {
    Row(
      modifier = Modifier.background(color = LifeChurchTheme.colors.canvas.primary),
      horizontalArrangement = Arrangement.spacedBy(space = 16.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The first two bars differ only in the navigation button, Back versus Down, so the icons
      // can be compared.
      LCTopAppBar(title = "Title 1", navigationButton = LCTopAppBar.NavigationButton.Back(onClick = {  }))
      LCTopAppBar(title = "Title 2", navigationButton = LCTopAppBar.NavigationButton.Down(onClick = {  }))
      // Adds a trailing button, so the centered title must stay centered between a back icon and a
      // wider action section.
      LCTopAppBar(actions = ComposableSingletonsLCTopAppBarKt.trailingButtonContent, title =
          "Title 3", navigationButton = LCTopAppBar.NavigationButton.Back(onClick = {  }))
      // The title is cut to one line with an ellipsis when the trailing button leaves too little
      // space.
      LCTopAppBar(actions = ComposableSingletonsLCTopAppBarKt.longTitleTrailingButtonContent, title =
          "Very Long Long Long Title 4", navigationButton = LCTopAppBar.NavigationButton.Back(onClick = {  }))
      // No title and no navigation button: the left slot holds a button by itself and the right
      // slot a button with a chevron icon.
      LCTopAppBar(title = null, navigationButton = null,
          leftSlot = ComposableSingletonsLCTopAppBarKt.leadingButtonContent,
          actions = ComposableSingletonsLCTopAppBarKt.trailingIconButtonContent)
      // Title only: getLeftSlot returns null and both side sections stay empty.
      LCTopAppBar(title = "Title 6", navigationButton = null)
    }
  }

  /**
   * Used only by the long-title bar and draws the same button as trailingButtonContent.
   */
  internal val longTitleTrailingButtonContent: @Composable RowScope.() -> Unit = {
    val style: LCButtonStyle = LCButtonStyle(size = LCButtonStyle.Size.Small, style = LCButtonStyle.Style.Ghost2())
    LCButton(text = "Button", style = style, onClick = {  })
  }

  internal val trailingButtonContent: @Composable RowScope.() -> Unit = {
    val style: LCButtonStyle = LCButtonStyle(size = LCButtonStyle.Size.Small, style = LCButtonStyle.Style.Ghost2())
    LCButton(text = "Button", style = style, onClick = {  })
  }

  internal val leadingButtonContent: @Composable RowScope.() -> Unit = {
    val style: LCButtonStyle = LCButtonStyle(size = LCButtonStyle.Size.Small, style = LCButtonStyle.Style.Tertiary())
    LCButton(text = "Button 1", style = style, onClick = {  })
  }

  /**
   * A small Ghost2 button with a down chevron in its right slot, used by the bar without a title.
   */
  internal val trailingIconButtonContent: @Composable RowScope.() -> Unit = {
    val style: LCButtonStyle = LCButtonStyle(
      size = LCButtonStyle.Size.Small,
      style = LCButtonStyle.Style.Ghost2(),
      rightSlot = LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_down_chevron_carrot)
    )
    LCButton(text = "Button 2", style = style, onClick = {  })
  }
}
