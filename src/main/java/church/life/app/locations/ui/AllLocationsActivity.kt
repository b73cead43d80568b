/*
 * Hosts the all-locations screen as a Compose activity. It applies the app theme, tells the shared
 * view model when the screen appears, and gives AllLocationsView a top bar whose back button
 * closes the activity.
 */
package church.life.app.locations.ui

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.app.locations.view.AllLocationsView
import church.life.lccommon.viewmodel.events.onLocationsAppear

class AllLocationsActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                // Keyed on Unit, so the event fires once each time this content enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) { AppViewModel.model.onLocationsAppear() }
                AllLocationsView {
                    // Remembered per activity, so recompositions keep passing the same callback
                    // instance to the top bar.
                    val onFinish = remember(this@AllLocationsActivity) { { finish() } }
                    AllLocationsTopBarView(
                        onBack = onFinish,
                    )
                }
            }
        }
    }

    @Composable
    private fun AllLocationsTopBarView(
        onBack: () -> Unit,
    ) {
        LCTopAppBar(
            title = stringResource(id = R.string.locations_all_title),
            navigationButton = LCTopAppBar.NavigationButton.Back(onBack),
            contentPadding = PaddingValues(0.dp),
            backgroundColor = LifeChurchTheme.colors.canvas.primary,
        )
    }
}
