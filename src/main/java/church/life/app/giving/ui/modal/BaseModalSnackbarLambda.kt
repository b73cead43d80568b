/*
 * Renders a modal's snackbar from its data, using the theme's primary button background as the
 * container color and the "SnackBar" test tag, unless the composer allows skipping.
 */
package church.life.app.giving.ui.modal

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import church.life.app.theme.LifeChurchTheme

internal object BaseModalSnackbarLambda: Function3<SnackbarData, Composer, Int, Unit> {
    override fun invoke(data: SnackbarData, composer: Composer, changed: Int) {
        var changed = changed
        // With the data bits under mask 6 unset, the composer is asked: 4 means the data changed,
        // 2 means it did not.
        if ((changed and 6) == 0) changed = changed or (if (composer.changed(data)) 4 else 2)
        // For example, a caller passing 16 with unchanged data gives 18, so the body is skipped; a
        // caller passing 0 ends with only 2 or 4, so it never skips.
        if ((changed and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (isTraceInProgress()) traceEventStart(-1077647565, changed, -1, "church.life.app.giving.ui.modal.ComposableSingletons\$BaseModalKt.lambda${'$'}-1077647565.<anonymous> (BaseModal.kt:166)")
            Snackbar(
                data, Modifier.testTag("SnackBar"), false, null, LifeChurchTheme.getColors(composer, 6).buttons.primary.background, 0L, 0L, 0L, 0L, composer, (changed and 14) or 48, 492
            )

            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
