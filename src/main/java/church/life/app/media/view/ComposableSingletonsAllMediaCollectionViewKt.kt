/*
 * Keeps two composable lambdas for the all-media collection screen as single shared instances. One
 * renders the whole AllMediaCollectionView and the other draws a back chevron; each is keyed by
 * the integer in its name and is untracked.
 */
package church.life.app.media.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import church.life.app.R
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.media.MediaType

// Shared composable lambda instances used by AllMediaCollectionView.
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsAllMediaCollectionViewKt {
    internal val `lambda$1684168427`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1684168427,
            false,
            @Composable {
                // Opens the view on the MESSAGES media type by passing that type's slug. The empty
                // trailing lambda ignores whatever the view reports.
                AllMediaCollectionView(MediaType.MESSAGES.slug) {}
            },
        )

    internal val `lambda$1734341525`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1734341525,
            false,
            @Composable {
                // "Back Button" is the accessibility label, and the tint follows the theme's
                // primary icon color.
                Icon(
                    painterResource(R.drawable.ic_left_chevron_carrot),
                    "Back Button",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )
}
