/*
 * Holds three reusable composable lambdas as singletons: an uppercase offerings header, a preview
 * modal, and the preview fund screen that the modal hosts. previewModal reaches previewFundScreen
 * only when its body runs, not when the object is built. Each lambda follows one shape: it skips
 * its body when the changed flags and the composer allow it. Otherwise it wraps the work in trace
 * events, which are only emitted while tracing is in progress.
 */
package church.life.app.giving.ui.modal.fund

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.giving.common.ItemHeader
import church.life.app.giving.ui.modal.ModalContent
import church.life.lccommon.network.giving.model.GivingFund

import m0.c_2

// ── composableLambda singletons ───────────────────────────────────────────────

@OptIn(InternalComposeApi::class)
object ComposableSingletonsFundScreenKt {
    /**
     * Header lambda taking a c_2 receiver it ignores; it skips only when the changed bits masked
     * with 17 equal 16 and the composer reports skipping.
     */
    internal val offeringsHeader = composableLambdaInstance(-998070206, false) { _: c_2, composer: Composer, changed: Int ->
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(-998070206, changed, -1, "church.life.app.giving.ui.modal.fund.ComposableSingletons\$FundScreenKt.lambda\$-998070206.<anonymous> (FundScreen.kt:99)")
            // Reads the current Context from LocalContext through the composer, so the header text
            // follows the resources of whatever host provides it.
            val ctx = composer.consume(LocalContext) as Context
            // Kotlin's String.uppercase() uses the invariant root locale, so the header casing
            // does not change with the device language.
            ItemHeader(ctx.getString(R.string.giving_fund_category_offerings).uppercase(), Modifier.padding(16.dp), composer, 48, 0)
            if (isTraceInProgress()) traceEventEnd()
        }
    }

    /**
     * Modal preview lambda; its only content is previewFundScreen, passed as the fourth argument
     * to ModalContent.
     */
    internal val previewModal = composableLambdaInstance(-1502854204, false) { composer: Composer, changed: Int ->
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(-1502854204, changed, -1, "church.life.app.giving.ui.modal.fund.ComposableSingletons\$FundScreenKt.lambda\$-1502854204.<anonymous> (FundScreen.kt:207)")
            ModalContent(false, null, Color(0UL), previewFundScreen, composer, 3072, 7)
            if (isTraceInProgress()) traceEventEnd()
        }
    }

    // Preview content: a fund screen with no funds and remembered no-op callbacks.
    internal val previewFundScreen = composableLambdaInstance(-194886808, false) { composer: Composer, changed: Int ->
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(-194886808, changed, -1, "church.life.app.giving.ui.modal.fund.ComposableSingletons\$FundScreenKt.lambda\$-194886808.<anonymous> (FundScreen.kt:208)")
            val funds = emptyList<GivingFund>()

            // First callback slot: on first composition rememberedValue returns Composer.Empty, so
            // a new no-op lambda is stored; later recompositions get the same instance back and
            // FundScreen receives stable callbacks.
            composer.startReplaceGroup(1849434622)
            var rememberedAction = composer.rememberedValue()
            if (rememberedAction === Composer.Empty) {
                rememberedAction = {}
                composer.updateRememberedValue(rememberedAction)
            }
            // The cast is unchecked at runtime only for generics, so the slot read here must hold
            // a zero-argument lambda; keeping the four groups in this order keeps each cast
            // matched to its slot.
            val noOpAction = rememberedAction as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(1849434622)
            var rememberedFundAction = composer.rememberedValue()
            if (rememberedFundAction === Composer.Empty) {
                rememberedFundAction = { _: GivingFund -> }
                composer.updateRememberedValue(rememberedFundAction)
            }
            val noOpFundAction = rememberedFundAction as (GivingFund) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(1849434622)
            var rememberedOtherAction = composer.rememberedValue()
            if (rememberedOtherAction === Composer.Empty) {
                rememberedOtherAction = {}
                composer.updateRememberedValue(rememberedOtherAction)
            }
            val otherNoOpAction = rememberedOtherAction as () -> Unit
            composer.endReplaceGroup()

            // Fourth slot holds a Boolean-taking no-op, matching the last callback parameter of
            // FundScreen.
            composer.startReplaceGroup(1849434622)
            var rememberedToggleAction = composer.rememberedValue()
            if (rememberedToggleAction === Composer.Empty) {
                rememberedToggleAction = { _: Boolean -> }
                composer.updateRememberedValue(rememberedToggleAction)
            }
            val noOpToggleAction = rememberedToggleAction as (Boolean) -> Unit
            composer.endReplaceGroup()

            // Renders FundScreen with an empty fund list, null for the first and third arguments,
            // and the four remembered no-op callbacks in slot order.
            FundScreen(null, funds, null, noOpAction, noOpFundAction, otherNoOpAction, noOpToggleAction, composer, 1797552, 1)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
