/*
 * Supplies the content lambda for a round button. It draws an icon sized through SizeKt.r with 24,
 * a spacer made by SizeKt.w with 4, and then the giving_button_delete string as text. The icon and
 * the text both take the theme's utility error red. All three are emitted straight into the
 * RoundButton scope, in that order, with no container node of their own.
 */
package church.life.app.giving.view

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.a_2
import androidx.compose.runtime.b_2
import androidx.compose.ui.text.font.o_2
import c1.j_2
import c3.b0_2
import church.life.app.R
import church.life.app.theme.LifeChurchTheme
import l0.k0_2
import l0.m0_2
import o3.i_2

internal object `ComposableSingletons$GivingFormFooterViewKt$1` : (k0_2, a_2, Int) -> Unit {
    override fun invoke(RoundButton: k0_2, composer: a_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.k()) {
            // This lambda masks changed with 0x11 and compares to 16, unlike the 0x3 and 2 check
            // in the two-argument lambdas. For example, changed = 16 takes this skip branch, while
            // 17 draws.
            composer.M()
        } else {
            if (b_2.H()) {
                b_2.Q(-184404130, changed, -1, "church.life.app.giving.view.ComposableSingletons${'$'}GivingFormFooterViewKt.lambda$-184404130.<anonymous> (GivingFormFooterView.kt:312)")
            }
            val icon = j_2.a(y0.c_2.b_2.a)
            val baseModifier = androidx.compose.ui.b_2.a
            val iconModifier = SizeKt.r(baseModifier, i_2.i(24f))
            val theme = LifeChurchTheme
            // The icon here and the text below both read getErrorRed() from the same theme, so
            // they change colour together.
            IconKt.b(icon, "", iconModifier, theme.getColors(composer, 6).getUtility().getErrorRed(), composer, 432, 0)
            m0_2.a(SizeKt.w(baseModifier, i_2.i(4f)), composer, 6)
            // The label is resolved from the string resource on every run, so it follows the
            // current locale.
            val label = y2.i_2.d(R.string.giving_button_delete, composer, 0)
            // The style starts from the theme's body typography, with o_2.i.b() in the fourth
            // argument, and zeros and nulls elsewhere.
            val labelStyle = b0_2.c(
                theme.getTypography(composer, 6).getBody(), 0L, 0L, o_2.i.b(), null, null, null, null, 0L, null,
                null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null,
            )
            TextKt.b(
                label, null, theme.getColors(composer, 6).getUtility().getErrorRed(), 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 1, 0, null, labelStyle, composer, 0, 3072, 57338,
            )
            if (b_2.H()) {
                b_2.P()
            }
        }
    }
}
