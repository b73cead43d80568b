/*
 * Builds the card-editing screen from the view model's state flow and its one-off events. State
 * drives the field values and the Save button's label and spinner, while events set the two error
 * flags kept in the composable or close the screen. Field edits go straight back to the view model
 * through onNicknameChange and onExpirationChange, and EditCardDetailsSection redraws from the
 * updated state. Save clears focus and both error flags before calling onSaveClick, so only errors
 * reported for that attempt are shown. FieldTitle and ErrorText are small text helpers for the
 * section and the error list.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.giving.common.ValidTextField
import church.life.app.giving.model.EditPaymentMethodState
import church.life.app.giving.model.ValidTextFieldState
import church.life.app.giving.viewmodel.GivingEditPaymentMethodViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.GivingUtil
import church.life.lccommon.network.giving.model.GivingPaymentMethod

/**
 * Edits a saved card's nickname and expiry. The view model checks the fields on Save, reports a
 * bad field through its events, and asks to close once the card is saved.
 */
@Composable
fun EditCardDetailsScreen(
    viewModel: GivingEditPaymentMethodViewModel,
    onClose: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen redraws from the latest state when it comes back.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    // The error flags live in the composition, not in the view model's state; events only set them
    // and only a Save tap resets them, so an error stays shown while the field is edited.
    var showExpirationError by remember { mutableStateOf(false) }
    var showNicknameError by remember { mutableStateOf(false) }

    // Keyed on the view model, the collector starts once and restarts only if a different view
    // model is passed; it is cancelled when the screen leaves the composition.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                GivingEditPaymentMethodViewModel.UiEvent.ShowExpirationError -> showExpirationError = true
                GivingEditPaymentMethodViewModel.UiEvent.ShowNicknameError -> showNicknameError = true
                // CloseScreen calls the same onClose as the top bar's Close button, but without
                // the Close tap being tracked.
                GivingEditPaymentMethodViewModel.UiEvent.CloseScreen -> onClose()
            }
        }
    }

    // The top bar's Close button tracks the tap before closing; the bottom button reads Saved only
    // in the Saved state and shows its spinner only while Loading.
    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.giving_edit_payment_method),
                navigationButton = LCTopAppBar.NavigationButton.Close(onClick = {
                    viewModel.trackButtonTapForEditPaymentMethod("Close")
                    onClose()
                })
            )
        },
        bottomBar = {
            LCStickyBottomButton(
                text = stringResource(
                    if (state.saveButtonState == EditPaymentMethodState.SaveButtonState.Saved) R.string.saved else R.string.save
                ),
                loading = state.saveButtonState == EditPaymentMethodState.SaveButtonState.Loading,
                onClick = {
                    focusManager.clearFocus()
                    showExpirationError = false
                    showNicknameError = false
                    viewModel.onSaveClick()
                }
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // The icon and method type come from the view model's paymentMethod as loaded, while
            // the number, expiry and nickname come from state, so the fields show edits as they
            // are made; the view model also goes down for its feature checks.
            EditCardDetailsSection(
                viewModel.paymentMethod.iconImageName,
                state.paymentMethodState.maskedCardNumber,
                state.paymentMethodState.expiration,
                state.paymentMethodState.nickname,
                GivingUtil.userFriendlyPaymentMethodType(viewModel.paymentMethod.userFriendlyPaymentMethodType),
                viewModel::onNicknameChange,
                viewModel::onExpirationChange,
                focusManager,
                viewModel,
            )
            // Both errors can show at once, expiry first, when one Save reports both.
            if (showExpirationError) {
                ErrorText(stringResource(R.string.invalid_expiration_date), stringResource(R.string.invalid_expiration_description))
            }
            if (showNicknameError) {
                ErrorText(stringResource(R.string.invalid_nickname), stringResource(R.string.invalid_nickname_description))
            }
        }
    }
}

/**
 * The card's icon and number, then the expiry field (for cards that have one) and the nickname
 * field (when nicknames are enabled).
 */
@Composable
fun EditCardDetailsSection(
    iconImageName: String,
    maskedCardNumber: String?,
    expiration: String?,
    nickname: String?,
    paymentMethodType: String,
    onNicknameChange: (String) -> Unit,
    onExpirationChange: (String?) -> Unit,
    focusManager: FocusManager,
    viewModel: GivingEditPaymentMethodViewModel,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
        // A null contentDescription makes screen readers skip the icon; the number row below
        // carries the method type in its title.
        Image(
            painter = painterResource(GivingUtil.iconImageForPaymentMethod(iconImageName)),
            contentDescription = null,
            modifier = Modifier.size(width = 106.dp, height = 70.dp)
        )
        // No number row is drawn when the masked number is null; the method type is the format
        // argument of the row's title.
        maskedCardNumber?.let {
            PaymentDetailsText(title = stringResource(R.string.giving_payment_number, paymentMethodType), subtitle = it)
        }
        // Whether the expiry field appears is read from the view model rather than passed in,
        // which is why the section needs the view model as well as the callbacks.
        if (viewModel.paymentMethodSupportsExpiration) {
            FieldTitle(stringResource(R.string.giving_payment_expiration))
            StripeExpiryDateField(
                expiration = expiration,
                hint = stringResource(R.string.giving_payment_expiration),
                onExpirationChange = onExpirationChange
            )
        }
        if (viewModel.isNicknameEnabled) {
            FieldTitle(stringResource(R.string.giving_payment_nickname_optional))
            // A null nickname shows as an empty field, which turns invalid from the view model's
            // isNameInvalid, apart from the ErrorText shown after Save; the keyboard's Done action
            // only clears focus and does not save.
            ValidTextField(
                value = nickname ?: "",
                onValueChange = onNicknameChange,
                modifier = Modifier.fillMaxWidth(),
                state = if (viewModel.isNameInvalid) ValidTextFieldState.INVALID else ValidTextFieldState.DEFAULT,
                hint = stringResource(R.string.giving_payment_method_nickname),
                keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = { focusManager.clearFocus() }),
            )
        }
    }
}

/**
 * The 16dp top padding adds to the column's 8dp spacing, setting each field title apart from the
 * field above it.
 */
@Composable
private fun FieldTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 16.dp),
        color = LifeChurchTheme.colors.text.secondary,
        style = LifeChurchTheme.typography.subhead
    )
}

@Composable
private fun ErrorText(title: String, description: String) {
    // Both lines use the red label colour; only the title is bold.
    Column(modifier = Modifier.padding(top = 16.dp)) {
        Text(text = title, color = LifeChurchTheme.colors.labels.red.text, style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Bold))
        Text(text = description, color = LifeChurchTheme.colors.labels.red.text, style = LifeChurchTheme.typography.subhead)
    }
}

@Preview
@Composable
private fun EditCardDetailsSectionPreview() {
    LifeChurchTheme {
        // A real view model is built from GivingPaymentMethod.mocked, so whether the expiry and
        // nickname fields show follows that mocked method and the view model's flags.
        EditCardDetailsSection(
            "method_visa",
            "****9988",
            "07/28",
            "My fav card",
            "Credit Card",
            {},
            {},
            LocalFocusManager.current,
            GivingEditPaymentMethodViewModel(GivingPaymentMethod.mocked),
        )
    }
}
