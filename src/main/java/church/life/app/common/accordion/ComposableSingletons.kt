/*
 * Holds composable lambdas as fields of one object that together draw a fixed list of volunteering
 * steps. The list lambda composes four AccordionView entries. Each entry gets a title, a fixed
 * expanded flag and a content lambda read from this object. The first entry's content shows a note
 * and a button whose label is another field here.
 */
package church.life.app.common.accordion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.common.composable.RoundButton
import church.life.app.theme.LifeChurchTheme

/**
 * Fields are read inside lambda bodies, so each reference to another field resolves when the
 * lambda is composed, not when the object is initialized; this lets the list point at content
 * fields declared below it. Compose does not observe these vars, so reassigning one only shows on
 * a later composition.
 */
internal object ComposableSingletons {
  /**
   * Button label for the Interest Form content, drawn in the primary button text colour so it
   * contrasts with the button background set where it is used.
   */
  internal var `lambda-1`: @Composable RowScope.() -> Unit = {
      Text(
        text = "Sign Up to Serve",
        style = LifeChurchTheme.typography.subhead,
        color = LifeChurchTheme.colors.buttons.primary.text
      )
    }

  /**
   * Composes the whole list on the secondary canvas colour, with 16dp between entries.
   */
  internal var `lambda-2`: @Composable () -> Unit = {
      Column(
        modifier = Modifier.fillMaxWidth().background(color = LifeChurchTheme.colors.canvas.secondary),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
      ){
        // Expanded states are fixed literals, so only Interest Form starts open; each onClick is
        // wrapped in remember so the same instance is kept across recompositions.
        AccordionView(
          title = "Interest Form"
        ,   onClick = remember { { _: Boolean -> } }
        ,   expanded = true
        , content = ComposableSingletons.`accordion-1`)
        AccordionView(
          title = "Volunteer Screening"
        ,   onClick = remember { { _: Boolean -> } }
        ,   expanded = false
        , content = ComposableSingletons.`accordion-2`)
        AccordionView(
          title = "Attend Orientation"
        ,   onClick = remember { { _: Boolean -> } }
        ,   expanded = false
        , content = ComposableSingletons.`accordion-3`)
        AccordionView(
          title = "First Check-In"
        ,   onClick = remember { { _: Boolean -> } }
        ,   expanded = false
        , content = ComposableSingletons.`accordion-4`)
      }
    }

  /**
   * Static content for 'Volunteer Screening' accordion view.
   */
  internal var `accordion-2`: @Composable () -> Unit = {
    }

  /**
   * Static content for 'Attend Orientation' accordion view.
   */
  internal var `accordion-3`: @Composable () -> Unit = {
    }

  /**
   * Static content for 'First Check-In' accordion view.
   */
  internal var `accordion-4`: @Composable () -> Unit = {
    }

  /**
   * Static content for 'Interest Form' accordion view.
   */
  internal var `accordion-1`: @Composable () -> Unit = {
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ){
        // Divider at the top of the section content.
        Divider(color = LifeChurchTheme.colors.separator)

        // Adds 16dp padding so the note and button sit inset from the full-width divider above.
        Column(
          modifier = Modifier.fillMaxWidth().padding(16.dp),
          verticalArrangement = Arrangement.spacedBy(16.dp),
          horizontalAlignment = Alignment.Start
        ){
          Text(
            text = "A pastor or volunteer will reach out within 48 hours via email or phone after your submit your interest form. \n\nOnce you\u2019ve submitted your interest form, you can go ahead and complete the volunteer screening at your convenience. ",
            style = LifeChurchTheme.typography.footnote,
            color = LifeChurchTheme.colors.text.secondary
          )

          RoundButton(
            onClick = remember { {  } },
            backgroundColor = LifeChurchTheme.colors.buttons.primary.background,
            content = ComposableSingletons.`lambda-1`)
        }
      }
    }
}
