/*
 * Keeps the composable lambdas for the audio player as shared instances, each created once when
 * the object loads. Each is keyed by the integer in its name and is created untracked, since none
 * captures a local value. Together they cover the whole AudioPlayerView, a set of icons tinted by
 * LifeChurchTheme, an "off" label and one block that renders nothing.
 */
package church.life.app.media.view

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.theme.LifeChurchTheme
import church.life.app.theme.LightLifeChurchColors

// Shared composable lambda instances used by AudioPlayerView.
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsAudioPlayerViewKt {
    internal val `lambda$-1072802481`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1072802481,
            false,
            @Composable {
                // Renders the player with an empty trailing lambda, so its callback has no effect
                // here.
                AudioPlayerView {}
            },
        )

    internal val `lambda$1862908600`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1862908600,
            false,
            @Composable {
                // Fast-forward icon. The second argument is its accessibility label, not visible
                // text.
                Icon(
                    painterResource(R.drawable.ic_btn_fastforward_arrows),
                    "Fast forward Button",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$303895695`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            303895695,
            false,
            @Composable {
                // Rewind icon, built the same way as the fast-forward one above.
                Icon(
                    painterResource(R.drawable.ic_btn_rewind_arrows),
                    "Rewind Button",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$1036518513`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1036518513,
            false,
            @Composable {
                // Share icon with the theme's primary icon tint.
                Icon(
                    painterResource(R.drawable.ic_share_black_24dp),
                    "Share",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$1643209442`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1643209442,
            false,
            @Composable {
                // Back chevron, labelled "Back Button" for accessibility.
                Icon(
                    painterResource(R.drawable.ic_left_chevron_carrot),
                    "Back Button",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$-172100557`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -172100557,
            false,
            @Composable {
                // The label comes from R.string.off, so it follows the device language. Its color
                // is read from LightLifeChurchColors directly rather than from
                // LifeChurchTheme.colors like the icons here, so it uses the light palette's
                // secondary text color, not the active theme's.
                Text(
                    stringResource(R.string.off),
                    color = LightLifeChurchColors.text.secondary,
                )
            },
        )

    /**
     * Renders nothing and is shared wherever an empty composable block is needed here.
     */
    internal val `lambda$-462865597`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-462865597, false, @Composable {})
}
