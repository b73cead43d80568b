/*
 * Renders a modal form where the user types a bank routing number and account number, then
 * confirms. The form is stateless: the caller passes both inputs as InputWrapper values, each with
 * a validState, and receives every edit through the change callbacks. Confirm is enabled only
 * while both inputs are VALID. The Done key on the account field and the confirm button share one
 * onConfirm lambda. When either field gains focus, a tracking event is sent with the amount as
 * context. ConfirmButton and NumberHeader are the small building blocks used by the form.
 */
package church.life.app.giving.ui.modal.payment

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.composable.RoundButton
import church.life.app.giving.common.ModalHeader
import church.life.app.giving.common.ValidTextField
import church.life.app.giving.model.InputWrapper
import church.life.app.giving.model.ValidTextFieldState
import church.life.app.giving.ui.modal.DragModalArea
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * Renders the form inside the app theme with both inputs marked VALID, so the confirm button
 * appears enabled and its text uses the primary button color.
 */
@Composable
private fun BankAccountScreenPreview() {
    LifeChurchTheme {
        ManualACHBankAccountView(
            amount = "1234",
            routingNumber = InputWrapper(
                value = "123456",
                validState = ValidTextFieldState.VALID
            ),
            accountNumber = InputWrapper(
                value = "123456",
                validState = ValidTextFieldState.VALID,
                errorMessage = ""
            ),
            onRoutingNumberChange = {},
            onAccountNumberChange = {},
            onCloseClick = {},
            onDragModalArea = {},
            onConfirmClick = {}
        )
    }
}

/**
 * Stateless form. The caller owns both inputs and gets every edit through the change callbacks.
 * The texts shown come only from routingNumber.value and accountNumber.value, each field's
 * state from its validState.
 */
@Composable
fun ManualACHBankAccountView(
    amount: String? = null,
    scrollState: ScrollState = rememberScrollState(),
    routingNumber: InputWrapper,
    accountNumber: InputWrapper,
    onRoutingNumberChange: (String) -> Unit,
    onAccountNumberChange: (String) -> Unit,
    onCloseClick: () -> Unit,
    onDragModalArea: (Boolean) -> Unit,
    onConfirmClick: () -> Unit
) {
    // The context is needed inside the onFocusChanged lambdas, which are not composable, so
    // stringResource cannot be called there and getString is used instead.
    val context: Context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Both inputs must report VALID. Any other validState on either input disables the button and
    // makes onConfirm skip onConfirmClick.
    val isConfirmEnabled =
        routingNumber.validState == ValidTextFieldState.VALID && accountNumber.validState == ValidTextFieldState.VALID
    // Focus is cleared before the check, so it happens even when confirming is not allowed. For
    // example, pressing Done on the account field while the routing number is not VALID drops
    // focus but never calls onConfirmClick. The disabled button cannot reach this path, so only
    // the keyboard action can run it in that state.
    val onConfirm = {
        focusManager.clearFocus()
        if (isConfirmEnabled) {
            onConfirmClick()
        }
    }
    // These remembered flags survive recomposition and hold the latest focus state of each field,
    // as reported by onFocusChanged.
    var isFocusedRouting by remember { mutableStateOf(false) }
    var isFocusedAccount by remember { mutableStateOf(false) }


    // The header sits above a content column that takes all remaining height through weight.
    Column {
        // The header is wrapped in DragModalArea, which is handed the caller's Boolean drag
        // callback unchanged.
        DragModalArea(onDragModalArea) {
            ModalHeader(
                title = stringResource(R.string.giving_button_add_ach),
                onCloseClick = onCloseClick
            )
        }

        // weight(1f) gives this column the space left under the header. SpaceBetween separates the
        // input group from the confirm button, which is the column's second child. verticalScroll
        // uses the caller-supplied scrollState, so the caller can read or drive the scroll
        // position.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = 16.dp)
                .verticalScroll(state = scrollState),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This header has vertical padding. The account header below gets only bottom
                // padding, because the routing field already adds 32dp beneath itself.
                NumberHeader(
                    modifier = Modifier
                        .padding(vertical = 16.dp),
                    title = stringResource(R.string.giving_ach_routing_number).uppercase(),
                    image = painterResource(R.drawable.ach_routing_number)
                )

                // The field shows only routingNumber.value. Each keystroke goes straight to
                // onRoutingNumberChange, so the text changes only once the caller passes back a
                // new value.
                ValidTextField(
                    value = routingNumber.value,
                    onValueChange = onRoutingNumberChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp)
                        .onFocusChanged {
                            // onFocusChanged fires on both gain and loss of focus. The flag
                            // records either change, but tracking runs only on gain. Leaving the
                            // field and returning sends a second event.
                            isFocusedRouting = it.isFocused

                            if (isFocusedRouting) {
                                // The event label is the routing number string resource followed
                                // by " Field". The amount may be null, in which case the CONTEXT
                                // parameter maps to null.
                                TrackingUtil.trackButtonTap(
                                    TrackingScreen.MANUALLY_ADD_BANK_ACCOUNT,
                                    "${context.getString(R.string.giving_ach_routing_number)} Field",
                                    mapOf(
                                        TrackingParameter.CONTEXT to amount
                                    )
                                )
                            }
                        },
                    state = routingNumber.validState,
                    hint = stringResource(R.string.giving_ach_routing_number),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }
                    ),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = LifeChurchTheme.colors.canvas.primary,
                )

                NumberHeader(
                    modifier = Modifier
                        .padding(bottom = 16.dp),
                    title = stringResource(R.string.giving_ach_account_number).uppercase(),
                    image = painterResource(R.drawable.ach_account_number)
                )

                // ImeAction.Done on this field runs onConfirm, the same path as the button. The
                // routing field instead uses Next, which moves focus down to this field.
                ValidTextField(
                    value = accountNumber.value,
                    onValueChange = onAccountNumberChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged {
                            // Same pattern as the routing field: the flag follows every focus
                            // change, and a tracking event is sent only when the field gains
                            // focus.
                            isFocusedAccount = it.isFocused

                            if (isFocusedAccount) {
                                TrackingUtil.trackButtonTap(
                                    TrackingScreen.MANUALLY_ADD_BANK_ACCOUNT,
                                    "${context.getString(R.string.giving_ach_account_number)} Field",
                                    mapOf(
                                        TrackingParameter.CONTEXT to amount
                                    )
                                )
                            }
                        },
                    state = accountNumber.validState,
                    hint = stringResource(R.string.giving_ach_account_number),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { onConfirm() }
                    ),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = LifeChurchTheme.colors.canvas.primary,
                )

                // The info icon has a null contentDescription, so accessibility services skip it
                // and the tip text carries the message.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.Info,
                        contentDescription = null,
                        tint = LifeChurchTheme.colors.icons.primary
                    )
                    Text(
                        text = stringResource(R.string.giving_payment_pro_tip),
                        style = LifeChurchTheme.typography.subhead,
                        color = LifeChurchTheme.colors.text.secondary,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // The button is placed last in the scrolling column. It receives the same enabled flag
            // and onConfirm lambda as the keyboard Done action.
            ConfirmButton(
                onConfirm = onConfirm,
                isConfirmEnabled = isConfirmEnabled,
            )
        }

    }
}

/**
 * A full-width RoundButton. The single isConfirmEnabled flag drives both the button's enabled
 * state, which selects its disabled background color, and the text color. This keeps the two
 * visually consistent.
 */
@Composable
fun ConfirmButton(onConfirm: () -> Unit, isConfirmEnabled: Boolean) {
    RoundButton(
        onClick = onConfirm,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        enabled = isConfirmEnabled,
        backgroundColor = LifeChurchTheme.colors.buttons.primary.background,
        disabledBackgroundColor = LifeChurchTheme.colors.buttons.disabled.background,
        contentPadding = PaddingValues(
            horizontal = 42.dp,
            vertical = 10.dp
        ),
    ) {
        // The text color is chosen here from the same flag, since the label's color is set
        // explicitly rather than taken from the button's enabled state.
        Text(
            text = stringResource(R.string.giving_button_confirm),
            style = LifeChurchTheme.typography.body.copy(
                fontWeight = FontWeight.Bold
            ),
            color = if (isConfirmEnabled) LifeChurchTheme.colors.buttons.primary.text else LifeChurchTheme.colors.buttons.disabled.text
        )
    }
}

/**
 * Lays out a title at the start and a painter-drawn icon at the end of a full-width row, spaced
 * apart by SpaceBetween and centered vertically. The icon has no content description, so the title
 * text is its only readable label. The padding from the caller's modifier is applied before
 * fillMaxWidth.
 */
@Composable
fun NumberHeader(modifier: Modifier = Modifier, title: String, image: Painter) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = title,
            style = LifeChurchTheme.typography.subhead,
            color = LifeChurchTheme.colors.text.secondary,
            textAlign = TextAlign.Start
        )
        Icon(
            painter = image,
            contentDescription = null,
            tint = LifeChurchTheme.colors.text.primary
        )
    }
}
