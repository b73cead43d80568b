/*
 * Renders a vertical timeline of serving steps as a column of expandable accordion rows, with a
 * thin vertical line behind the step markers to link them, and a loading skeleton with the same
 * layout. The outer composable measures the whole column and its last row with
 * onGloballyPositioned, stores both heights in remembered state, and derives the line height as
 * their difference, so the line stops where the last row begins. Each row pairs a step status
 * marker with an AccordionView. Tapping a row toggles its remembered expanded flag and logs a
 * tracking event, and the action button opens the step's URL through DeepLinkUtil before logging a
 * tap.
 */
package church.life.app.serving.view.composable

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.common.accordion.AccordionView
import church.life.app.common.accordion.LoadingAccordionView
import church.life.app.common.accordion.LoadingStepStatusView
import church.life.app.common.accordion.StepStatusView
import church.life.app.common.composable.RoundButton
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.lccommon.model.serving.ServingTimelineStep
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap

/**
 * Draws the connector line first and the step column after it inside one Box, so the column is
 * laid over the line. The line's length comes from measuring the column after layout, not from the
 * step count.
 */
@Composable
fun TimelineAccordion(
    timelineSteps: List<ServingTimelineStep>
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        val context = LocalContext.current
        val density = LocalDensity.current
        // Both heights start at zero, so the line has zero height on the first frame. Writing
        // these states inside onGloballyPositioned triggers a recomposition, which then draws the
        // line at its measured length.
        var firstTimelineGroupPosition by remember { mutableStateOf(0.dp) }
        var lastTimelineGroupPosition by remember { mutableStateOf(0.dp) }
        val topMargin = 14.dp
        // The connecting line ends where the last item begins
        val lineHeight by remember { derivedStateOf { firstTimelineGroupPosition - lastTimelineGroupPosition } }
        // Together with topMargin, this places the 1dp line at a fixed offset inside each row. It
        // has to stay in step with the spacers and padding in TimelineAccordionItem, or the line
        // will drift off the markers.
        val leftMargin = 20.dp
        // This is -1 when no step is AVAILABLE or INTERNAL, and then no row starts expanded. In
        // the preview list the first match is index 0, an INTERNAL step with an empty description
        // and no action, so it cannot expand, and the AVAILABLE step at index 2 starts collapsed.
        val firstActiveIndex: Int = timelineSteps.indexOfFirst {
            it.stepStatus == ServingTimelineStep.StepStatus.AVAILABLE || it.stepStatus == ServingTimelineStep.StepStatus.INTERNAL
        }
        Box(
            modifier = Modifier
                .padding(top = topMargin, start = leftMargin)
                .width(1.dp)
                .height(lineHeight)
                .background(LifeChurchTheme.colors.icons.secondary)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    firstTimelineGroupPosition = with(density) { coordinates.size.height.toDp() }
                },
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Steps with an empty title are skipped, but they still count toward index. If the
            // final step has an empty title, nothing measures a last row,
            // lastTimelineGroupPosition stays zero, and the line spans the whole column.
            timelineSteps.forEachIndexed { index, step ->
                if (step.title.isNotEmpty()) {
                    // The initial value is computed only once for this call position, so a later
                    // change to firstActiveIndex does not re-expand or collapse a row that is
                    // already shown.
                    val expanded = remember {
                        mutableStateOf(index == firstActiveIndex)
                    }
                    // A row counts as expandable only if it has a description or an action title.
                    // This flag both shows the dropdown icon and gates the expanded state passed
                    // down below.
                    val dropdownContentExist = !step.descriptionText.isNullOrEmpty() || !step.action?.title.isNullOrEmpty()
                    // onItemClick receives the row's current active state and stores its negation.
                    // For example, a tap on an open row passes true, which sets expanded to false
                    // and records COLLAPSED with the step number as INDEX. Because expanded is
                    // ANDed with dropdownContentExist, a row without content never renders as open
                    // even if its flag is true.
                    TimelineAccordionItem(
                        modifier = if (index < timelineSteps.size - 1) {
                            Modifier
                        } else {
                            Modifier.onGloballyPositioned { coordinates ->
                                lastTimelineGroupPosition = with(density) { coordinates.size.height.toDp() }
                            }
                        },
                        number = step.number,
                        titleText = step.title,
                        stepStatus = step.stepStatus,
                        actionStatus = step.actionStatus,
                        onItemClick = { isActive ->
                            expanded.value = !isActive
                            TrackingUtil.trackButtonAction(
                                TrackingComponent.ACCORDION,
                                if (isActive) TrackingAction.COLLAPSED else TrackingAction.EXPANDED,
                                TrackingScreen.START_SERVING,
                                step.title,
                                mapOf(TrackingParameter.INDEX to step.number)
                            )
                        },
                        enabled = dropdownContentExist,
                        expanded = expanded.value && dropdownContentExist,
                        expandedContent = {
                            if (dropdownContentExist) {
                                // Tapping the action button runs handleItemAction with the step
                                // and the composition's Context captured above.
                                TimelineAccordionItemContent(
                                    description = step.descriptionText,
                                    buttonTitle = step.action?.title,
                                    buttonEnabled = step.action?.enabled ?: false,
                                    onActionButtonClick = { handleItemAction(step, context) }
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * A URL is parsed and given to DeepLinkUtil only when the step has an action with a non-null URL.
 * The tap is tracked in every case, even when there is no action, and then the title passed is
 * null.
 */
private fun handleItemAction(step: ServingTimelineStep, context: Context) {
    step.action?.url?.let {
        DeepLinkUtil(context).handleUri(Uri.parse(it))
    }
    // The tap is logged with the step title as CONTEXT and the step number as INDEX, next to the
    // action title.
    TrackingUtil.trackButtonTap(
        TrackingScreen.START_SERVING,
        step.action?.title,
        mapOf(
            TrackingParameter.CONTEXT to step.title,
            TrackingParameter.INDEX to step.number
        )
    )
}

/**
 * Lays out one timeline row: a 4dp spacer, the status marker pushed down 12dp, an 8dp spacer, then
 * the accordion. The caller's modifier comes before fillMaxWidth, so a measuring modifier such as
 * onGloballyPositioned sees the full row.
 */
@Composable
fun TimelineAccordionItem(
    modifier: Modifier = Modifier,
    number: String?,
    titleText: String,
    stepStatus: ServingTimelineStep.StepStatus,
    actionStatus: ServingTimelineStep.ActionStatus?,
    onItemClick: (isActive: Boolean) -> Unit,
    enabled: Boolean = true,
    expanded: Boolean = false,
    expandedContent: @Composable () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        Spacer(Modifier.width(4.dp))
        StepStatusView(
            Modifier.padding(top = 12.dp),
            number,
            stepStatus
        )
        Spacer(Modifier.width(8.dp))
        // enabled only toggles the dropdown icon here, while the open state comes from expanded.
        // The click callback is passed straight through, so AccordionView decides what isActive it
        // reports.
        AccordionView(
            title = titleText,
            actionStatus = actionStatus,
            showDropdownIcon = enabled,
            expanded = expanded,
            onClick = onItemClick,
            content = { expandedContent() }
        )
    }
}

/**
 * Builds the expanded body of a row. The description and the button are each shown only when their
 * text is non-null and non-empty. If both are missing, the result is an empty column that keeps
 * its 16dp side and bottom padding.
 */
@Composable
fun TimelineAccordionItemContent(
    description: String? = null,
    buttonTitle: String? = null,
    buttonEnabled: Boolean = true,
    onActionButtonClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (!description.isNullOrEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = description,
                    style = LifeChurchTheme.typography.body,
                    color = LifeChurchTheme.colors.text.secondary
                )
            }
        }
        if (!buttonTitle.isNullOrEmpty()) {
            // The button's enabled flag and its label color both follow buttonEnabled, so a
            // disabled action shows the disabled text color and does not respond to taps.
            RoundButton(
                onClick = onActionButtonClick,
                enabled = buttonEnabled,
                backgroundColor = LifeChurchTheme.colors.buttons.primary.background
            ) {
                Text(
                    text = buttonTitle,
                    style = LifeChurchTheme.typography.subhead.copy(
                        fontWeight = FontWeight.Bold
                    ),
                    color = if (buttonEnabled) LifeChurchTheme.colors.buttons.primary.text else LifeChurchTheme.colors.buttons.disabled.text,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Renders the timeline in light and dark mode with one step of each status: INTERNAL, COMPLETED,
 * AVAILABLE and UNAVAILABLE.
 */
@Preview("Light", showBackground = true, heightDp = 700)
@Preview("Dark", showBackground = true, heightDp = 700, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun TimelineAccordionPreview() {
    LifeChurchTheme {
        Surface(Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LifeChurchTheme.colors.background.primary)
                    .padding(all = 16.dp)
            ) {
                // Only the AVAILABLE step has an action, so it is the only row whose expanded
                // content shows a button.
                val timeline = listOf(
                    ServingTimelineStep(
                        title = "Internal step",
                        descriptionText = "",
                        number = "1",
                        stepStatus = ServingTimelineStep.StepStatus.INTERNAL,
                        actionStatus = null,
                        action = null
                    ),
                    ServingTimelineStep(
                        title = "Sed done",
                        descriptionText = "Checked item. Sed aliquam sapien eu elit efficitur feugiat.",
                        number = "2",
                        stepStatus = ServingTimelineStep.StepStatus.COMPLETED,
                        actionStatus = null,
                        action = null
                    ),
                    ServingTimelineStep(
                        title = "Sed active",
                        descriptionText = "Dianostic Phasellus convallis ante leo, a volutpat us efficitur pharetra sodales. Nunc eleifend sapien eu elit efficitur feugiat. Aenean ipsum justo, hendrerit ultrices lorem vel, maximus feugiat mauris. Ut vitae odio mattis, faucibus orci non, fermentum tortor. Sonograma posterius.",
                        number = "3",
                        stepStatus = ServingTimelineStep.StepStatus.AVAILABLE,
                        actionStatus = null,
                        action = ServingTimelineStep.Action("Visit Us", "lifechurch://google.com", enabled = true)
                    ),
                    ServingTimelineStep(
                        title = "Sed inactive",
                        descriptionText = "Farewell Nunc eleifend sapien eu elit efficitur feugiat.",
                        number = "4",
                        stepStatus = ServingTimelineStep.StepStatus.UNAVAILABLE,
                        actionStatus = null,
                        action = null
                    )
                )
                TimelineAccordion(timeline)
            }
        }
    }
}

/**
 * Placeholder layout shown while the steps load. It uses the same line measurement as
 * TimelineAccordion: the column height minus the last placeholder row's height, which starts at
 * zero until the first layout pass.
 */
@Composable
fun LoadingTimelineAccordion() {
    Box(modifier = Modifier.fillMaxWidth()) {
        val density = LocalDensity.current
        var firstTimelineGroupPosition by remember { mutableStateOf(0.dp) }
        var lastTimelineGroupPosition by remember { mutableStateOf(0.dp) }
        val topMargin = 14.dp
        val lineHeight by remember { derivedStateOf { firstTimelineGroupPosition - lastTimelineGroupPosition } }
        val leftMargin = 20.dp
        Box(
            modifier = Modifier
                .padding(top = topMargin, start = leftMargin)
                .width(1.dp)
                .height(lineHeight)
                .background(LifeChurchTheme.colors.icons.secondary)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    firstTimelineGroupPosition = with(density) { coordinates.size.height.toDp() }
                },
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The first placeholder is drawn enabled and the other two disabled. The third also
            // carries the measuring modifier, which sets where the line ends.
            LoadingTimelineAccordionItem(enabled = true)
            LoadingTimelineAccordionItem(enabled = false)
            LoadingTimelineAccordionItem(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        lastTimelineGroupPosition = with(density) { coordinates.size.height.toDp() }
                    },
                enabled = false
            )
        }
    }
}

/**
 * Mirrors the spacer and padding values of TimelineAccordionItem, so the loading markers line up
 * with the connector line at the same offsets.
 */
@Composable
private fun LoadingTimelineAccordionItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = false
) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        Spacer(Modifier.width(4.dp))
        LoadingStepStatusView(
            Modifier.padding(top = 12.dp)
        )
        Spacer(Modifier.width(8.dp))
        LoadingAccordionView(
            enabled
        )
    }
}
