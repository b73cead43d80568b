/*
 * Shows the amount and fund selector of a giving form as one tappable card that reacts to how long
 * the entered amount is. The length of the integer part picks one of two layouts, and both layouts
 * fade between each other through one shared transition. The same length, together with any
 * fraction part and whether the device is a phone, decides the `expanded` flag sent to the fund
 * button. Tapping the card forwards the amount to the view model and logs a tracking event, and
 * the view model's count of invalid attempts drives a shake on the label.
 */
package church.life.app.giving.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.common.rememberWindowInfo
import church.life.app.extensions.GivingAnimationDuration
import church.life.app.extensions.getFractionPart
import church.life.app.extensions.getIntegerPart
import church.life.app.extensions.shakeEffect
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

@Composable
fun GivingFormAmountFundView(
    modifier: Modifier = Modifier,
    givingViewModel: GivingViewModel = viewModel(),
    context: String?,
    trackingScreen: TrackingScreen,
    currencySymbol: String,
    amount: String?,
    fund: GivingFund?,
    hasError: Boolean,
    isFamilyGiftReadOnly: Boolean,
    isLoadingFunds: Boolean
) {
    val hapticFeedback = LocalHapticFeedback.current
    val windowInfo = rememberWindowInfo()

    // The fund button shrinks for short amounts, or for fractional amounts on phones
    val isShrunk = remember(amount) {
        if (amount != null) {
            val integerPart = amount.getIntegerPart()
            if (integerPart != null) {
                val isLongNumber = integerPart.length >= 4
                val hasFraction = amount.getFractionPart() != null
                integerPart.length in (2..4) || (hasFraction && windowInfo.isPhone && !isLongNumber)
            } else false
        } else false
    }

    val amountShouldShowVertical = remember(amount) {
        // An integer part of four or more digits, such as 1234, moves the fund button below the
        // amount. A null amount, or one with no integer part, keeps the default layout.
        amount?.getIntegerPart()?.let { isLongNumber -> isLongNumber.length >= 4 } ?: false
    }
    val currentState = if (amountShouldShowVertical) {
        GivingFormAmountFundState.ShowVertical
    } else {
        GivingFormAmountFundState.Default
    }
    // Both `AnimatedContent` blocks below share this transition, so the fund button fades out of
    // one position while it fades into the other.
    val transition = updateTransition(targetState = currentState)

    // The float moves toward the view model's invalid-attempt count over 300 ms. Each new failed
    // attempt therefore feeds `shakeEffect` a series of in-between values rather than a single
    // jump.
    val shakeAttempts = animateFloatAsState(
        targetValue = givingViewModel.invalidAmountAttempts.collectAsStateWithLifecycle().value.toFloat(),
        animationSpec = tween(300)
    )
    Button(
        modifier = modifier.animateContentSize(),
        onClick = { 
            givingViewModel.onAmountTap(amount, hapticFeedback)
            TrackingUtil.trackButtonTap(
                trackingScreen,
                "Amount",
                mapOf(TrackingParameter.CONTEXT to context)
            )
        },
        colors = ButtonDefaults.buttonColors(
            containerColor = LifeChurchTheme.colors.canvas.primary,
            disabledContainerColor = LifeChurchTheme.colors.canvas.primary
        ),
        elevation = ButtonDefaults.buttonElevation(0.dp),
        shape = RoundedCornerShape(10.dp),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
        enabled = !isFamilyGiftReadOnly
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                GivingFormAmountLabel(
                    Modifier.shakeEffect(shakeAttempts.value),
                    currencySymbol,
                    amount,
                    givingViewModel.willShowKeyboard.collectAsStateWithLifecycle().value,
                    hasError
                )

                // The weight spacer pushes the fund button to the far edge only in the default
                // layout. In the vertical layout the label stays centred on its own.
                if (currentState == GivingFormAmountFundState.Default) {
                    Spacer(modifier = Modifier.weight(1f))
                }
                transition.AnimatedContent(
                    transitionSpec = {
                        fadeIn(
                            animationSpec = tween(durationMillis = AnimationConstants.GivingAnimationDuration)
                        ) togetherWith fadeOut(
                            animationSpec = tween(durationMillis = AnimationConstants.GivingAnimationDuration)
                        )
                    }
                ) { targetState ->
                    if (targetState == GivingFormAmountFundState.Default) {
                        // The fund button also stays disabled while funds are loading. `isShrunk`
                        // is passed as `expanded` in both layouts.
                        GivingFormFundButton(
                            context = context,
                            trackingScreen = trackingScreen,
                            fund = fund,
                            enabled = !isLoadingFunds && !isFamilyGiftReadOnly,
                            expanded = isShrunk
                        )
                    }
                }
            }
            transition.AnimatedContent(
                transitionSpec = {
                    fadeIn(
                        animationSpec = tween(durationMillis = AnimationConstants.GivingAnimationDuration)
                    ) togetherWith fadeOut(
                        animationSpec = tween(durationMillis = AnimationConstants.GivingAnimationDuration)
                    )
                }
            ) { targetState ->
                if (targetState == GivingFormAmountFundState.ShowVertical) {
                    // The bottom padding separates the relocated fund button from the card's edge,
                    // since the button's own content padding sets only start and end.
                    GivingFormFundButton(
                        modifier = Modifier.padding(bottom = 16.dp),
                        context = context,
                        trackingScreen = trackingScreen,
                        fund = fund,
                        enabled = !isLoadingFunds && !isFamilyGiftReadOnly,
                        expanded = isShrunk
                    )
                }
            }
        }
    }
}

/**
 * The preview renders in light and dark themes with a default `viewModel()`. Its integer part has
 * three digits, so it shows the default row layout.
 */
@PreviewLightDark
@Composable
fun GivingFormAmountFundPreview() {
    // The theme must wrap the view because the button colours are read from
    // `LifeChurchTheme.colors`.
    LifeChurchTheme {
        GivingFormAmountFundView(
            context = "Preview_Giving",
            trackingScreen = TrackingScreen.GIVING_FORM,
            currencySymbol = "$",
            amount = "100.00000",
            fund = null,
            hasError = false,
            isFamilyGiftReadOnly = false,
            isLoadingFunds = false
        )
    }
}
