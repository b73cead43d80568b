/*
 * Holds ready-made composable lambdas for the album detail screen. Each is created once, when the
 * object is first accessed, and reused on every later composition instead of being rebuilt. Every
 * value pairs an integer key, which its property name repeats, with a block that captures no outer
 * variable, so each is created with tracked set to false. One block renders the whole
 * AlbumDetailView from mocked data, one renders nothing, and the rest draw icons tinted with the
 * active LifeChurchTheme icon color.
 */
package church.life.app.media.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import church.life.app.R
import church.life.app.media.model.AlbumDetailViewData
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.media.mocked
import church.life.lccommon.model.media.mocked1
import church.life.lccommon.model.media.mocked2
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsChannelButton
import church.life.lccommon.network.magnoliacms.model.mockedList

// Shared composable lambda instances used by AlbumDetailView.
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsAlbumDetailViewKt {
    internal val `lambda$-831266769`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -831266769,
            false,
            @Composable {
                // Builds the view from the mocked MediaCollection, two mocked MediaItem values,
                // the mocked channel button list and false for the last field. The trailing lambda
                // is empty, so whatever the view reports through it is dropped.
                AlbumDetailView(
                    AlbumDetailViewData(
                        MediaCollection.mocked,
                        listOf(MediaItem.mocked1, MediaItem.mocked2),
                        MagnoliaCmsChannelButton.mockedList,
                        false,
                    ),
                ) {}
            },
        )

    /**
     * Emits no UI. It is a shared empty content block, so using it allocates nothing new.
     */
    internal val `lambda$1147032232`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1147032232, false, @Composable {})

    internal val `lambda$2010849001`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            2010849001,
            false,
            @Composable {
                // The string is the contentDescription, which accessibility services announce; it
                // is not drawn on screen.
                Icon(
                    painterResource(R.drawable.ic_left_chevron_carrot),
                    "Back Button",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$-129110095`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -129110095,
            false,
            @Composable {
                // Share icon, with the same accessibility-label and theme-tint rules as the back
                // icon above.
                Icon(
                    painterResource(R.drawable.ic_share_black_24dp),
                    "Share",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$383299386`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            383299386,
            false,
            @Composable {
                // Settings icon labelled "Media Settings" for accessibility and tinted like the
                // other icons.
                Icon(
                    painterResource(R.drawable.ic_settings),
                    "Media Settings",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )
}
