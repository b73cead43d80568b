/*
 * Draws the right-chevron accessory icon from a drawable resource on whatever modifier the caller
 * supplies, tinted with the theme's secondary icon color. It skips redrawing when the modifier is
 * unchanged and the composer is skipping.
 */
package church.life.app.giving.ui.modal.frequency

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * Lambda for the chevron icon accessory
 */
internal object ChevronIconLambda: Function3<Modifier, Composer, Int, Unit> {
    override fun invoke(accessoryModifier: Modifier, composer: Composer, changed: Int) {
        var changed = changed
        // Unset modifier bits under mask 6 are filled in from the composer: 4 if the modifier
        // changed, 2 if not.
        if ((changed and 6) == 0) changed = changed or (if (composer.changed(accessoryModifier)) 4 else 2)
        if ((changed and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (isTraceInProgress()) traceEventStart(
                497142964,
                changed,
                -1,
                "church.life.app.giving.ui.modal.frequency.ComposableSingletons\$FrequencyScreenKt.lambda${'$'}497142964.<anonymous> (FrequencyScreen.kt:228)"
            )

            // The modifier's bits are shifted into the slot under mask 896: a changed value of 4
            // gives 4 shl 6 = 256, plus 48, so 304.
            Icon(
                painter = painterResource(R.drawable.ic_right_chevron_carrot, composer, 0),
                contentDescription = "",
                modifier = accessoryModifier,
                tint = LifeChurchTheme.getColors(composer, 6).icons.secondary,
                composer,
                ((changed shl 6) and 896) or 48,
                0
            )

            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
