package church.life.app.lifegroups.view.composables

import android.net.Uri

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * FaqContent is a Composable function that renders one FaqView per FAQ entry.
 * It uses string resources for questions, answers, button text, and links.
 */
@Composable
fun FaqContent() {
    val questions = stringArrayResource(R.array.lifegroups_faq_questions)
    val answers = stringArrayResource(R.array.lifegroups_faq_answers)
    val buttonText = stringArrayResource(R.array.lifegroups_faq_buttons_text)
    val links = stringArrayResource(R.array.lifegroups_faq_links)
    // Every link string becomes a Uri up front, so the list lines up index for index with the
    // other arrays.
    val deepLinkUri = links.map { Uri.parse(it) }

    // Questions drive the loop, and entries are matched by index across the four arrays. Answers,
    // button texts and links each need at least as many entries as questions, or the lookup throws
    // IndexOutOfBoundsException; any extras are never shown.
    questions.forEachIndexed { index, question ->
        FaqView(
            question = question,
            answer = answers[index],
            buttonText = buttonText[index],
            deepLinkUri = deepLinkUri[index],
        )
    }
}

/**
 * FaqContentPreview is a Composable function that provides a preview of FaqContent
 * on a light grey surface.
 */
@Preview
@Composable
fun FaqContentPreview() {
    Surface(color = Color(0xFFF2F2F7)) {
        FaqContent()
    }
}

/**
 * FaqView is a Composable function that renders a single FAQ section.
 * It displays a question, an expandable answer, and a button with a deep link.
 * The answer is hidden unless expanded is true and can be toggled by clicking the question card.
 * The button text and deep link are provided as parameters.
 * @param question The question text to be displayed.
 * @param answer The answer text to be displayed.
 * @param buttonText The text to be displayed on the button.
 * @param deepLinkUri The URI for the deep link associated with the button.
 * @param expanded Whether the FAQ section is initially expanded or collapsed.
 */
@Composable
internal fun FaqView(
    question: String,
    answer: String,
    buttonText: String,
    deepLinkUri: Uri,
    expanded: Boolean = false,
) {
    val context = LocalContext.current
    // The remember has no key, so expanded only seeds the first value. Later changes to the
    // parameter do not reset a card the user has already toggled.
    val expandedState = remember { mutableStateOf(expanded) }
    // Turning the plus icon by 45 degrees makes it an x while the answer is open; the turn
    // animates over 250 ms both ways.
    val rotationAngle by animateFloatAsState(
        if (expandedState.value) 45f else 0f,
        tween(250, easing = FastOutSlowInEasing),
    )

    Column(
        modifier = Modifier.padding(4.dp),
    ) {
        // The state flips before the label is chosen, so the label names the new state: opening a
        // card reports "Expand" and closing it reports "Collapse". The question text serves as the
        // tracked button name.
        Card(
            modifier =
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        expandedState.value = !expandedState.value

                        val contextLabel = if (expandedState.value) "Expand" else "Collapse"
                        TrackingUtil.trackButtonTap(
                            TrackingScreen.LIFEGROUPS_FAQ,
                            question,
                            mapOf(TrackingParameter.CONTEXT to contextLabel),
                        )
                    },
                ),
            shape = RoundedCornerShape(20),
        ) {
            Row(
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With fill = false, the weights cap the question at 70% and the icon at 30% of
                // the row without forcing either to fill its share.
                Text(
                    modifier = Modifier.weight(.7f, fill = false),
                    text = question,
                    style = LifeChurchTheme.typography.headline,
                )
                Image(
                    painter = painterResource(R.drawable.ic_faq_plus),
                    contentDescription = "See answer",
                    modifier = Modifier.weight(.3f, fill = false).rotate(rotationAngle),
                    alignment = Alignment.CenterEnd,
                )
            }
        }

        // This spacer keeps a fixed gap below the question card, whether or not the answer is
        // showing.
        Spacer(modifier = Modifier.height(4.dp))

        // While collapsed, the answer card is removed from the layout, not just hidden; it grows
        // and shrinks vertically on toggle.
        AnimatedVisibility(
            visible = expandedState.value,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(5),
            ) {
                Column(
                    modifier = Modifier,
                ) {
                    Text(
                        modifier = Modifier.padding(12.dp),
                        text = answer,
                    )

                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(12.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The helper is built with the context captured when the composable ran,
                        // and it is created anew on each tap.
                        Button(
                            onClick = {
                                DeepLinkUtil(context).handleUri(deepLinkUri)
                            },
                            modifier =
                                Modifier.clip(CircleShape).fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
                        ) {
                            Text(
                                text = buttonText,
                                modifier = Modifier.padding(horizontal = 25.dp, vertical = 8.dp),
                                color = Color.White,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * FaqViewPreview is a Composable function that provides a preview of the FaqView component.
 * It displays a FaqView with a question, answer, button text, and deep link.
 * The expanded state is set to true for this preview.
 */
@Preview
@Composable
fun FaqViewPreview() {
    Surface(color = Color(0xFFF2F2F7)) {
        // This preview starts expanded so the answer and button are visible without a tap.
        FaqView(
            question = "How do I join a group?",
            answer = "Click the button below to explore groups near you.",
            buttonText = "Groups Near You",
            deepLinkUri = Uri.parse("https://groups.example/near-you"),
            expanded = true,
        )
    }
}
