/*
 * Shows a developer screen that runs a time-limited Bluetooth beacon scan and reports the result.
 * The activity collects the app state flow and passes its current beacon major id into the
 * composable, which keeps the scanning flag and the last scan result in its own remembered state.
 * Tapping the scan button runs BeaconScanUtil.scanForBeacons in the composition's coroutine scope,
 * and the result is turned into text, with the campus name looked up in the app state's milestone
 * groups. Leaving the composition stops any scan, and the clear button drops the local result and
 * calls updateCurrentBeaconMajorId with null.
 */
package church.life.app.profile.developerMenu.experiment.beacon

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.BeaconScanResult
import church.life.app.util.BeaconScanUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.network.rock.model.RockCampus
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.events.updateCurrentBeaconMajorId
import kotlinx.coroutines.launch

@Composable
fun BeaconScanExperimentView(beaconId: Int?) {
    val theme = LifeChurchTheme
    var isScanning by remember { mutableStateOf(false) }
    var beaconScanResult by remember { mutableStateOf<BeaconScanResult?>(null) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    // Upper bound in milliseconds for one scan; the button label shows it in seconds.
    val maxDurationMs = 10000L

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.canvas.secondary)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            modifier = Modifier.fillMaxWidth().clickable {
                // Copies the same UUID string that the text below displays, so both literals must
                // change together.
                clipboardManager.setText(AnnotatedString("1BA173D1-3123-4B19-B042-14945FBC5FC3"))
                Toast.makeText(context, "Copied to clipboard!", Toast.LENGTH_SHORT).show()
            },
            text = "Beacons UUID:\n1BA173D1-3123-4B19-B042-14945FBC5FC3\nClick to copy",
            style = theme.typography.body,
            color = theme.colors.text.primary
        )
        Divider(thickness = 1.dp, color = theme.colors.separator)

        // Keyed on Unit, so it is set up once per composition; on dispose it stops any scan still
        // running and clears the flag.
        DisposableEffect(Unit) {
            onDispose {
                BeaconScanUtil.stopScanning()
                isScanning = false
            }
        }

        LCButton(
            text = "Scan for Beacons (Max duration: ${(maxDurationMs / 1000f).toInt()} seconds)",
            style = LCButtonStyle(LCButtonStyle.Style.Primary(), LCButtonStyle.Size.Small),
            onClick = {
                scope.launch {
                    // The flag is set before the suspending scan and cleared after it returns, so
                    // the "Scanning" text shows for exactly the scan's duration.
                    isScanning = true
                    beaconScanResult = BeaconScanUtil.scanForBeacons(maxDurationMs)
                    isScanning = false
                }
            }
        )

        if (isScanning) {
            Text(
                text = "Scanning for beacons...",
                modifier = Modifier.fillMaxWidth(),
                color = theme.colors.text.primary,
                style = theme.typography.body,
                textAlign = TextAlign.Center
            )
        }

        Divider(thickness = 1.dp, color = theme.colors.separator)


        Text(
            text = "Results:",
            modifier = Modifier.fillMaxWidth(),
            color = theme.colors.text.primary,
            style = theme.typography.title2
        )
        // Keyed on beaconScanResult, so the text is rebuilt only when a new result is stored or it
        // is cleared. Inside the let, beaconId is the scanned bluetoothId, not the parameter. If
        // the result or its bluetoothId is null, the placeholder text is used.
        val result by remember(beaconScanResult) {
            mutableStateOf(
                beaconScanResult?.bluetoothId?.let { beaconId ->
                    val currentCampusName = getCampusByBluetoothId(beaconId)?.name
                    var output = "Found beacon with ID: $beaconId"
                    output += "\nCampus Name: $currentCampusName"
                    output += "\nScan time: ${beaconScanResult?.timeSpentOnScanMs} ms"
                    output
                } ?: run {
                    "No beacons found yet"
                }
            )
        }
        Text(
            text = result,
            modifier = Modifier.fillMaxWidth(),
            color = theme.colors.text.primary,
            style = theme.typography.body
        )

        // Shown only while the app state holds a current beacon major id.
        if (beaconId != null) {
            LCButton(
                text = "Clear results",
                style = LCButtonStyle(LCButtonStyle.Style.Ghost1(), LCButtonStyle.Size.Small),
                onClick = {
                    beaconScanResult = null
                    scope.launch {
                        // Runs in the coroutine scope while the local result is cleared at once.
                        updateCurrentBeaconMajorId(AppViewModel.model, null)
                    }
                }
            )
        }
    }
}

/**
 * Returns the campus of the first milestone group whose campusId equals the given id, or null if
 * no group matches. A null id matches only groups whose campusId is also null.
 */
private fun getCampusByBluetoothId(bluetoothId: Int?) : RockCampus? {
    // Reads the state value once at call time, so the lookup is not observed for later changes.
    val appState = AppViewModel.model.stateFlow.value as AppState

    return appState.milestones.groups.firstOrNull{it.campusId == bluetoothId}?.campus
}

/**
 * Beacon scan test of the experiments menu; the beacon id is the one the app state holds.
 */
class BeaconScanExperimentActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                // Collecting with lifecycle awareness makes the view recompose when the app
                // state's currentBeaconMajorId changes, for example after the clear button runs.
                val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
                BeaconScanExperimentView(appState.milestones.currentBeaconMajorId)
            }
        }
    }
}
