/*
 * Keeps the composable lambdas for the downloads list as shared instances. They cover the whole
 * DownloadsListView, an uppercase title, and settings and back icons. Each is created once, keyed
 * by the integer in its name, and is untracked because it reads no captured value.
 */
package church.life.app.media.view

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.media.viewmodel.DownloadsListViewModel
import church.life.app.theme.LifeChurchTheme

// Shared composable lambda instances used by DownloadsListView.
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsDownloadsListViewKt {
    internal val `lambda$2125663887`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            2125663887,
            false,
            @Composable {
                // viewModel() returns the DownloadsListViewModel held by the nearest
                // ViewModelStoreOwner and creates it on the first request, so repeated
                // compositions share one instance. The trailing lambda is empty.
                DownloadsListView(viewModel<DownloadsListViewModel>()) {}
            },
        )

    internal val `lambda$872117986`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            872117986,
            false,
            @Composable {
                // Kotlin's uppercase() uses locale-independent rules, so a title such as
                // "Downloads" becomes "DOWNLOADS" under every language setting. The color is the
                // theme's primary text color.
                Text(stringResource(R.string.downloads).uppercase(), color = LifeChurchTheme.colors.text.primary)
            },
        )

    internal val `lambda$1934636020`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1934636020,
            false,
            @Composable {
                // Settings icon labelled "Media Settings" for accessibility.
                Icon(
                    painterResource(R.drawable.ic_settings),
                    "Media Settings",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )

    internal val `lambda$-1328840349`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1328840349,
            false,
            @Composable {
                // Back chevron tinted with the theme's primary icon color.
                Icon(
                    painterResource(R.drawable.ic_left_chevron_carrot),
                    "Back Button",
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            },
        )
}
