/*
 * Holds one composable lambda that lays out a gallery of LCTag samples: the six styles Blue,
 * Green, Red, Yellow, Ghost1 and Ghost2, shown three times. The first group sets no slots, the
 * second fills both slots with an imageVector, and the third fills both with a drawable resource.
 * All eighteen tags and three headings sit in a single Column on the theme's primary canvas color.
 * Nothing here reads or changes state; the output depends only on the theme.
 */
package church.life.app.common.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * Because this is a Kotlin object, the lambda below is created once, when the object is first
 * accessed, and every caller then shares that same instance instead of building a new lambda each
 * time.
 */
public object `ComposableSingletons$LCTagKt` {
  // Sample tags in every style: plain, with icon slots and with image slots
  internal val `lambda$1841894871`: Function2<Composer, Int, Any?> = composableLambdaInstance(1841894871, false, @Composable {
    // Background is applied before padding, so the canvas color also fills the 16dp inset;
    // swapping the two would leave the padding uncolored. Items are 8dp apart and centered
    // horizontally, so tags of different widths line up on one axis.
    Column(
        modifier = Modifier.background(color = LifeChurchTheme.colors.canvas.primary).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Each group opens with a heading in the subhead style and primary text color. All three
      // groups list the styles in the same order, so the rows can be compared across groups.
      Text(
          text = "Ordinary Tags",
          color = LifeChurchTheme.colors.text.primary,
          style = LifeChurchTheme.typography.subhead
      )

      // Only the style is given here, so leftSlot and rightSlot take LCTagStyle's defaults. The
      // two groups below set both slots explicitly instead.
      LCTag(
          text = "Tag",
          style = LCTagStyle(LCTagStyle.Style.Blue)
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(LCTagStyle.Style.Green)
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(LCTagStyle.Style.Red)
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(LCTagStyle.Style.Yellow)
      )

      // Ghost1 and Ghost2 follow the four color styles, which is the order used in all three
      // groups.
      LCTag(
          text = "Tag",
          style = LCTagStyle(LCTagStyle.Style.Ghost1)
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(LCTagStyle.Style.Ghost2)
      )

      Text(
          text = "Tags With Slot Icons",
          color = LifeChurchTheme.colors.text.primary,
          style = LifeChurchTheme.typography.subhead
      )

      // Both slots get an imageVector built by the same call, and every tag in this group repeats
      // it. Changing one sample's icon means editing both arguments.
      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Blue,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              )
          )
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Green,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              )
          )
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Red,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              )
          )
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Yellow,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              )
          )
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Ghost1,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              )
          )
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Ghost2,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageVector = b1.d_2.a(y0.c_2.a.a())
              )
          )
      )

      // This group reuses Slot.Icon but fills imageResId instead of imageVector, so the same slot
      // type carries either a vector or a drawable resource.
      Text(
          text = "Tags With Slot Images",
          color = LifeChurchTheme.colors.text.primary,
          style = LifeChurchTheme.typography.subhead
      )

      // Both slots of every tag here point at R.drawable.ic_lc_logo_circle, so that resource must
      // exist for this code to compile.
      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Blue,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              )
          )
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Green,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              )
          )
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Red,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              )
          )
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Yellow,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              )
          )
      )

      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Ghost1,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              )
          )
      )

      // This is the last of the eighteen samples. A new value added to LCTagStyle.Style only shows
      // up here if a row for it is written into each of the three groups.
      LCTag(
          text = "Tag",
          style = LCTagStyle(
              style = LCTagStyle.Style.Ghost2,
              leftSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              ),
              rightSlot = LCTagStyle.Slot.Icon(
                  imageResId = R.drawable.ic_lc_logo_circle
              )
          )
      )
    }
  })
}
