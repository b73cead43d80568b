/*
 * Defines the app's two full colour palettes and the composition local that Compose code reads the
 * active one from, usually through LifeChurchTheme.colors. Each palette fills every group of
 * LifeChurchColors and sets isLight, so callers can tell the two apart. Colours are 0xAARRGGBB
 * literals, and all of them here are fully opaque. Many groups take positional arguments, which
 * bind by their constructors' parameter order, so the meaning of each position comes from those
 * constructors.
 */
@file:JvmName("LifeChurchColorsKt")

package church.life.app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// The dark palette below takes its parts in this same order, so a slot added to one palette must
// be added to the other.
val LightLifeChurchColors = LifeChurchColors(
    canvas = LifeChurchColors.Canvas(Color(0xFFFFFFFF), Color(0xFFF2F2F7), Color(0xFFFFFFFF), Color(0xFFF2F2F6)),
    text = LifeChurchColors.Text(Color(0xFF000000), Color(0xFF3D3D40), Color(0xFFFFFFFF)),
    buttons = LifeChurchColors.Buttons(
        primary = LifeChurchColors.Buttons.Primary(Color(0xFF000000), Color(0xFFFFFFFF)),
        secondary = LifeChurchColors.Buttons.Secondary(Color(0xFF9A9AA2), Color(0xFF000000)),
        disabled = LifeChurchColors.Buttons.Disabled(Color(0xFFD2D2D9), Color(0xFF3D3D40)),
        ghost = LifeChurchColors.Buttons.Ghost(Color(0xFFF7F7FA), Color(0xFFFFFFFF), Color(0xFF000000)),
    ),
    switch = LifeChurchColors.Switch(LifeChurchColors.Switch.Primary(Color(0xFF09C1A1), Color(0xFFF7F7FA))),
    icons = LifeChurchColors.Icons(Color(0xFF000000), Color(0xFF9A9AA2)),
    separator = Color(0xFFE8E8EE),
    placeholder = Color(0xFFD2D2D9),
    // The dark palette uses each label pair here in reverse.
    labels = LifeChurchColors.Labels(
        blue = LifeChurchColors.Labels.Blue(Color(0xFFDDF7FD), Color(0xFF12718D)),
        green = LifeChurchColors.Labels.Green(Color(0xFFDAF7F2), Color(0xFF0F7B6A)),
        red = LifeChurchColors.Labels.Red(Color(0xFFFFE9E1), Color(0xFFAD3612)),
        yellow = LifeChurchColors.Labels.Yellow(Color(0xFFFFF7E0), Color(0xFF916700)),
    ),
    // givingGreen and greenShade repeat the switch's checked colour; the dark palette does the same.
    utility = LifeChurchColors.Utility(
        Color(0xFF009ECC), Color(0xFF09C1A1), Color(0xFF09C1A1), Color(0xFFE33300), Color(0xFFFFBA0C), Color(0xFF615AFA),
    ),
    isLight = true,
)

/**
 * Mirrors the light palette slot for slot. The label pairs are swapped, and the utility's second
 * and third colours again equal the switch's checked colour. Several values are the same in both
 * palettes: the secondary button's first colour, the icons' second colour and the last utility
 * colour. The ghost button's first two colours are identical here but differ in the light palette.
 */
val DarkLifeChurchColors = LifeChurchColors(
    canvas = LifeChurchColors.Canvas(Color(0xFF1A1A1C), Color(0xFF000000), Color(0xFF2C2C2D), Color(0xFF1C1C1D)),
    text = LifeChurchColors.Text(Color(0xFFFFFFFF), Color(0xFFD2D2D9), Color(0xFF000000)),
    buttons = LifeChurchColors.Buttons(
        primary = LifeChurchColors.Buttons.Primary(Color(0xFFD2D2D9), Color(0xFF000000)),
        secondary = LifeChurchColors.Buttons.Secondary(Color(0xFF9A9AA2), Color(0xFFFFFFFF)),
        disabled = LifeChurchColors.Buttons.Disabled(Color(0xFF606064), Color(0xFFD2D2D9)),
        ghost = LifeChurchColors.Buttons.Ghost(Color(0xFF2D2D2E), Color(0xFF2D2D2E), Color(0xFFFFFFFF)),
    ),
    switch = LifeChurchColors.Switch(LifeChurchColors.Switch.Primary(Color(0xFF23E0BF), Color(0xFFD2D2D9))),
    icons = LifeChurchColors.Icons(Color(0xFFFFFFFF), Color(0xFF9A9AA2)),
    separator = Color(0xFF3D3D40),
    placeholder = Color(0xFF2D2D2E),
    labels = LifeChurchColors.Labels(
        blue = LifeChurchColors.Labels.Blue(Color(0xFF12718D), Color(0xFFDDF7FD)),
        green = LifeChurchColors.Labels.Green(Color(0xFF0F7B6A), Color(0xFFDAF7F2)),
        red = LifeChurchColors.Labels.Red(Color(0xFFAD3612), Color(0xFFFFE9E1)),
        yellow = LifeChurchColors.Labels.Yellow(Color(0xFF916700), Color(0xFFFFF7E0)),
    ),
    utility = LifeChurchColors.Utility(
        Color(0xFF00B3E5), Color(0xFF23E0BF), Color(0xFF23E0BF), Color(0xFFF5441D), Color(0xFFFFCD4F), Color(0xFF615AFA),
    ),
    isLight = false,
)

// A static local does not track reads, so providing a different palette recomposes the whole
// subtree under the provider. Reads with no provider get the all-defaults fallback, not either
// palette.
val LocalLifeChurchColors = staticCompositionLocalOf { LifeChurchColors() }
