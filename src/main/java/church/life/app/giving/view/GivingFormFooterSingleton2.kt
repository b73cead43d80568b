/*
 * Stores one composable lambda that draws a single icon tinted with the theme's primary text
 * colour.
 */
package church.life.app.giving.view

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import b1.m_2
import church.life.app.theme.LifeChurchTheme
import y0.c_2

/**
 * The modifier passed to Icon is built from the bare Modifier and 25 dp.
 */
@JvmField
val givingFormFooterIconContent: @Composable () -> Unit = {
    Icon(
        m_2.a(c_2.a_2.a),
        "",
        SizeKt.r(Modifier, 25.dp),
        LifeChurchTheme.colors.text.primary
    )
}
