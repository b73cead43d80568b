/*
 * Builds the bottom footer of a giving form: a rounded, shadowed surface with a header row of
 * buttons above a number keypad that grows open and shrinks closed. GivingFormFooterView collects
 * three keyboard flags from GivingViewModel and turns them into Compose transitions and animated
 * Dp values. It passes the show-keyboard transition to HeaderView so the keypad height and the
 * header's side buttons animate on the same clock. Every tap leaves through the callback
 * parameters, and the caller supplies the give-state flags and the title. The preview functions
 * render the footer with fixed flag and title combinations.
 */
package church.life.app.giving.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.common.composable.NumberKeypadView
import church.life.app.common.composable.RoundButton
import church.life.app.extensions.GivingAnimationDuration
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.theme.LifeChurchTheme

/**
 * Only the three keyboard flags come from the view model; canGive, hasValidAmount, giveButtonTitle
 * and isManageGiving come from the caller. The default model comes from viewModel(), so it is
 * shared with other callers in the same ViewModelStoreOwner scope.
 */
@Composable
fun GivingFormFooterView(
    modifier: Modifier = Modifier,
    model: GivingViewModel = viewModel(),
    canGive: Boolean,
    hasValidAmount: Boolean,
    giveButtonTitle: String,
    isManageGiving: Boolean,
    onTapGiveButton: () -> Unit,
    onTapHideKeyboard: () -> Unit,
    onTapNumber: (String) -> Unit,
    onTapDot: () -> Unit,
    onTapBackspace: () -> Unit,
    onTapDelete: () -> Unit,
) {
    // This caps the width of both the header row and the keypad, and the outer column centers
    // them, so on wide screens they stay in a centered band.
    val maxViewWidth = LifeChurchTheme.dimensions.maxContentWidth
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so the
    // flags only update the UI while it is visible.
    val willShowKeyboard by model.willShowKeyboard.collectAsStateWithLifecycle()
    val willFocusKeyboard by model.willFocusKeyboard.collectAsStateWithLifecycle()
    val willBounceKeyboard by model.willBounceKeyboard.collectAsStateWithLifecycle()

    // Each transition keys on one Boolean. Every animateDp child and each AnimatedVisibility that
    // uses a transition follows its current and target state together, so the parts stay in step.
    val showKeyboardTransition = updateTransition(willShowKeyboard)
    val bounceTransition = updateTransition(willBounceKeyboard)
    // Works together with keyboardPadding. At the bounce peak the padding adds 16dp above the
    // content and this offset draws it 16dp higher, so the content is drawn at 16 - 16 = 0dp. The
    // column's measured height still grows by 16dp while the bounce is active.
    val keyboardOffset by bounceTransition.animateDp(
        transitionSpec = { tween(AnimationConstants.GivingAnimationDuration) },
        label = "DpAnimation",
    ) { if (it) -16.dp else 0.dp }

    val keyboardPadding by bounceTransition.animateDp(
        transitionSpec = { tween(AnimationConstants.GivingAnimationDuration) },
        label = "DpAnimation",
    ) { if (it) 16.dp else 0.dp }

    // The keypad area animates between 0dp when hidden and 217dp when shown, with
    // FastOutSlowInEasing and the same duration as the header button animations.
    val numberKeypadViewHeight by showKeyboardTransition.animateDp(
        transitionSpec = { tween(AnimationConstants.GivingAnimationDuration, easing = FastOutSlowInEasing) },
        label = "DpAnimation",
    ) { if (it) 217.dp else 0.dp }

    // The shadow and the Surface use the same shape, so the shadow follows the two rounded top
    // corners while the bottom corners stay square.
    Surface(
        modifier = modifier
            .shadow(
                elevation = 16.dp,
                shape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                ),
                spotColor = LifeChurchTheme.colors.canvas.secondary,
            ),
        shape = RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 20.dp,
        ),
        color = LifeChurchTheme.colors.canvas.primary,
    ) {
        // The modifier order matters: padding is applied first and the offset then shifts the
        // padded content. Offset does not change the measured size, but padding does.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = keyboardPadding)
                .offset(x = 0.dp, y = keyboardOffset),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // HeaderView gets both the plain willShowKeyboard value, which changes at once, and
            // the transition, which animates. The value decides whether the give button is
            // enabled, and the transition drives the side buttons.
            HeaderView(
                maxWidth = maxViewWidth,
                canGive = canGive,
                giveButtonTitle = giveButtonTitle,
                onTapGiveButton = onTapGiveButton,
                onTapHideKeyboard = onTapHideKeyboard,
                onTapDelete = onTapDelete,
                hasValidAmount = hasValidAmount,
                isManageGiving = isManageGiving,
                willShowKeyboard = willShowKeyboard,
                showKeyboardTransition = showKeyboardTransition,
            )
            // Arrangement.Bottom keeps the divider and keypad pinned to the bottom edge while this
            // height animates, so the keypad appears to rise into view instead of unfolding from
            // its top.
            Column(
                modifier = Modifier.height(numberKeypadViewHeight),
                verticalArrangement = Arrangement.Bottom,
            ) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .width(maxViewWidth),
                    color = LifeChurchTheme.colors.separator,
                )
                // Digit, dot and backspace taps go straight to the caller's callbacks, and this
                // view does no amount parsing. The keypad's selected state comes from the separate
                // willFocusKeyboard flag, not from willShowKeyboard.
                NumberKeypadView(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                            bottom = 16.dp,
                        )
                        .width(maxViewWidth),
                    selected = willFocusKeyboard,
                    onTapNumber = onTapNumber,
                    onTapDot = onTapDot,
                    onTapBackspace = onTapBackspace,
                )
            }
        }
    }
}

/**
 * Lays out the give button beside two side buttons. The hide-keyboard button appears only while
 * the keypad is shown, and the delete button only in manage mode while it is hidden, so at rest no
 * more than one side button is visible.
 */
@Composable
fun HeaderView(
    modifier: Modifier = Modifier,
    maxWidth: Dp,
    canGive: Boolean,
    giveButtonTitle: String,
    onTapGiveButton: () -> Unit,
    onTapHideKeyboard: () -> Unit,
    onTapDelete: () -> Unit,
    hasValidAmount: Boolean,
    isManageGiving: Boolean,
    willShowKeyboard: Boolean,
    showKeyboardTransition: Transition<Boolean>,
) {
    Row(
        modifier = modifier
            .padding(16.dp)
            .width(maxWidth)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the give button take whatever width the side buttons leave, so it
        // shrinks and grows as they animate. The enabled expression reduces to hasValidAmount ||
        // !willShowKeyboard. For example, an invalid amount with the keyboard shown gives false,
        // and an invalid amount with the keyboard hidden gives true.
        GiveButton(
            modifier = Modifier
                .weight(1.0f)
                .testTag("Give Button"),
            canGive = canGive,
            // Stays enabled while the keyboard is hidden, even without a valid amount
            enabled = hasValidAmount || !hasValidAmount && !willShowKeyboard,
            giveButtonTitle = giveButtonTitle,
            onTapGiveButton = onTapGiveButton,
        )
        // The visible lambda receives each transition state, so the hide-keyboard button expands
        // when the keypad's target is shown and shrinks as it hides. Only the horizontal expand
        // and shrink get the giving duration and easing; fadeIn and fadeOut use their default
        // specs.
        showKeyboardTransition.AnimatedVisibility(
            visible = { it },
            enter = fadeIn() + expandHorizontally(
                animationSpec = tween(
                    durationMillis = AnimationConstants.GivingAnimationDuration,
                    easing = FastOutSlowInEasing,
                ),
            ),
            exit = fadeOut() + shrinkHorizontally(
                animationSpec = tween(
                    durationMillis = AnimationConstants.GivingAnimationDuration,
                    easing = FastOutSlowInEasing,
                ),
            ),
        ) {
            HideKeyboardButton(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .width(50.dp),
                onTapHideKeyboard = onTapHideKeyboard,
            )
        }
        // This is the inverse of the hide button's condition, further limited by isManageGiving.
        // When the keyboard opens in manage mode, this button shrinks out while the hide button
        // expands in, and both may be partly visible mid-animation.
        showKeyboardTransition.AnimatedVisibility(
            visible = { isManageGiving && !it },
            enter = fadeIn() + expandHorizontally(
                animationSpec = tween(
                    durationMillis = AnimationConstants.GivingAnimationDuration,
                    easing = FastOutSlowInEasing,
                ),
            ),
            exit = fadeOut() + shrinkHorizontally(
                animationSpec = tween(
                    durationMillis = AnimationConstants.GivingAnimationDuration,
                    easing = FastOutSlowInEasing,
                ),
            )
        ) {
            DeleteButton(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .widthIn(min = 124.dp),
                onTapDelete = onTapDelete,
            )
        }
    }
}

/**
 * The background follows a fixed precedence: canGive comes first, then disabled, then primary. For
 * example, canGive = true with enabled = false gives the giving-green background, but the text
 * still uses the disabled text color because the text color depends only on enabled. RoundButton
 * is given no enabled flag, so enabled only changes colors here.
 */
@Composable
private fun GiveButton(
    modifier: Modifier = Modifier,
    canGive: Boolean,
    enabled: Boolean,
    giveButtonTitle: String,
    onTapGiveButton: () -> Unit,
) {
    // widthIn(max = Dp.Infinity) removes any upper width cap, so the weight from HeaderView
    // decides the width. The 50dp minimum height matches the 50dp hide-keyboard button so the row
    // keeps a steady height.
    RoundButton(
        modifier = modifier
            .widthIn(max = Dp.Infinity)
            .heightIn(min = 50.dp),
        onClick = onTapGiveButton,
        backgroundColor = when {
            canGive -> LifeChurchTheme.colors.utility.givingGreen
            !enabled -> LifeChurchTheme.colors.buttons.disabled.background
            else -> LifeChurchTheme.colors.buttons.primary.background
        },
    ) {
        Text(
            modifier = Modifier.semantics { contentDescription = giveButtonTitle },
            textAlign = TextAlign.Center,
            text = giveButtonTitle,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold),
            color = if (enabled) LifeChurchTheme.colors.buttons.primary.text
                    else LifeChurchTheme.colors.buttons.disabled.text,
        )
    }
}

/**
 * A 50dp circular ghost background holds an elevated 8dp-rounded card that shows the keyboard
 * icon. The icon has a null contentDescription, so it gives screen readers no label, and the
 * testTag is the only identifier here.
 */
@Composable
private fun HideKeyboardButton(
    modifier: Modifier = Modifier,
    onTapHideKeyboard: () -> Unit,
) {
    IconButton(
        modifier = modifier
            .background(
                color = LifeChurchTheme.colors.buttons.ghost.background1,
                shape = CircleShape,
            )
            .size(50.dp)
            .testTag("Hide Keyboard"),
        onClick = onTapHideKeyboard,
    ) {
        // The card is also 50dp wide, so it fills the circle's width; its 4dp elevation lifts it
        // visually above the circle's ghost background.
        Card(
            modifier = Modifier
                .width(50.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = LifeChurchTheme.colors.buttons.ghost.background2,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 4.dp,
            )
        ) {
            Icon(
                modifier = Modifier.padding(16.dp),
                painter = painterResource(id = R.drawable.ic_keyboard),
                contentDescription = null,
                tint = LifeChurchTheme.colors.text.primary,
            )
        }
    }
}

/**
 * A ghost-colored pill with fixed 20dp and 13dp content padding around the delete icon. HeaderView
 * adds a 124dp minimum width, and like the other header buttons it is at least 50dp tall.
 */
@Composable
private fun DeleteButton(
    modifier: Modifier = Modifier,
    onTapDelete: () -> Unit,
) {
    RoundButton(
        modifier = modifier
            .heightIn(min = 50.dp),
        onClick = onTapDelete,
        backgroundColor = LifeChurchTheme.colors.buttons.ghost.background1,
        contentPadding = PaddingValues(
            horizontal = 20.dp,
            vertical = 13.dp,
        ),
    ) {
        Icon(
            modifier = Modifier
                .padding(4.dp),
            painter = painterResource(id = R.drawable.ic_delete_gift),
            contentDescription = null,
            tint = LifeChurchTheme.colors.text.primary,
        )
    }
}

/**
 * widthDp = 350 overrides the automotive device width, giving a narrow phone-like footer. Each
 * preview gets its keyboard flags from the GivingViewModel returned by the default viewModel()
 * call, so which header buttons appear depends on that model's initial flag values.
 */
@Preview(
    device = Devices.AUTOMOTIVE_1024p,
    widthDp = 350,
    group = "Default",
)
@Composable
fun GivingFormFooterViewPreview() {
    LifeChurchTheme {
        GivingFormFooterView(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            canGive = false,
            hasValidAmount = true,
            giveButtonTitle = "Give $ 235.50",
            isManageGiving = false,
            onTapGiveButton = {},
            onTapHideKeyboard = {},
            onTapNumber = {},
            onTapDot = {},
            onTapBackspace = {},
            onTapDelete = {},
        )
    }
}

@Preview(
    device = Devices.AUTOMOTIVE_1024p,
    widthDp = 350,
    group = "GivingFormFooterView Instructional State",
)
@Composable
fun GivingFormFooterViewInstructionalPreview() {
    LifeChurchTheme {
        GivingFormFooterView(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            canGive = true,
            hasValidAmount = true,
            giveButtonTitle = "Tap number to enter amount.",
            isManageGiving = false,
            onTapGiveButton = {},
            onTapHideKeyboard = {},
            onTapNumber = {},
            onTapDot = {},
            onTapBackspace = {},
            onTapDelete = {},
        )
    }
}

@Preview(
    device = Devices.AUTOMOTIVE_1024p,
    widthDp = 350,
    group = "GivingFormFooterView Enabled State",
)
@Composable
fun GivingFormFooterViewManagePreview() {
    LifeChurchTheme {
        GivingFormFooterView(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            canGive = false,
            hasValidAmount = true,
            giveButtonTitle = "Manage Giving",
            isManageGiving = true,
            onTapGiveButton = {},
            onTapHideKeyboard = {},
            onTapNumber = {},
            onTapDot = {},
            onTapBackspace = {},
            onTapDelete = {},
        )
    }
}

@Preview(
    device = Devices.AUTOMOTIVE_1024p,
    widthDp = 350,
    group = "GivingFormFooterView Disabled State",
)
@Composable
fun GivingFormFooterViewDisabledPreview() {
    LifeChurchTheme {
        GivingFormFooterView(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            canGive = false,
            hasValidAmount = true,
            giveButtonTitle = "Invalid Amount",
            isManageGiving = false,
            onTapGiveButton = {},
            onTapHideKeyboard = {},
            onTapNumber = {},
            onTapDot = {},
            onTapBackspace = {},
            onTapDelete = {},
        )
    }
}

@Preview(
    device = Devices.AUTOMOTIVE_1024p,
    widthDp = 350,
    group = "GivingFormFooterView Collapsed State",
)
@Composable
fun GivingFormFooterViewCollapsedPreview() {
    LifeChurchTheme {
        GivingFormFooterView(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            canGive = true,
            hasValidAmount = true,
            giveButtonTitle = "Give",
            isManageGiving = false,
            onTapGiveButton = {},
            onTapHideKeyboard = {},
            onTapNumber = {},
            onTapDot = {},
            onTapBackspace = {},
            onTapDelete = {},
        )
    }
}

@Preview(
    device = Devices.AUTOMOTIVE_1024p,
    widthDp = 350,
    group = "GivingFormFooterView Manage Giving State",
)
@Composable
fun GivingFormFooterViewLongGiveButtonTextPreview() {
    LifeChurchTheme {
        GivingFormFooterView(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            canGive = true,
            hasValidAmount = true,
            giveButtonTitle = "Give 835 Quick Gift",
            isManageGiving = false,
            onTapGiveButton = {},
            onTapHideKeyboard = {},
            onTapNumber = {},
            onTapDot = {},
            onTapBackspace = {},
            onTapDelete = {},
        )
    }
}
