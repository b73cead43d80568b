/*
 * Renders a Compose screen that lists a user's giving payment methods, either for picking one
 * (DEFAULT, with radio buttons and a Done button) or for managing them (MANAGE, with arrow rows).
 * ManagePaymentMethodScreen reads the loading and error flags from the shared AppViewModel state
 * and passes them to PaymentMethodScreen in MANAGE mode. PaymentMethodScreen shows a spinner, an
 * error view or the list, reports load errors to tracking, and can open the add flow by itself.
 * PaymentMethodsList lays out one PaymentMethodItem per method, followed by an optional add row.
 * Selection and clicks are passed in and out through parameters and callbacks, so the screen keeps
 * no selection state of its own.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.menu.TagChip
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.expirationBackgroundColor
import church.life.app.extensions.expirationTextColor
import church.life.app.giving.view.ListErrorStateView
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.GivingUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackGivingError
import church.life.lccommon.viewmodel.appstate.getCurrentGivingState
import kotlinx.coroutines.delay

/**
 * Row for adding a new method: a plus icon, then a label above the strip of supported method
 * icons. height(IntrinsicSize.Min) gives the row a measured height, so the inner column's
 * fillMaxHeight matches its content instead of stretching to all available height.
 */
@Composable
private fun AddPaymentMethodItem(modifier: Modifier = Modifier, paymentMethodIcons: List<Int>, onClick: () -> Unit,) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick.invoke() }
            .height(IntrinsicSize.Min)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The Box only adds a 16dp gap after the icon and centers the 32x20dp icon inside that
        // space.
        Box(modifier = Modifier.padding(end = 16.dp)) {
            Icon(
                painter = painterResource(id = R.drawable.ic_add),
                contentDescription = null,
                modifier = Modifier
                    .width(32.dp)
                    .height(20.dp)
                    .align(Alignment.Center),
                tint = LifeChurchTheme.colors.icons.primary,
            )
        }

        // weight(1f) gives the text column all the width left over after the icon box.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = stringResource(R.string.giving_button_add_new_payment_method),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.body,
            )
            SupportedPaymentMethods(paymentMethodIcons)
        }

    }
}

/**
 * Manage-mode entry point: it passes a null selection and MANAGE state, so rows show arrows
 * instead of radio buttons, no Done button is drawn, and the add row is always shown.
 */
@Composable
fun ManagePaymentMethodScreen(
    state: LazyListState = rememberLazyListState(),
    paymentMethods: List<GivingPaymentMethod>,
    onCloseClick: () -> Unit,
    onItemClick: (GivingPaymentMethod) -> Unit,
    onAddPaymentMethodClick: () -> Unit,
    onDoneClick: () -> Unit,
) {

    // Each new emission of the app state recomposes this function, so isLoading and isError follow
    // the current giving state without the caller passing them in.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val isLoading = appState.getCurrentGivingState().isLoadingPaymentMethods
    val isError = appState.getCurrentGivingState().errorLoadingPaymentMethods

    val paymentMethodIcons = GivingUtil.getAvailablePaymentMethodIcons()

    PaymentMethodScreen(
        listState = state,
        paymentMethods = paymentMethods,
        paymentMethodIcons = paymentMethodIcons,
        selectedPaymentMethod = null,
        onCloseClick = onCloseClick,
        onItemClick = onItemClick,
        onAddPaymentMethodClick = onAddPaymentMethodClick,
        onDoneClick = onDoneClick,
        state = PaymentMethodState.MANAGE,
        isLoading = isLoading,
        errorLoadingPaymentMethods = isError,
        isAddPaymentMethodButtonShown = true
    )
}

/**
 * Shared screen body. With the default DEFAULT state, rows get radio buttons and a Done button is
 * shown. If the list is both loading and in error, the spinner takes priority.
 */
@Composable
fun PaymentMethodScreen(
    listState: LazyListState = rememberLazyListState(),
    paymentMethods: List<GivingPaymentMethod>,
    paymentMethodIcons: List<Int>,
    selectedPaymentMethod: GivingPaymentMethod?,
    onCloseClick: () -> Unit,
    onItemClick: (GivingPaymentMethod) -> Unit,
    onAddPaymentMethodClick: () -> Unit,
    onDoneClick: () -> Unit,
    state: PaymentMethodState = PaymentMethodState.DEFAULT,
    isLoading: Boolean,
    errorLoadingPaymentMethods: ApiError?,
    isAddPaymentMethodButtonShown: Boolean,
) {
    // rememberSaveable keeps this flag across configuration changes, so the automatic add flow
    // does not reopen after, for example, a rotation.
    var hasShownAddPaymentMethodsModal by rememberSaveable { mutableStateOf(false) }
    // Keyed on the error value, so tracking runs only when that value changes, not on every
    // recomposition; a null error sends nothing.
    LaunchedEffect(errorLoadingPaymentMethods) {
        if (errorLoadingPaymentMethods != null) {
            TrackingUtil.trackGivingError(
                errorLoadingPaymentMethods.message,
                TrackingScreen.PAYMENT_METHOD_LIST
            )
        }
    }

    // Opens the add flow once, after loading finished without error and with no saved methods.
    LaunchedEffect(isLoading) {
        // Because the effect is keyed on isLoading, a change to isLoading during this 300 ms wait
        // cancels the run and starts a new one. Only a loading value that stays unchanged for the
        // whole wait reaches the checks below, and those checks use the paymentMethods and error
        // values captured when this run started.
        delay(300)

        // Once the add flow has been opened, later changes to isLoading never open it again.
        if (hasShownAddPaymentMethodsModal) return@LaunchedEffect

        // Example: loading switches to false with no error and an empty list, so after 300 ms the
        // flag is set and the add flow opens. If the list is non-empty or there is an error, the
        // flag stays false, so a later reload can still trigger it. The flag is set before the
        // callback so a rerun of this effect sees it.
        if (!isLoading && errorLoadingPaymentMethods == null && paymentMethods.isEmpty()) {
            hasShownAddPaymentMethodsModal = true
            onAddPaymentMethodClick()
        }
    }

    // The back button in the top bar calls onCloseClick; the body is padded by the Scaffold
    // insets.
    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.giving_parameter_payment_method),
                navigationButton = LCTopAppBar.NavigationButton.Back(onClick = onCloseClick)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)){
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Exactly one of spinner, error view or list is shown, checked in that order.
                when {
                    isLoading -> {
                        CircularProgressIndicator(color = LifeChurchTheme.colors.icons.secondary)
                    }
                    errorLoadingPaymentMethods != null -> {
                        // The error view fills the height and is capped at the theme's maximum
                        // content width.
                        ListErrorStateView(
                            item = stringResource(R.string.payment_methods),
                            descriptionItem = stringResource(R.string.payment_methods).lowercase(),
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(LifeChurchTheme.dimensions.maxContentWidth)
                        )
                    }
                    else -> {
                        // weight(1f) inside the Column makes the list take the remaining height,
                        // which keeps the sticky Done button below it rather than pushed off
                        // screen.
                        PaymentMethodsList(
                            modifier = Modifier
                                .testTag(stringResource(R.string.payment_methods))
                                .weight(1f)
                                .width(LifeChurchTheme.dimensions.maxContentWidth),
                            listState = listState,
                            paymentMethods = paymentMethods,
                            paymentMethodIcons= paymentMethodIcons,
                            selectedMethod= selectedPaymentMethod,
                            onItemClick= onItemClick,
                            onAddPaymentMethodClick = onAddPaymentMethodClick,
                            state = state,
                            isAddPaymentMethodButtonShown = isAddPaymentMethodButtonShown

                        )
                        // The Done button appears only in selection mode; manage mode relies on
                        // per-row navigation instead.
                        if (state == PaymentMethodState.DEFAULT) {
                            LCStickyBottomButton(
                                text = stringResource(id = R.string.button_done),
                                onClick = onDoneClick,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
@Preview(
    widthDp = 414,
    heightDp = 896
)
/**
 * Preview with no methods, which renders only the add row under the top bar, followed by the Done
 * button.
 */
private fun PaymentMethodScreenPreview() {
    LifeChurchTheme {
        PaymentMethodScreen(
            paymentMethods = emptyList(),
            paymentMethodIcons = GivingUtil.getAvailablePaymentMethodIcons(),
            selectedPaymentMethod = null,
            onCloseClick = {},
            onItemClick = {},
            onAddPaymentMethodClick = {},
            onDoneClick = {},
            isLoading = false,
            errorLoadingPaymentMethods = null,
            isAddPaymentMethodButtonShown = true,
        )
    }
}

/**
 * The lazy list puts the methods first and the optional add row last. Its content padding insets
 * the rows 16dp from the sides and leaves 20dp below the last item.
 */
@Composable
private fun PaymentMethodsList(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    paymentMethods: List<GivingPaymentMethod>,
    paymentMethodIcons: List<Int>,
    selectedMethod: GivingPaymentMethod?,
    onItemClick: (GivingPaymentMethod) -> Unit,
    onAddPaymentMethodClick: () -> Unit,
    state: PaymentMethodState = PaymentMethodState.DEFAULT,
    isAddPaymentMethodButtonShown: Boolean,
) {
    LazyColumn(
        modifier = modifier,
        state= listState,
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 20.dp),
    ) {
        // The index is ignored and no key is given, so rows are identified by position in the
        // list.
        itemsIndexed(paymentMethods) { _, method ->
            PaymentMethodItem(
                method = method,
                selectedMethod = selectedMethod,
                onItemClick = onItemClick,
                state = state
            )
        }

        // The add row is added as the last item only when the flag is set, so it scrolls with the
        // methods.
        if (isAddPaymentMethodButtonShown) {
            item {
                AddPaymentMethodItem(
                    paymentMethodIcons = paymentMethodIcons,
                    onClick = onAddPaymentMethodClick,
                )
            }
        }
    }
}

/**
 * One method row. The trailing control depends on state: a radio button in DEFAULT, an arrow
 * otherwise. A tap anywhere on the row reports this method through onItemClick.
 */
@Composable
private fun PaymentMethodItem(
    method: GivingPaymentMethod,
    selectedMethod: GivingPaymentMethod?,
    onItemClick: (GivingPaymentMethod) -> Unit,
    state: PaymentMethodState = PaymentMethodState.DEFAULT
) {
    // The method's icon name is mapped to a drawable resource through GivingUtil.
    val iconRes = GivingUtil.iconImageForPaymentMethod(method.iconImageName)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick(method) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Digital methods show the icon and name side by side with no expiration line. All other
        // methods stack the icon over the name, with the expiration below.
        if (method.isDigitalPaymentMethod) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(9.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PaymentMethodIcon(iconRes)
                PaymentMethodName(method.name)
            }
        } else {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    PaymentMethodIcon(iconRes)
                    PaymentMethodName(method.name)
                }
                // Expiration is drawn only when present. A status other than VALID gets a warning
                // chip colored by the method's expiration extensions; VALID shows plain secondary
                // text.
                method.expiration?.let { expiration ->
                    if (method.expirationStatus != GivingPaymentMethod.ExpireStatus.VALID) {
                        TagChip(
                            text = expiration,
                            icon = painterResource(id = R.drawable.ic_exclamationmark_circle),
                            textColor = method.expirationTextColor,
                            backgroundColor = method.expirationBackgroundColor,
                            iconColor = method.expirationTextColor
                        )
                    }else{
                        Text(
                            text = expiration,
                            color = LifeChurchTheme.colors.text.secondary,
                            style = LifeChurchTheme.typography.subhead
                        )
                    }
                }
            }
        }

        if (state == PaymentMethodState.DEFAULT) {
            // Selection compares ids, so a different instance with the same id still shows as
            // selected.
            val selected = method.id == selectedMethod?.id
            // onClick is null, so the radio button is not a separate click target; the row's
            // clickable handles the tap.
            RadioButton(
                selected = selected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = LifeChurchTheme.colors.icons.primary,
                    unselectedColor = LifeChurchTheme.colors.icons.secondary,
                )
            )
        } else {
            // In non-DEFAULT states the row ends with an arrow instead of a radio button.
            Icon(
                painter = painterResource(id = R.drawable.lc_arrow_right),
                contentDescription = null,
                tint = LifeChurchTheme.colors.icons.secondary
            )
        }
    }
}

/**
 * Draws a method icon in a fixed 64x42dp box. Fit keeps the image's aspect ratio, and the -3dp
 * offset shifts it left when drawn without changing its layout size.
 */
@Composable
fun PaymentMethodIcon(iconRes: Int) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        contentScale = ContentScale.Fit,
        modifier = Modifier
            .size(width = 64.dp, height = 42.dp)
            .offset(x = (-3).dp)
    )
}

@Composable
private fun SupportedPaymentMethods(paymentMethodIcons: List<Int>) {
    // The icons sit in a single 21dp-high row, each 32dp wide and 8dp apart, with no wrapping or
    // scrolling.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(21.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        paymentMethodIcons.forEach {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.width(32.dp),
            )
        }
    }
}

/**
 * Shows a method name in title3 style; a null name is shown as empty text.
 */
@Composable
fun PaymentMethodName(name: String?) {
    Text(
        text = name ?: "",
        color = LifeChurchTheme.colors.text.primary,
        textAlign = TextAlign.Start,
        style = LifeChurchTheme.typography.title3
    )
}
