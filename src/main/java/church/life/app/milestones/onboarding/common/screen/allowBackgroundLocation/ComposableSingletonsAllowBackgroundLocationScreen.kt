/*
 * Builds a stored composable lambda that previews the background-location screen inside a column
 * that fills its space and is painted with the theme's secondary canvas color. The lambda builds
 * the column node step by step. It sets the measure policy, the composition locals, the key hash
 * and then the modifier, in that order. It then emits AllowBackgroundLocationScreen with two empty
 * callbacks and closes the node. Each callback is created only when the value read from the
 * composer is identical to obj.a().
 */
package church.life.app.milestones.onboarding.common.screen.allowBackgroundLocation

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import church.life.app.theme.LifeChurchTheme

import j1.f_2
import j1.g_2
import j1.w2_2

import v1.c_2

internal object ComposableSingletonsAllowBackgroundLocationScreen {
    /**
     * The setter is private, so only this object can replace the lambda; callers can only read it
     * and invoke it with a composer and an Int.
     */
    internal var previewContent: Function2<Composer, Int, Unit> =
        r1.b_2.c(943844679, false, { composer: Composer, key1: Int ->
            if ((key1 and 3) != 2 || !composer.k()) {
                // This call and ComposerKt.P at the end are guarded by the same ComposerKt.H()
                // check, so they run as a pair.
                if (ComposerKt.H()) {
                    ComposerKt.Q(
                        943844679,
                        key1,
                        -1,
                        "church.life.app.milestones.onboarding.common.screen.allowBackgroundLocation.ComposableSingletons\$AllowBackgroundLocationScreenKt.lambda\$943844679.<anonymous> (AllowBackgroundLocationScreen.kt:189)"
                    )
                }
                // The background color is read from LifeChurchTheme through the composer on each
                // run of the lambda, not captured once.
                val modifier =
                    BackgroundKt.d(
                        SizeKt.f(Modifier.a, 0.0f, 1, null),
                        LifeChurchTheme.getColors(composer, 6).getCanvas().getSecondary_0d7_KjU(),
                        null,
                        2,
                        null
                    )
                val measurePolicy = ColumnKt.a(Arrangement.a.g(), c_2.a.k(), composer, 0)

                val currentCompositeKeyHash = g_2.a(composer, 0)
                val currentCompositionLocalMap = composer.t()
                val materialized = ComposedModifierKt.e(composer, modifier)
                val factory = ComposeUiNode.d0.a()

                if (composer.m() !is f_2) {
                    g_2.c()
                }
                composer.J()
                if (composer.g()) {
                    composer.l(factory)
                } else {
                    composer.u()
                }
                val updater = w2_2.a(composer)

                // Each value is paired with its own ComposeUiNode.d0 entry, and the modifier is
                // applied last, after the locals and key hash are in place.
                w2_2.b(
                    updater,
                    measurePolicy,
                    ComposeUiNode.d0.c()
                )
                w2_2.b(
                    updater,
                    currentCompositionLocalMap,
                    ComposeUiNode.d0.e()
                )
                val setCompositeKeyHash = ComposeUiNode.d0.b()
                // The hash is written when updater.g() is true or the stored value differs; an
                // unchanged hash with updater.g() false skips both writes.
                if (updater.g() || updater.D() != currentCompositeKeyHash) {
                    updater.v(currentCompositeKeyHash)
                    updater.s(currentCompositeKeyHash, setCompositeKeyHash)
                }
                w2_2.b(
                    updater,
                    materialized,
                    ComposeUiNode.d0.d()
                )

                // Each callback has its own V/P pair with the same group key; if the value read
                // back is not identical to obj.a(), it is reused as is and no new lambda is made.
                composer.V(1849434622)
                var rememberedOnBack = composer.D()
                val obj = Composer.a
                if (rememberedOnBack === obj.a()) {
                    val newOnBack: () -> Unit = {}
                    rememberedOnBack = newOnBack
                    composer.v(rememberedOnBack)
                }
                val onBackClick = rememberedOnBack as () -> Unit
                composer.P()
                composer.V(1849434622)
                var rememberedOnNext = composer.D()
                if (rememberedOnNext === obj.a()) {
                    val newOnNext: () -> Unit = {}
                    rememberedOnNext = newOnNext
                    composer.v(rememberedOnNext)
                }
                val onNext = rememberedOnNext as () -> Unit
                composer.P()
                // The third argument is null, so the preview passes no value for it.
                AllowBackgroundLocationScreenKt.AllowBackgroundLocationScreen(
                    onBackClick,
                    onNext,
                    null,
                    composer,
                    438
                )
                // The screen content is emitted between composer.J() above and this call.
                composer.x()
                if (ComposerKt.H()) {
                    ComposerKt.P()
                }
            } else {
                composer.M()
            }
        })
        private set
}
