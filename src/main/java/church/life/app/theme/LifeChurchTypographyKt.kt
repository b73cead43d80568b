/*
 * Defines the app's type scale: eleven text styles that share one font family, each set by size,
 * weight and line height. They are exposed through a composition local whose default already holds
 * all of them.
 */
@file:JvmName("LifeChurchTypographyKt")

package church.life.app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import church.life.app.R

// Each of the four font resources gets a distinct weight, so a style's weight picks which file
// renders it.
val ProximaNova = FontFamily(
    Font(R.font.proximanova_regular, FontWeight.Normal),
    Font(R.font.proximanova_semibold, FontWeight.SemiBold),
    Font(R.font.proximanova_bold, FontWeight.Bold),
    Font(R.font.proximanova_black, FontWeight.Black),
)

// Each style sets font size, weight, family and line height; the rest keep their defaults.
private fun style(size: TextUnit, weight: FontWeight, lineHeight: TextUnit) = TextStyle(
    fontSize = size,
    fontWeight = weight,
    fontFamily = ProximaNova,
    lineHeight = lineHeight,
    platformStyle = PlatformTextStyle(includeFontPadding = true),
)

/**
 * Unlike the colour local, whose default is an all-defaults LifeChurchColors(), this default is
 * the real scale, so a read with no provider still gets these styles.
 */
val LocalLifeChurchTypography = staticCompositionLocalOf {
    // Example: headline and body share an 18.sp size and a 22.sp line height and differ only in
    // weight, so headline renders from proximanova_semibold and body from proximanova_regular.
    LifeChurchTypography(
        largeTitle = style(36.sp, FontWeight.Black, 42.sp),
        title1 = style(30.sp, FontWeight.Black, 35.sp),
        title2 = style(24.sp, FontWeight.Black, 28.sp),
        title3 = style(21.sp, FontWeight.Bold, 26.sp),
        headline = style(18.sp, FontWeight.SemiBold, 22.sp),
        body = style(18.sp, FontWeight.Normal, 22.sp),
        callout = style(16.sp, FontWeight.Normal, 21.sp),
        subhead = style(15.sp, FontWeight.Normal, 20.sp),
        footnote = style(13.sp, FontWeight.Normal, 18.sp),
        caption1 = style(12.sp, FontWeight.Normal, 16.sp),
        caption2 = style(11.sp, FontWeight.Normal, 25.sp),
    )
}
