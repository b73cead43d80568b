/*
 * Builds the screen for adding a payment method, with a top bar, a scrolling list of choices and a
 * blocking progress overlay. The list shows a bank account entry, then any wallet apps already
 * installed on the device, then a card entry. Below that, a "continue with" section offers wallets
 * that are not installed, plus Google Pay setup. Which wallets appear depends on config flags read
 * from the shared `AppViewModel` state and on the `WalletsUtil` install checks.
 * `getWalletOptionsList` turns those inputs into an ordered list, and `WalletOptionList` renders
 * it once for installed wallets and once for missing ones.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.menu.ItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.GivingUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.utils.WalletsUtil
import church.life.lccommon.viewmodel.appstate.currentGivingState

/**
 * Root screen. The caller decides whether Google Pay setup and PayPal setup are offered, and all
 * taps go back to the caller's callbacks.
 */
@Composable
fun AddPaymentMethodScreen(
    scrollState: ScrollState = rememberScrollState(),
    onCloseClick: () -> Unit,
    onAddBankAccountClick: () -> Unit,
    onAddCardClick: () -> Unit,
    onSetUpGPayClick: () -> Unit,
    onPayPalClick: () -> Unit,
    onCashAppClick: () -> Unit,
    onVenmoClick: () -> Unit,
    willShowSetUpGooglePay: Boolean,
    willShowSetUpPayPal: Boolean,
) {
    // Collecting with lifecycle awareness recomposes the screen whenever the app state changes, so
    // config flags and the adding flag stay current.
    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value

    // Wallets that are available but whose apps aren't installed are offered in the "continue with" section
    val willShowVenmo = appState.config.bool(ConfigKey.venmo_available) && !WalletsUtil.isVenmoAppInstalled()
    val willShowCashApp = appState.config.bool(ConfigKey.cashapp_available) && !WalletsUtil.isCashAppInstalled()
    // PayPal qualifies through either the caller's flag or the Braintree gateway config. This is
    // the same either-or test `getWalletOptionsList` applies before filtering by install state.
    val willShowPayPal =
        (willShowSetUpPayPal || appState.config.bool(ConfigKey.use_paypal_braintree_gateway)) &&
            !WalletsUtil.isPayPalAppInstalled()

    // The section header is skipped only when none of the four wallet conditions hold, so a lone
    // Google Pay setup option is enough to show it.
    val isContinueSectionShown = willShowVenmo
            || willShowCashApp
            || willShowPayPal
            || willShowSetUpGooglePay
    // Drives the overlay below. It is set elsewhere in the giving state while an add is in
    // progress.
    val isAddingPaymentMethod = appState.currentGivingState.isAddingPaymentMethod

    // The outer Box stacks the overlay on top of the Scaffold. The overlay is declared second, so
    // it draws above the content and receives touches first.
    Box {
        Scaffold(
            topBar = {
                LCTopAppBar(
                    title = stringResource(R.string.giving_methods_add_new_method),
                    navigationButton = LCTopAppBar.NavigationButton.Back(onClick = onCloseClick),
                )
            },
            containerColor = LifeChurchTheme.colors.canvas.secondary,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only this inner column scrolls. The Scaffold padding is applied on the parent,
                // so scrolled content stays below the top bar.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .verticalScroll(state = scrollState),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The fixed part of the list: bank account, installed wallets, then card.
                    PaymentMethods(
                        modifier = Modifier.padding(top = 8.dp, bottom = 32.dp),
                        willShowSetUpPayPal = willShowSetUpPayPal,
                        onAddBankAccountClick = onAddBankAccountClick,
                        onAddCardClick = onAddCardClick,
                        onPayPalClick = onPayPalClick,
                        onCashAppClick = onCashAppClick,
                        onVenmoClick = onVenmoClick,
                    )

                    if (isContinueSectionShown) {
                        ContinueWithSection(
                            willShowSetUpGooglePay = willShowSetUpGooglePay,
                            willShowSetUpPayPal = willShowSetUpPayPal,
                            onSetUpGPayClick = onSetUpGPayClick,
                            onPayPalClick = onPayPalClick,
                            onCashAppClick = onCashAppClick,
                            onVenmoClick = onVenmoClick,
                        )
                    }
                }
            }
        }
        // While true, a full-size box covers the whole screen, including the top bar, so the back
        // button cannot be tapped either.
        if (isAddingPaymentMethod) {
            // Swallows touches while a payment method is being added
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {},
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = LifeChurchTheme.colors.icons.secondary,
                )
            }
        }
    }
}

/**
 * Renders wallet rows for one install state. `installed = true` lists wallets whose apps are
 * present, and `false` lists those that are absent plus an optional Google Pay row. Config flags
 * are read here rather than passed in, so both callers see the same gating.
 */
@Composable
fun WalletOptionList(
    installed: Boolean,
    showGooglePay: Boolean,
    showPayPal: Boolean,
    onSetUpGPayClick: () -> Unit,
    onPayPalClick: () -> Unit,
    onCashAppClick: () -> Unit,
    onVenmoClick: () -> Unit,
) {
    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    val usePayPalBraintreeGateway = appState.config.bool(ConfigKey.use_paypal_braintree_gateway)
    val venmoAvailable = appState.config.bool(ConfigKey.venmo_available)
    val cashAppAvailable = appState.config.bool(ConfigKey.cashapp_available)

    // The list is rebuilt only when one of these keys changes. The install checks and the click
    // lambdas are captured at that point, so an app installed or removed while the screen stays
    // composed is not picked up until a key changes.
    val options = remember(
        showGooglePay,
        installed,
        showPayPal,
        usePayPalBraintreeGateway,
        venmoAvailable,
        cashAppAvailable
    ) {
        getWalletOptionsList(
            installed = installed,
            usePayPalBraintreeGateway = usePayPalBraintreeGateway,
            venmoAvailable = venmoAvailable,
            cashAppAvailable = cashAppAvailable,
            showGooglePay = showGooglePay,
            showPayPal = showPayPal,
            onSetUpGPayClick = onSetUpGPayClick,
            onPayPalClick = onPayPalClick,
            onCashAppClick = onCashAppClick,
            onVenmoClick = onVenmoClick
        )
    }

    // The count is taken once so each card knows its position out of the total, for example index
    // 1 of size 3.
    val size = options.size
    options.forEachIndexed { index, item ->
        WalletOptionItemCard(installed, index, size) {
            PaymentMethodItem(
                modifier = Modifier
                    .clickable { item.onClick() }
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                title = stringResource(item.title),
                icon = {
                    Image(
                        modifier = Modifier.size(48.dp, 32.dp),
                        painter = painterResource(id = item.icon),
                        contentDescription = null,
                    )
                },
            )
        }
    }
}

/**
 * Chooses between the plain `ItemCard` and the overload that takes the row's index and the total
 * count. The content lambda is passed through unchanged.
 */
@Composable
private fun WalletOptionItemCard(
    useDefaultCard: Boolean,
    index: Int,
    size: Int,
    content: @Composable ColumnScope.() -> Unit,
) {
    if (useDefaultCard) {
        ItemCard(content = content)
    } else {
        ItemCard(
            index = index,
            count = size,
            content = content
        )
    }
}

/**
 * Builds the ordered wallet list. Venmo, Cash App and PayPal are each added when their config
 * allows it and kept only if their installed state equals `installed`; the Google Pay setup row is
 * then appended without any install check. For example, with installed=false, Venmo available but
 * the gateway off, Cash App available and installed, showPayPal=true with PayPal absent, and
 * showGooglePay=true, the result is [PayPal, Google Pay].
 */
private fun getWalletOptionsList(
    installed: Boolean,
    usePayPalBraintreeGateway: Boolean,
    venmoAvailable: Boolean,
    cashAppAvailable: Boolean,
    showGooglePay: Boolean,
    showPayPal: Boolean,
    onSetUpGPayClick: () -> Unit,
    onPayPalClick: () -> Unit,
    onCashAppClick: () -> Unit,
    onVenmoClick: () -> Unit
): List<WalletOption> {
    val result: MutableList<WalletOption> = ArrayList()
    // Each entry pairs the wallet's current install state with its row. The order of the adds
    // fixes the display order.
    val installedWalletOptions: List<Pair<Boolean, WalletOption>> = buildList {
        // Venmo needs both its own flag and the Braintree gateway flag, unlike the screen-level
        // `willShowVenmo`, which checks only the Venmo flag.
        if (venmoAvailable && usePayPalBraintreeGateway) {
            add(
                Pair(
                    first = WalletsUtil.isVenmoAppInstalled(),
                    second = WalletOption(
                        title = R.string.venmo,
                        icon = GivingUtil.iconImageForPaymentMethod("method_venmo"),
                        onClick = onVenmoClick,
                    )
                )
            )
        }
        if (cashAppAvailable) {
            add(
                Pair(
                    first = WalletsUtil.isCashAppInstalled(),
                    second = WalletOption(
                        title = R.string.cashapp,
                        icon = GivingUtil.iconImageForPaymentMethod("method_cashapp"),
                        onClick = onCashAppClick,
                    )
                )
            )
        }
        // PayPal is gated the same way as `willShowPayPal` in the screen: the caller flag or the
        // gateway config.
        if (showPayPal || usePayPalBraintreeGateway) {
            add(
                Pair(
                    first = WalletsUtil.isPayPalAppInstalled(),
                    second = WalletOption(
                        title = R.string.paypal,
                        icon = GivingUtil.iconImageForPaymentMethod("method_paypal"),
                        onClick = onPayPalClick,
                    )
                )
            )
        }
    }

    // Keep only the wallets whose installed state matches the requested one
    for ((first, second) in installedWalletOptions) {
        if (installed == first) {
            result.add(second)
        }
    }

    // Google Pay is added whatever `installed` says, so only the caller's flag keeps it out.
    // `PaymentMethods` passes false for that reason.
    if (showGooglePay) {
        result.add(
            WalletOption(
                title = R.string.giving_button_set_up_google_pay,
                icon = GivingUtil.iconImageForPaymentMethod("method_google_pay"),
                onClick = onSetUpGPayClick,
            )
        )
    }

    return result
}

/**
 * Lays out the always-present entries with the installed wallets between them. `WalletOptionList`
 * emits its cards straight into this Column, so each wallet card gets the same 16 dp gap as the
 * bank and card entries.
 */
@Composable
private fun PaymentMethods(
    modifier: Modifier = Modifier,
    willShowSetUpPayPal: Boolean,
    onAddBankAccountClick: () -> Unit,
    onAddCardClick: () -> Unit,
    onPayPalClick: () -> Unit,
    onCashAppClick: () -> Unit,
    onVenmoClick: () -> Unit,
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Resolved once per composition of the Column, outside the icon lambdas that use them.
        val achResource = GivingUtil.iconImageForPaymentMethod("method_ach")
        val cardResource = GivingUtil.iconImageForPaymentMethod("method_card")
        ItemCard {
            PaymentMethodItem(
                modifier = Modifier
                    .clickable { onAddBankAccountClick() }
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                title = stringResource(R.string.giving_payment_bank_account),
                icon = {
                    Image(
                        modifier = Modifier.size(48.dp, 32.dp),
                        painter = painterResource(id = achResource),
                        contentDescription = null,
                    )
                },
            )
        }
        // Installed wallet options are listed with the default card styling
        WalletOptionList(
            installed = true,
            showGooglePay = false,
            showPayPal = willShowSetUpPayPal,
            onSetUpGPayClick = {},
            onPayPalClick = onPayPalClick,
            onCashAppClick = onCashAppClick,
            onVenmoClick = onVenmoClick
        )
        // Card entry is always last in this group, after any installed wallets.
        ItemCard {
            PaymentMethodItem(
                modifier = Modifier
                    .clickable { onAddCardClick() }
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                title = stringResource(R.string.card),
                icon = {
                    Image(
                        modifier = Modifier.size(48.dp, 32.dp),
                        painter = painterResource(id = cardResource),
                        contentDescription = null,
                    )
                },
            )
        }

    }
}

/**
 * Shared row layout: the caller's icon and the title sit on the left, and the chevron is pushed to
 * the far right by SpaceBetween. Click handling and padding come in through `modifier`, so the
 * whole row is the tap target.
 */
@Composable
private fun PaymentMethodItem(
    modifier: Modifier = Modifier,
    title: String,
    icon: @Composable () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Inner row keeps the icon and title together with a fixed 13 dp gap, independent of the
        // outer spacing.
        Row(
            horizontalArrangement = Arrangement.spacedBy(13.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            icon()
            Text(
                text = title,
                style = LifeChurchTheme.typography.body,
                color = LifeChurchTheme.colors.text.primary,
            )
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_right_chevron_carrot),
            contentDescription = "",
            tint = LifeChurchTheme.colors.icons.secondary
        )
    }
}

/**
 * Header plus the wallets whose apps are not installed. The screen only composes this when
 * `isContinueSectionShown` is true.
 */
@Composable
private fun ContinueWithSection(
    willShowSetUpGooglePay: Boolean,
    willShowSetUpPayPal: Boolean,
    onSetUpGPayClick: () -> Unit,
    onPayPalClick: () -> Unit,
    onCashAppClick: () -> Unit,
    onVenmoClick: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = 16.dp),
            text = stringResource(R.string.continue_with),
            style = LifeChurchTheme.typography.caption1,
            color = LifeChurchTheme.colors.text.secondary,
        )
        // `installed = false` selects the missing-app wallets and allows the Google Pay row, which
        // is why this call receives the real setup callback.
        WalletOptionList(
            showGooglePay = willShowSetUpGooglePay,
            showPayPal = willShowSetUpPayPal,
            installed = false,
            onSetUpGPayClick = onSetUpGPayClick,
            onPayPalClick = onPayPalClick,
            onCashAppClick = onCashAppClick,
            onVenmoClick = onVenmoClick
        )
    }
}

/**
 * Preview of the whole screen with both setup flags on. Which wallets appear still comes from the
 * app state and install checks at run time.
 */
@Preview
@Composable
private fun AddPaymentCardScreenPreview() {
    LifeChurchTheme {
        AddPaymentMethodScreen(
            onCloseClick = {},
            onAddBankAccountClick = {},
            onAddCardClick = {},
            onSetUpGPayClick = {},
            onPayPalClick = {},
            onCashAppClick = {},
            onVenmoClick = {},
            willShowSetUpGooglePay = true,
            willShowSetUpPayPal = true,
        )
    }
}

/**
 * Previews the section on its own with Google Pay off, so only the config-gated wallets that are
 * not installed can appear.
 */
@Preview
@Composable
private fun ContinueWithSectionNOGooglePayPreview() {
    LifeChurchTheme {
        ContinueWithSection(
            willShowSetUpGooglePay = false,
            willShowSetUpPayPal = true,
            onSetUpGPayClick = {},
            onPayPalClick = {},
            onCashAppClick = {},
            onVenmoClick = {},
        )
    }
}
