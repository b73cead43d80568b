/*
 * Builds a developer screen of experiment actions and toggles that read from and write to the
 * shared AppViewModel.model. ExperimentsView collects the model's state flow, then lays out a lazy
 * list whose rows fire model events, open an activity, or show a switch bound to a state field.
 * Switch rows are controlled, so a flip appears only after the model emits state with the new
 * value. Some events run inside coroutines from a composition-scoped scope, while others are
 * called directly from the click handler. ExperimentItemButton and ExperimentItemCard are the
 * shared row builders the list reuses.
 */
package church.life.app.profile.developerMenu

import android.content.Intent
import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.menu.ItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents.startActivity
import church.life.app.profile.developerMenu.experiment.beacon.BeaconScanExperimentActivity
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.events.onMilestonesEnroll
import church.life.lccommon.viewmodel.events.onPrivacyCheckAppear
import church.life.lccommon.viewmodel.events.onRevertPrivacyCheckAppear
import church.life.lccommon.viewmodel.events.onRevertTapAgreePrivacyPolicy
import church.life.lccommon.viewmodel.events.onTapAgreePrivacyPolicy
import church.life.lccommon.viewmodel.events.onUnenroll
import church.life.lccommon.viewmodel.events.updateAutoCheckInEnabled

import kotlinx.coroutines.launch

@Composable
fun ExperimentsView(
    onBackClick: () -> Unit
) {
    // Coroutines launched from click handlers through this scope are cancelled once
    // ExperimentsView leaves composition, so a long suspend event can stop partway if the user
    // navigates back.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, and reading value here makes the
    // whole screen recompose on each new state.
    val state = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value

    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.experiments),
                navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) {
        // Applying the Scaffold inner padding keeps the first rows from sitting under the top bar.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(16.dp)
        ) {
            item { }

            item { }

            item { }

            item {
                // The enroll event runs inside a launched coroutine and receives the model as an
                // argument, unlike the unenroll row, which calls its event directly.
                ExperimentItemButton(
                    title = "Enroll Milestones",
                    onClick = {
                        scope.launch { onMilestonesEnroll(AppViewModel.model) }
                    }
                )
            }

            item {
                // onUnenroll runs synchronously on the click, and the toast appears right after it
                // returns, with no check of the resulting state.
                ItemCard(
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "Unenroll Milestones",
                                style = LifeChurchTheme.typography.headline,
                                color = LifeChurchTheme.colors.text.primary
                            )
                        }
                    },
                    onClick = {
                        AppViewModel.model.onUnenroll()
                        Toast.makeText(context, "Milestones was disabled", Toast.LENGTH_SHORT).show()
                    }
                )
            }

            item {
                // An explicit intent built from the current context opens the beacon scan activity
                // through the app's startActivity helper rather than the context's own method.
                ItemCard(
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "Beacon Local Scan",
                                style = LifeChurchTheme.typography.headline,
                                color = LifeChurchTheme.colors.text.primary
                            )
                        }
                    },
                    onClick = {
                        startActivity(context, Intent(context, BeaconScanExperimentActivity::class.java))
                    }
                )
            }

            item { }

            item {
                // Checked mirrors state.isAutoCheckInEnabled, and the new switch value is handed
                // straight to updateAutoCheckInEnabled.
                ExperimentItemCard(
                    title = "Auto Check-In",
                    checked = state.isAutoCheckInEnabled,
                    onCheckedChange = { AppViewModel.model.updateAutoCheckInEnabled(it) }
                )
            }
            item {
                ExperimentItemCard(
                    title = "Privacy Policy Agreement",
                    checked = state.dataPrivacy.hasAgreedPrivacyPolicy,
                    onCheckedChange = {
                        if (it) {
                            // Agreeing runs the event in a coroutine, but reverting is a direct
                            // call, so the two directions are asymmetric; either way the switch
                            // follows hasAgreedPrivacyPolicy once state updates.
                            scope.launch { AppViewModel.model.onTapAgreePrivacyPolicy() }
                        } else {
                            AppViewModel.model.onRevertTapAgreePrivacyPolicy()
                        }
                    }
                )
            }

            item {
                ExperimentItemCard(
                    title = "Has Presented Privacy Check",
                    checked = state.dataPrivacy.hasPresentedPrivacyCheck,
                    onCheckedChange = {
                        if (it) {
                            // Both directions here are plain synchronous calls, so no coroutine is
                            // involved in toggling hasPresentedPrivacyCheck.
                            AppViewModel.model.onPrivacyCheckAppear()
                        } else {
                            AppViewModel.model.onRevertPrivacyCheckAppear()
                        }
                    }
                )
            }
        }
    }
}

@Composable
internal fun ExperimentItemButton(
    title: String,
    onClick: () -> Unit
) {
    // A full-width tappable card with a single title, using the same 16 by 10 dp padding as the
    // switch rows so the list lines up.
    ItemCard(
        modifier = Modifier.fillMaxWidth(),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    style = LifeChurchTheme.typography.headline,
                    color = LifeChurchTheme.colors.text.primary
                )
            }
        },
        onClick = onClick
    )
}

@Composable
internal fun ExperimentItemCard(
    title: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?
) {
    // No onClick is given to the card, so only the Switch reacts to taps; passing null for
    // onCheckedChange leaves the switch showing checked but not responding to the user.
    ItemCard(
        modifier = Modifier.fillMaxWidth(),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    style = LifeChurchTheme.typography.headline,
                    color = LifeChurchTheme.colors.text.primary
                )
                Switch(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = LifeChurchTheme.colors.switch.primary.checkedThumb,
                        checkedTrackColor = LifeChurchTheme.colors.switch.primary.checkedThumb.copy(alpha = 0.38f),
                        uncheckedThumbColor = LifeChurchTheme.colors.switch.primary.uncheckedThumb,
                        uncheckedTrackColor = LifeChurchTheme.colors.separator.copy(alpha = 1f),
                        uncheckedBorderColor = Color.Transparent
                    )
                )
            }
        }
    )
}

@Preview
@Composable
private fun MyGivingViewPreview() {
    // The preview supplies a no-op back handler but still reads the live AppViewModel.model state
    // inside the theme.
    LifeChurchTheme {
        ExperimentsView { }
    }
}
