/*
 * Ranges for one beacon region and publishes the major id of a freshly detected beacon into the
 * shared app state. initialize registers a permanent observer on the region's ranged beacons.
 * startScanning clears the stored id and starts ranging, and the observer stores a fresh beacon's
 * major and stops ranging. scanForBeacons wraps that cycle, polling the app state until an id
 * appears or the time runs out. initialize must run first, or ranging results never reach the
 * observer.
 */
package church.life.app.util

import android.Manifest
import android.os.Build
import androidx.lifecycle.Observer
import church.life.app.extensions.hasPermissionsGranted
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.updateCurrentBeaconMajorId
import kotlinx.coroutines.delay
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region

object BeaconScanUtil {

    private val uuid = Identifier.parse("1BA173D1-3123-4B19-B042-14945FBC5FC3")
    private var region = Region("life-church-beacons", uuid, null, null)

    private const val MAX_RANGE_AGE_MILLISECONDS = 10000L
    private val rangingObserver: Observer<Collection<Beacon>> by lazy {
        Observer<Collection<Beacon>> { beacons ->
            val closestBeacon = beacons.firstOrNull()
            val deltaTime = System.currentTimeMillis() - (closestBeacon?.lastCycleDetectionTimestamp ?: 0L)
            // Detections older than this limit are ignored. With no beacon, the fallback timestamp
            // of 0 makes the age huge, so an empty list always counts as too old.
            val isToOld = deltaTime >= MAX_RANGE_AGE_MILLISECONDS
            if (!isToOld && closestBeacon != null) {
                val major = closestBeacon.id2.toInt()
                // The state update is launched asynchronously on the main scope, so pollers may
                // see the new id shortly after ranging stops.
                MainScope().launch {
                    updateCurrentBeaconMajorId(AppViewModel.model, major)
                }
                stopScanning()
            }
        }
    }

    /**
     * Each inner array is checked as one group. For example, API 30 with background scanning
     * needed gives fine location plus background location; there is no Bluetooth scan group, since
     * that starts at API 31.
     */
    private fun getGroupsOfNeededPermissionsForBeaconScan(needsBackgroundScanPermission: Boolean): List<Array<String>> {
        val permissionGroups = mutableListOf<Array<String>>()
        val sdkVersion = Build.VERSION.SDK_INT
        permissionGroups.add(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
        if (sdkVersion >= Build.VERSION_CODES.S) {
            permissionGroups.add(arrayOf(Manifest.permission.BLUETOOTH_SCAN))
        }
        if (needsBackgroundScanPermission && sdkVersion >= Build.VERSION_CODES.Q) {
            permissionGroups.add(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
        }
        return permissionGroups
    }

    private suspend fun resetBeaconsInfo() {
        updateCurrentBeaconMajorId(AppViewModel.model, null)
    }

    fun hasPermissionsForBeaconScan(needsBackgroundScanPermission: Boolean): Boolean {
        val permissionGroups = getGroupsOfNeededPermissionsForBeaconScan(needsBackgroundScanPermission)
        permissionGroups.forEach { permissionGroup ->
            if (!ContextUtil.getApplicationContext().hasPermissionsGranted(permissionGroup)) {
                return false
            }
        }
        return true
    }

    fun initialize() {
        val context = ContextUtil.getApplicationContext()
        val beaconLayout = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"
        val manager = BeaconManager.getInstanceForApplication(context)
        BeaconManager.setDebug(false)
        // Clearing first leaves this parser as the only layout the manager decodes, even if
        // initialize runs again.
        manager.beaconParsers.clear()
        val parser = BeaconParser()
        parser.setBeaconLayout(beaconLayout)
        parser.setHardwareAssistManufacturerCodes(intArrayOf(0x004C))
        manager.beaconParsers.add(parser)
        // Scan cycles last 1.1 s with no pause between them, in the foreground and the background
        // alike.
        manager.foregroundScanPeriod = 1_100L
        manager.foregroundBetweenScanPeriod = 0L
        manager.backgroundScanPeriod = 1_100L
        manager.backgroundBetweenScanPeriod = 0L
        manager.setEnableScheduledScanJobs(false)
        manager.getRegionViewModel(region).rangedBeacons.observeForever(rangingObserver)
    }

    /**
     * Scans for beacons for up to the scan interval, returning early once a beacon major id is set.
     * The bluetooth id found is set on the viewModel.
     */
    suspend fun scanForBeacons(scanIntervalMs: Long): BeaconScanResult? {
        startScanning()
        val checkEveryIntervalMs = 100L
        val earlyExitCheckIntervalMs = 500L
        var scannedTimeMs = 0L
        try {
            while (scannedTimeMs < scanIntervalMs) {
                // For example, with scanIntervalMs of 2000 the state is checked at 500, 600 and so
                // on up to 1900, then once more after the loop at 2000. An id found before 500 is
                // reported at 500.
                if (scannedTimeMs >= earlyExitCheckIntervalMs) {
                    // Stop checking early if a beacon is just found.
                    val milestones = AppViewModel.model.stateFlow.value.milestones
                    milestones.currentBeaconMajorId?.let { beaconMajor ->
                        return BeaconScanResult(beaconMajor, scannedTimeMs)
                    }
                }
                // scannedTimeMs counts delay steps, not wall-clock time, so the reported time is
                // always a multiple of 100.
                scannedTimeMs += checkEveryIntervalMs
                delay(checkEveryIntervalMs)
            }
            // Final check once the scan interval has elapsed.
            val milestones = AppViewModel.model.stateFlow.value.milestones
            val bluetoothId = milestones.currentBeaconMajorId
            if (bluetoothId != null) {
                return BeaconScanResult(bluetoothId, scannedTimeMs)
            } else {
                return null
            }
        } finally {
            // Runs on return, on exception and on coroutine cancellation alike, so ranging stops
            // when the call ends.
            stopScanning()
        }
    }

    suspend fun startScanning() {
        // Clears the previous id first so that a stale value from an earlier scan is not reported
        // as a new find.
        resetBeaconsInfo()
        val manager = BeaconManager.getInstanceForApplication(ContextUtil.getApplicationContext())
        manager.startRangingBeacons(region)
    }

    fun stopScanning() {
        val manager = BeaconManager.getInstanceForApplication(ContextUtil.getApplicationContext())
        manager.stopRangingBeacons(region)
    }

}
