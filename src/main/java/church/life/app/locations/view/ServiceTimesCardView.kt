/*
 * Renders a location's service-times card: a header with an optional title, tab switcher and
 * special-service banner, then the event times grouped by day, then a footer with description,
 * footnotes and an optional invite button. ServiceTimesCardView owns the tab state, which exists
 * only when special service times are given, and derives the selected Event from it. That Event
 * feeds the list and footer. The header gets the raw state plus a callback that writes a new
 * selected index back, which recomposes the whole card. The tab indicator animates between tab
 * bounds through a transition keyed on the selected index.
 */
package church.life.app.locations.view

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import coil3.compose.rememberAsyncImagePainter

import church.life.app.R
import church.life.app.common.NoRippleInteractionSource
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.extensions.getComposeColorFromHexColor
import church.life.app.extensions.getFormattedDescriptionText
import church.life.app.extensions.getFormattedHeadline
import church.life.app.extensions.getFormattedName
import church.life.app.extensions.getWeekDayMonthDayString
import church.life.app.extensions.isHexColor
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.locations.SharedLocation.Event

/**
 * Card entry point; with specialServiceTimes null it shows serviceTimes alone with no tabs or
 * banner, otherwise two tabs switch which Event the list and footer show.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun ServiceTimesCardView(
    modifier: Modifier = Modifier,
    isHomeLocation: Boolean,
    serviceTimes: Event,
    specialServiceTimes: Event?,
    onInviteClick: (() -> Unit)? = null
) {
    // Tabs only exist when there are special service times to switch to
    val tabRowState = if (specialServiceTimes == null) {
        // A null state is what tells the header to skip the tab row and banner and makes
        // selectedServiceTimes fall back to serviceTimes.
        null
    } else {
        // Keyed on all three inputs, so a change to any of them builds a fresh state and resets
        // the selection to index 0, discarding the tab the user picked.
        remember(isHomeLocation, specialServiceTimes, serviceTimes) {
            // A missing title becomes an empty string, so the tab is still drawn, just with a
            // blank label.
            val serviceTab = TabRowState.Tab(
                serviceTimes.title ?: "",
                serviceTimes
            )
            val specialTab = TabRowState.Tab(
                specialServiceTimes.title ?: "",
                specialServiceTimes
            )
            mutableStateOf(
                TabRowState(
                    if (isHomeLocation) {
                        // Home locations list the special tab first, so the initial index 0 opens
                        // on the special times; other locations open on the regular times.
                        listOf(specialTab, serviceTab)
                    } else {
                        listOf(serviceTab, specialTab)
                    }, 0
                )
            )
        }
    }

    // Falls back to the regular times when there is no tab state or the state yields no selected
    // tab.
    val selectedServiceTimes = tabRowState?.value?.selectedTab?.serviceTimes ?: serviceTimes

    // With one event its own title heads the card; with two, a fixed string resource is used and
    // the event titles appear on the tabs instead.
    val headerText = if (specialServiceTimes == null) {
        serviceTimes.title
    } else {
        stringResource(id = R.string.location_service_times_title)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(LifeChurchTheme.colors.canvas.primary)
    ) {
        // Reading tabRowState.value here subscribes this composition to the state, so a tab click
        // recomposes the card with the new selection.
        ServiceTimesHeader(
            tabRowState = tabRowState?.value,
            headerText = headerText,
            onTabClick = {
                if (tabRowState != null) {
                    // copy keeps the tab list and changes only the index; assigning the new value
                    // to the MutableState triggers recomposition, which re-derives
                    // selectedServiceTimes. The null check is needed because this lambda is built
                    // even when no tabs exist.
                    tabRowState.value = tabRowState.value.copy(
                        selectedTabIndex = it
                    )
                }
            }
        )

        ServiceTimesList(serviceTimes = selectedServiceTimes)

        ServiceTimesFooter(serviceTimes = selectedServiceTimes, onInviteClick = onInviteClick)
    }
}

/**
 * Stacks the optional heading, the tab row and, when the selected tab's Event is special, a
 * promotional banner, spaced 16dp apart inside 16dp padding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ServiceTimesHeader(
    modifier: Modifier = Modifier,
    tabRowState: TabRowState?,
    headerText: String?,
    onTabClick: (Int) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        headerText?.let {
            Text(
                text = it,
                style = LifeChurchTheme.typography.title3,
                color = LifeChurchTheme.colors.text.primary,
            )
        }

        tabRowState?.let { tabState ->
            if (!tabState.tabs.isNullOrEmpty()) {
                // Skipped when the state holds no tabs, so a state with an empty list shows
                // neither a tab row nor an indicator.
                ServiceTimesTabRow(tabRowState = tabState, onTabClick = onTabClick)
            }
        }

        // The banner source is taken only from the tab state, so without special times no banner
        // appears even if the regular Event is itself special.
        val timeForSpecialView = tabRowState?.let {
            it.selectedTab?.serviceTimes
        }

        // The == true comparison treats a null isSpecial the same as false.
        if (timeForSpecialView?.isSpecial == true) {
            // Read during composition because the onClick lambda runs later, outside composition,
            // where LocalContext cannot be read.
            val context = LocalContext.current
            SpecialServiceCardView(
                title = timeForSpecialView.getFormattedHeadline(),
                foregroundImageUrl = UrlSet.from(timeForSpecialView.foregroundImage),
                backgroundImageUrl = UrlSet.from(timeForSpecialView.backgroundImage),
                buttonText = timeForSpecialView.buttonText,
                buttonColorHex = timeForSpecialView.textColor,
                onClick = {
                    timeForSpecialView.buttonUrl?.let {
                        // A null buttonUrl leaves the click with no effect; otherwise the string
                        // is handed to DeepLinkUtil with the captured context.
                        DeepLinkUtil(context).handleUriString(it)
                    }
                }
            )
        }
    }
}

/**
 * For each event-time group: an optional uppercase name label, a full-width divider, then one
 * ServiceDayView per date, 16dp apart.
 */
@Composable
private fun ServiceTimesList(modifier: Modifier = Modifier, serviceTimes: Event) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        serviceTimes.eventTimes.forEach { eventTime ->
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // When no formatted name exists only the label is dropped; the divider below is
                // still drawn.
                eventTime.getFormattedName()?.let {
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        text = it.uppercase(),
                        style = LifeChurchTheme.typography.subhead,
                        color = LifeChurchTheme.colors.text.secondary
                    )
                }
                HorizontalDivider(
                    color = LifeChurchTheme.colors.separator
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    eventTime.dates.forEach { serviceDay ->
                        ServiceDayView(serviceDay = serviceDay)
                    }
                }
            }
        }
    }
}

/**
 * Shows description text and footnotes under a divider when either exists, then the invite button
 * when a callback is supplied.
 */
@Composable
private fun ServiceTimesFooter(
    modifier: Modifier = Modifier,
    serviceTimes: Event,
    onInviteClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // let only binds the formatted description as headline so it can be tested and shown
        // alongside the footnotes.
        serviceTimes.getFormattedDescriptionText()
            .let { headline ->
                val footnotes = serviceTimes.footnotes
                // The divider and both 16dp spacers appear only when there is text; with neither,
                // the footer holds at most the invite button.
                if (!headline.isNullOrEmpty() || !footnotes.isNullOrEmpty()) {
                    HorizontalDivider(color = LifeChurchTheme.colors.separator)
                    Spacer(modifier = Modifier.height(16.dp))
                    Column(
                        modifier = modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        if (!headline.isNullOrEmpty()) {
                            Text(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp),
                                text = headline,
                                style = LifeChurchTheme.typography.subhead,
                                color = LifeChurchTheme.colors.text.secondary
                            )
                        }
                        if (!footnotes.isNullOrEmpty()) {
                            // One footnote per line, key and message joined with no separator; key
                            // "*" with message "Childcare available" gives "*Childcare available".
                            Text(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp),
                                text = footnotes.joinToString("\n") { it.key + it.message },
                                style = LifeChurchTheme.typography.subhead,
                                color = LifeChurchTheme.colors.text.secondary
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

        // A null callback hides the button and its trailing spacer, so callers turn the invite
        // action off by passing nothing.
        if (onInviteClick != null) {
            LCButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(id = R.string.invite_a_friend),
                style = LCButtonStyle(
                    style = LCButtonStyle.Style.Secondary(),
                    size = LCButtonStyle.Size.Large,
                ),
                onClick = onInviteClick
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * One day's heading followed by its times as chips that wrap onto new lines when they exceed the
 * width.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ServiceDayView(modifier: Modifier = Modifier, serviceDay: Event.EventTimes.Day) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A parsed date is preferred and formatted; only when date is null does the day's name
        // show.
        Text(
            text = serviceDay.date?.getWeekDayMonthDayString() ?: serviceDay.name,
            style = LifeChurchTheme.typography.headline,
            color = LifeChurchTheme.colors.text.primary
        )
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each chip joins the time and footnote with no separator, dropping whichever is null;
            // time "9:00 AM" with footnote "*" gives "9:00 AM*".
            serviceDay.times.forEach { timeItem ->
                ServiceTimeChip(time = listOfNotNull(timeItem.time, timeItem.footnote).joinToString(""))
            }
        }
    }
}

/**
 * Small rounded label with a secondary canvas fill, used for one service time.
 */
@Composable
private fun ServiceTimeChip(modifier: Modifier = Modifier, time: String) {
    Text(
        modifier = modifier
            .clip(RoundedCornerShape(2.dp))
            .background(LifeChurchTheme.colors.canvas.secondary)
            .padding(horizontal = 6.dp, vertical = 4.dp),
        text = time,
        style = LifeChurchTheme.typography.subhead,
        color = LifeChurchTheme.colors.text.secondary
    )
}

/**
 * Pill-shaped tab row whose stock indicator is replaced by RoundSelectorIndicator and whose
 * divider is emptied; clicks only report the index, and selection changes come back through a new
 * tabRowState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ServiceTimesTabRow(
    modifier: Modifier = Modifier,
    tabRowState: TabRowState,
    onTabClick: (Int) -> Unit
) {
    val selectedTabIndex = tabRowState.selectedTabIndex

    TabRow(
        modifier = modifier
            .fillMaxWidth()
            .clip(CircleShape),
        containerColor = LifeChurchTheme.colors.canvas.secondary,
        selectedTabIndex = tabRowState.selectedTabIndex,
        indicator = { tabPositions ->
            RoundSelectorIndicator(
                tabPositions = tabPositions,
                tabRowState = tabRowState
            )
        },
        divider = {}
    ) {
        tabRowState.tabs.forEachIndexed { tabIndex: Int, tab: TabRowState.Tab ->
            val isSelected = selectedTabIndex == tabIndex

            // The high zIndex keeps each tab's label drawn above the indicator pill so the
            // selected text stays visible.
            Tab(
                modifier = Modifier
                    .clip(CircleShape)
                    .zIndex(10f),
                selected = isSelected,
                onClick = { onTabClick(tabIndex) },
                selectedContentColor = LifeChurchTheme.colors.text.primary,
                unselectedContentColor = LifeChurchTheme.colors.text.secondary,
                interactionSource = NoRippleInteractionSource(),
                text = {
                    Text(
                        text = tab.title,
                        textAlign = TextAlign.Center,
                        style = LifeChurchTheme.typography.headline
                    )
                }
            )
        }
    }
}

/**
 * Draws the selected-tab pill: two Dp values spring-animate to the selected tab's left and right
 * edges, and the Box is offset to the start and sized to their difference, inset 4dp.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RoundSelectorIndicator(
    tabPositions: List<TabPosition>,
    tabRowState: TabRowState,
    indicatorColor: Color = LifeChurchTheme.colors.canvas.primary,
) {
    // The transition targets the selected index, so each index change restarts both edge
    // animations from wherever they currently are.
    val transition = updateTransition(
        targetState = tabRowState.selectedTabIndex,
        label = "Indicator Transition"
    )

    // The low-bouncy, very-low-stiffness spring overshoots slightly; moving from a tab at 0–150dp
    // to one at 150–300dp animates start 0→150 and end 150→300, keeping the width 150dp for equal
    // tabs.
    val indicatorStart by transition.animateDp(
        transitionSpec = {
            spring(
                dampingRatio = Spring.DampingRatioLowBouncy,
                stiffness = Spring.StiffnessVeryLow
            )
        },
        label = "Indicator Start"
    ) {
        // The selected index must be within tabPositions, which has one entry per tab; an index
        // past the tab count fails here.
        tabPositions[it].left
    }

    val indicatorEnd by transition.animateDp(
        transitionSpec = {
            spring(
                dampingRatio = Spring.DampingRatioLowBouncy,
                stiffness = Spring.StiffnessVeryLow
            )
        },
        label = "Indicator End"
    ) {
        tabPositions[it].right
    }

    Box(
        modifier = Modifier
            .offset(x = indicatorStart)
            .wrapContentSize(Alignment.BottomStart)
            .width(indicatorEnd - indicatorStart)
            .fillMaxHeight()
            .padding(4.dp)
            .clip(CircleShape)
            .background(indicatorColor)
    )
}

/**
 * Clickable banner: an optional background image behind a column of foreground image, title and
 * button, all tinted with a color parsed from buttonColorHex.
 */
@Composable
private fun SpecialServiceCardView(
    modifier: Modifier = Modifier,
    title: String?,
    foregroundImageUrl: UrlSet?,
    backgroundImageUrl: UrlSet?,
    buttonText: String?,
    buttonColorHex: String?,
    onClick: () -> Unit
) {
    // A missing or invalid hex leaves the color Unspecified, so the title, button and Surface
    // content get no explicit color from this value.
    val buttonColor = if (buttonColorHex != null && buttonColorHex.isHexColor()) {
        buttonColorHex.getComposeColorFromHexColor()
    } else {
        Color.Unspecified
    }

    Surface(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = LifeChurchTheme.colors.placeholder,
        contentColor = buttonColor
    ) {
        // The whole banner is clickable with the same onClick as the button, so tapping anywhere
        // runs the same action.
        Box(modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Starts at 0dp, so on the first pass the background image has zero height; the
            // content box then reports its width, the write recomposes, and the image grows. At
            // density 3, a 1080px-wide content box gives 360dp.
            var boxMaxSize by remember {
                mutableStateOf(0.dp)
            }
            val localDensity = LocalDensity.current

            // valueForSize may yield nothing, in which case no background image is drawn and the
            // placeholder Surface color shows.
            backgroundImageUrl?.valueForSize(
                isMobile = true
            )?.let { url ->
                Image(
                    painter = rememberAsyncImagePainter(url),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(boxMaxSize),
                    contentScale = ContentScale.Crop
                )
            }
            // The background image takes the measured width of the content as its height
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        boxMaxSize = with(localDensity) { coordinates.size.width.toDp() }
                    }
            ) {
                // Content aligns to the Box bottom; when the content is shorter than it is wide,
                // the square background sets the banner height and the content sits at its base.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The foreground image always takes a fixed 100dp height and scales to fill
                    // that height.
                    foregroundImageUrl?.valueForSize(
                        isMobile = true
                    )?.let { url ->
                        Image(
                            painter = rememberAsyncImagePainter(url),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(100.dp),
                            contentScale = ContentScale.FillHeight
                        )
                    }

                    // Null and empty titles are both skipped; the title line height is overridden
                    // to 20sp.
                    if (!title.isNullOrEmpty()) {
                        Text(
                            text = title,
                            style = LifeChurchTheme.typography.title3.copy(
                                lineHeight = 20.sp
                            ),
                            color = buttonColor,
                            textAlign = TextAlign.Center
                        )
                    }

                    // A null buttonText hides the button, while the banner itself stays clickable.
                    buttonText?.let {
                        LCButton(
                            text = it,
                            style = LCButtonStyle(
                                LCButtonStyle.Style.Secondary(
                                    strokeColor = buttonColor,
                                    textColor = buttonColor
                                ),
                                size = LCButtonStyle.Size.Small
                            ),
                            onClick = onClick
                        )
                    }
                }
            }
        }
    }
}
