/*
 * Keeps the composable lambdas for the media collection detail screen as shared instances. They
 * cover the full MediaCollectionDetailView, an empty block, and back, settings and share icons
 * tinted from LifeChurchTheme. Each is built once with the integer from its name as its key and is
 * untracked, since none captures outer values.
 */
package church.life.app.media.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

// Shared composable lambda instances used by MediaCollectionDetailView.
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsMediaCollectionDetailViewKt {
    internal val `lambda$-1741145393`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1741145393,
            false,
            @Composable {
                // Passes the fixed identifier string "563" as the collection to show. The empty
                // trailing lambda discards the view's callback.
                MediaCollectionDetailView("563") {}
            },
        )

    /**
     * Renders nothing.
     */
    internal val `lambda$1849094472`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1849094472, false, @Composable {})

    internal val `lambda$573313801`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            573313801,
            false,
            @Composable {
                // Back chevron. Its label is read by accessibility services, not drawn.
                Icon(
                    painterResource(R.drawable.ic_left_chevron_carrot),
                    "Back Button",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$1730629850`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1730629850,
            false,
            @Composable {
                // Settings icon labelled "Media Settings", matching the label the other media
                // screens use for this drawable.
                Icon(
                    painterResource(R.drawable.ic_settings),
                    "Media Settings",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$345419729`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            345419729,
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
}
