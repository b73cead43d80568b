/*
 * Renders the payment-method row of a giving form. It picks the row's icon and label from the
 * chosen payment method, or from the owner-visibility flag when that is set. Below the label it
 * may show an expiration chip or a strip of accepted-method icons. A tap opens the payment-method
 * screen and records a tracking event. App state from AppViewModel supplies the config flag that
 * decides whether the icon strip can appear.
 */
package church.life.app.giving.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.menu.TagChip
import church.life.app.extensions.expirationBackgroundColor
import church.life.app.extensions.expirationTextColor
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.GivingUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

@Composable
fun GivingFormPaymentMethodButton(
    modifier: Modifier = Modifier,
    context: String?,
    trackingScreen: TrackingScreen,
    paymentMethod: GivingPaymentMethod?,
    enabled: Boolean,
    isVisibleToOwner: Boolean
) {
    // Collecting with the lifecycle recomposes the row whenever app state emits, so toggling the
    // config flag takes effect without reopening the form.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val localContext = LocalContext.current
    // When the owner-visible flag is set, the secure icon wins over the method's own icon;
    // otherwise the icon is null if there is no method or it has no iconImageName.
    val icon = if(isVisibleToOwner.not()){
        paymentMethod?.iconImageName?.let { GivingUtil.iconImageForPaymentMethod(it) }
    }else R.drawable.ic_payment_secure
    // A null payment method compares unequal to EXPIRED, so no expiration chip is shown until a
    // method is selected.
    val isExpired = paymentMethod?.expirationStatus == GivingPaymentMethod.ExpireStatus.EXPIRED
    val shouldShowPaymentMethodIcons = appState.config.bool(ConfigKey.pm_component_w_icons)
    // Label precedence is owner-visible text, then the method's name, then the prompt to select a
    // method; e.g. a non-null method with the flag set still shows the owner-visible text.
    val text = if (isVisibleToOwner){
        stringResource(R.string.giving_payment_visible_to_owner)
    }else if (paymentMethod != null) paymentMethod.name else stringResource(R.string.giving_select_payment_method)

    GivingFormRow(
        modifier = modifier.testTag(stringResource(R.string.giving_parameter_payment_method)),
        backgroundColor = LifeChurchTheme.colors.canvas.primary,
        title = stringResource(id = R.string.giving_parameter_payment_method),
        iconRes = icon,
        isBold = isVisibleToOwner,
        value = text,
        content = {
            when {
                // isExpired can only be true for a non-null method, so this branch and the
                // icon-strip branch never overlap; a valid selected method shows nothing extra.
                isExpired -> {
                    ExpiredView(paymentMethod)
                }
                shouldShowPaymentMethodIcons && paymentMethod == null -> {
                    PaymentMethodIconsView()
                }
                else -> {
                }
            }
        },
        onClick = {
            if (localContext is FragmentActivity) {
                // The String parameter `context` is separate from the Android localContext and is
                // forwarded to both the intent and the tracking map; if localContext is not a
                // FragmentActivity, nothing opens but the tap is still tracked.
                Intents.startActivity(localContext, Intents.toGivingPaymentMethod(localContext, context))
            }
            TrackingUtil.trackButtonTap(
                trackingScreen,
                "Payment Method",
                mapOf(TrackingParameter.CONTEXT to context)
            )
        },
        placeholder = stringResource(id = R.string.giving_select_payment_method),
        isLoading = false,
        trailingIcon = {},
        style = GivingFormRowStyle.COMPACT,
        enabled = enabled
    )
}

@Composable
fun ExpiredView(paymentMethod: GivingPaymentMethod?) {
    // Renders nothing when the method or its expiration text is null; chip text and icon share the
    // same color from the expirationTextColor extension.
    paymentMethod?.expiration?.let { exp ->
        TagChip(
            text = exp,
            icon = painterResource(church.life.app.R.drawable.ic_exclamationmark_circle),
            iconColor = paymentMethod.expirationTextColor,
            backgroundColor = paymentMethod.expirationBackgroundColor,
            textColor = paymentMethod.expirationTextColor
        )
    }
}

@Composable
fun PaymentMethodIconsView() {
    // Each returned drawable id is drawn at 21dp with 8dp gaps and a null content description, so
    // screen readers skip the icons.
    val icons = GivingUtil.getAvailablePaymentMethodIcons(true)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        icons.forEach { icon ->
            Image(
                modifier = Modifier.size(21.dp),
                painter = painterResource(id = icon),
                contentDescription = null
            )
        }
    }
}

/**
 * Stacks the variants: owner-visible, no method selected, and two identical rows with a mocked
 * method.
 */
@Preview(heightDp = 1000)
@Composable
fun GivingFormPaymentMethodButtonPreview() {
    LifeChurchTheme {
        Column {
            GivingFormPaymentMethodButton(
                trackingScreen = TrackingScreen.GIVING_FORM,
                context = "test",
                enabled = true,
                paymentMethod = GivingPaymentMethod.mocked,
                isVisibleToOwner = true
            )
            GivingFormPaymentMethodButton(
                trackingScreen = TrackingScreen.GIVING_FORM,
                context = "test",
                enabled = true,
                isVisibleToOwner = false,
                paymentMethod = null
            )
            GivingFormPaymentMethodButton(
                trackingScreen = TrackingScreen.GIVING_FORM,
                context = "test",
                enabled = true,
                isVisibleToOwner = false,
                paymentMethod = GivingPaymentMethod.mocked,
            )
            GivingFormPaymentMethodButton(
                trackingScreen = TrackingScreen.GIVING_FORM,
                context = "test",
                enabled = true,
                isVisibleToOwner = false,
                paymentMethod = GivingPaymentMethod.mocked,
            )
        }
    }
}
