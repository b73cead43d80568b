/*
 * Renders the fund row of the giving form as a dropdown-styled GivingFormRow, which is given the
 * selected fund's name and a placeholder string. A tap opens EnhancedGivingFundModal through the
 * host activity's fragment manager. It then logs a "Fund" button tap with the caller's context
 * string. The row's maximum height animates when the expanded flag changes.
 */
package church.life.app.giving.view

import android.content.Context
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.giving.ui.modal.fund.EnhancedGivingFundModal
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * Fund row of the giving form. Tapping opens the [EnhancedGivingFundModal]
 * and tracks the tap.
 */
@Composable
fun GivingFormFundButton(
    modifier: Modifier = Modifier,
    context: String?,
    trackingScreen: TrackingScreen,
    fund: GivingFund?,
    enabled: Boolean,
    expanded: Boolean = false,
    hasError: Boolean = false
) {
    // Read during composition because the onClick lambda runs later, outside composition, where
    // LocalContext.current cannot be read.
    val localContext: Context = LocalContext.current
    // Unconstrained height unless expanded
    val maxHeight by animateDpAsState(targetValue = if (expanded) 180.dp else Dp.Unspecified)
    // The same string resource is both the title and the test tag, so changing it changes what UI
    // tests look up. isLoading is fixed to false, and value is null whenever no fund is given.
    GivingFormRow(
        modifier = modifier
            .heightIn(max = maxHeight)
            .testTag(stringResource(R.string.giving_parameter_fund)),
        title = stringResource(R.string.giving_parameter_fund),
        backgroundColor = LifeChurchTheme.colors.buttons.ghost.background1,
        value = fund?.name,
        placeholder = stringResource(R.string.giving_select_fund),
        hasError = hasError,
        enabled = enabled,
        isLoading = false,
        style = GivingFormRowStyle.DROPDOWN,
        trailingIcon = {
            Icon(imageVector = Icons.Rounded.KeyboardArrowDown, contentDescription = null)
        },
        onClick = {
            (localContext as? FragmentActivity)?.let {
                // The modal opens only when the context is a FragmentActivity; otherwise no modal
                // appears, but the tap below is still tracked. The tracking context may be null.
                EnhancedGivingFundModal(context).show(it.supportFragmentManager, null)
            }
            TrackingUtil.trackButtonTap(
                trackingScreen,
                "Fund",
                mapOf(TrackingParameter.CONTEXT to context)
            )
        }
    )
}

/**
 * Preview of the empty state: no fund is selected, and expanded and hasError keep their false
 * defaults.
 */
@Preview
@Composable
fun GivingFormFundButtonPreview() {
    // The theme wrapper is required because GivingFormFundButton reads LifeChurchTheme.colors for
    // its background.
    LifeChurchTheme {
        GivingFormFundButton(
            context = "Preview",
            trackingScreen = TrackingScreen.GIVING_FORM,
            fund = null,
            enabled = true
        )
    }
}
