/*
 * Keeps the composable lambdas for the message video screen as shared instances, so none is
 * reallocated on recomposition. Most take only the composer and change flags. Several also take a
 * leading argument: SnackbarData for snackbar content, LazyItemScope for list items and RowScope
 * for row content. Each of these ignores its scope and uses only the data it is given. Together
 * they cover the whole MessageVideoView, header rows, a call-to-action label, a divider, a
 * snackbar, icons and one empty block.
 */
package church.life.app.media.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.app.theme.LifeChurchTheme

// Shared composable lambda instances used by MessageVideoView.
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsMessageVideoViewKt {
    internal val `lambda$1353606107`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1353606107,
            false,
            @Composable {
                // Back chevron, labelled for accessibility and tinted with the primary icon color.
                Icon(
                    painterResource(R.drawable.ic_left_chevron_carrot),
                    "Back Button",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$-1908500281`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1908500281,
            false,
            @Composable {
                // Icon labelled "Audio Player" for accessibility and tinted with the primary icon
                // color.
                Icon(
                    painterResource(R.drawable.ic_listen_black_24_dp),
                    "Audio Player",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$1137799532`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1137799532,
            false,
            @Composable {
                // Labelled "Settings" here, while the other media screens label the same
                // ic_settings drawable "Media Settings".
                Icon(
                    painterResource(R.drawable.ic_settings),
                    "Settings",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$1390735011`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1390735011,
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

    internal val `lambda$-1392153883`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1392153883,
            false,
            @Composable {
                // Obtains the MessageVideoViewModel from the nearest ViewModelStoreOwner and
                // renders the full view with an empty trailing lambda.
                MessageVideoView(viewModel<MessageVideoViewModel>()) {}
            },
        )

    /**
     * Receives the SnackbarData to show and passes it to Snackbar, which takes its message and
     * action from it. The "SnackBar" test tag lets UI tests find it, and the background uses the
     * primary button background color.
     */
    internal val `lambda$1928466538`: Function3<SnackbarData, Composer, Int, Any?> =
        composableLambdaInstance(
            1928466538,
            false,
            @Composable { data: SnackbarData ->
                Snackbar(data, Modifier.testTag("SnackBar"), containerColor = LifeChurchTheme.colors.buttons.primary.background)
            },
        )

    /**
     * List item content that ignores its LazyItemScope and shows the media resources heading,
     * uppercased with locale-independent rules.
     */
    internal val `lambda$-926919286`: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            -926919286,
            false,
            @Composable { _: LazyItemScope ->
                MessageVideoHeaderView(stringResource(R.string.media_resources_header).uppercase())
            },
        )

    /**
     * Renders nothing.
     */
    internal val `lambda$-981815718`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-981815718, false, @Composable {})

    /**
     * Has the same shape as the resources header but shows the more-from-this-series heading.
     */
    internal val `lambda$-1179873659`: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            -1179873659,
            false,
            @Composable { _: LazyItemScope ->
                MessageVideoHeaderView(stringResource(R.string.more_from_this_series).uppercase())
            },
        )

    /**
     * Content for a RowScope slot. It nests its own Row to put a 4 dp gap between the icon and the
     * text and to center both vertically.
     */
    internal val `lambda$-578571281`: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(
            -578571281,
            false,
            @Composable { _: RowScope ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // contentDescription is null, so accessibility services skip the icon and the
                    // text beside it carries the meaning. The icon is fixed at 24 dp and tinted to
                    // match the button text.
                    Icon(
                        painter = painterResource(R.drawable.ic_raised_hand_icon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = LifeChurchTheme.colors.buttons.primary.text,
                    )
                    // Uses the primary button text color and the headline style from
                    // LifeChurchTheme, so it matches the icon tint beside it.
                    Text(
                        text = stringResource(R.string.button_media_take_a_next_step),
                        color = LifeChurchTheme.colors.buttons.primary.text,
                        style = LifeChurchTheme.typography.headline,
                    )
                }
            },
        )

    /**
     * List item content that ignores its scope and draws a single Divider in the theme's separator
     * color.
     */
    internal val `lambda$1314379507`: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            1314379507,
            false,
            @Composable { _: LazyItemScope ->
                Divider(
                    color = LifeChurchTheme.colors.separator,
                )
            },
        )
}
