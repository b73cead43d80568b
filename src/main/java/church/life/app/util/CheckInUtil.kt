/*
 * Caches the signed-in user's name and check-in barcode in private shared preferences, draws that
 * barcode as a padded QR bitmap, and runs attendance check-in by beacons, by location, or by
 * beacons with location as a fallback. updateNameAndBarcodeFromUser fills the cache from the
 * logged-in user, clear empties it, and generateBarcode reads the cached barcode on every call.
 * Each check-in attempt calls AppViewModel.model.onCheckingAttendance between starting and
 * stopping beacon scanning or location updates. A shared flag makes a new check-in request return
 * at once while an earlier one is still running.
 */
package church.life.app.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.viewmodel.appstate.isBluetoothCheckInEnabled
import church.life.lccommon.viewmodel.events.clearCurrentLocation
import church.life.lccommon.viewmodel.events.onCheckingAttendance

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

import java.util.Hashtable
import java.util.concurrent.atomic.AtomicBoolean

@Instrumented
object CheckInUtil {

    /**
     * Set for the whole of tryToCheckInUsingBeaconsOrLocation. It is reset in a finally block so
     * that a thrown exception cannot block later check-ins.
     */
    private val isCheckingIn = AtomicBoolean(false)

    @JvmStatic
    fun clear() {
        // Clearing sets the name to an empty string and the barcode to null, so generateBarcode
        // returns null afterwards.
        fullName = ""
        barcode = null
    }

    var barcode: String?
        get() {
            // Each access reads the preferences again. apply() updates the in-memory value at once
            // and writes to disk in the background.
            return preferences.getString("f1_barcode", null)
        }
        set(value) {
            preferences.edit().putString("f1_barcode", value).apply()
        }

    var fullName: String?
        get() {
            // Returns an empty string, not null, when no name has been stored.
            return preferences.getString("user_full_name", "")
        }
        set(value) {
            preferences.edit().putString("user_full_name", value).apply()
        }


    /* ==========   Barcode generation    ============= */

    @JvmStatic
    fun generateBarcode(width: Int, height: Int, xMargin: Int, yMargin: Int): Bitmap? {
        val content = barcode
        // A null barcode and an empty barcode both produce no bitmap.
        content ?: return null
        if (content.isNotEmpty()) {
            try {
                val hintMap: MutableMap<EncodeHintType, String> = Hashtable(2)
                hintMap[EncodeHintType.CHARACTER_SET] = "UTF-8"
                // With a zero margin the quiet zone comes only from the xMargin and yMargin
                // padding that convertMatrixToBitmap adds.
                hintMap[EncodeHintType.MARGIN] = "0"
                val writer = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hintMap)!!
                return convertMatrixToBitmap(writer, xMargin, yMargin)
            } catch (e: WriterException) {
                LogInstrumentation.e("CheckInUtil", "Error writing: $e")
            }
        }

        return null
    }

    private fun convertMatrixToBitmap(matrix: BitMatrix, xPadding: Int, yPadding: Int): Bitmap {
        // Example: a 100x100 matrix with xPadding 8 and yPadding 4 gives a 116x108 bitmap. Pixel
        // (8,4) maps to matrix cell (0,0), and x values from 108 up are white.
        val width = matrix.width + xPadding * 2
        val height = matrix.height + yPadding * 2
        // RGB_565 stores no alpha channel, so every pixel is opaque.
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val color = when {
                    x < xPadding -> Color.WHITE
                    x >= width - xPadding -> Color.WHITE
                    y < yPadding -> Color.WHITE
                    y >= height - yPadding -> Color.WHITE
                    else -> if (matrix[x - xPadding, y - yPadding]) Color.BLACK else Color.WHITE
                }
                result.setPixel(x, y, color)
            }
        }
        return result
    }


    /* ============    Saving name and barcode to cache ========== */

    fun updateNameAndBarcodeFromUser() {
        // With no logged-in user, the cached values stay as they are.
        val user = AccountUtil.loggedInUser ?: return
        fullName = user.fullName
        barcode = user.checkInBarcode
    }


    /* ====== Logic to actually do the check-in (handle all the special cases) ======== */
    // This checks into an event with beacons if BT check-in is enabled and BT permissions has
    // been granted. If beacons find no attendance group, it falls back to location.

    suspend fun tryToCheckInUsingBeaconsOrLocation(context: Context?,
                                                   isBeacon: Boolean,
                                                   isManual: Boolean = false,
                                                   checkPermissions: Boolean = false) {
        // Prevent - letting a check-in go twice
        if (isCheckingIn.get()) return
        isCheckingIn.set(true)
        try {
        // Lazy, so the Bluetooth setting and the permission check are evaluated only when the
        // first two branches are not taken.
        val skipLocation = lazy {
            AppViewModel.model.stateFlow.value.isBluetoothCheckInEnabled &&
                BeaconScanUtil.hasPermissionsForBeaconScan(checkPermissions)
        }

        // The beacon path checks attendance at once with the beacon flag set, without starting a
        // scan.
        if (isBeacon) {
            AppViewModel.model.onCheckingAttendance(true, isManual)
        } else if (SettingsUtil.forceBluetoothDetection) {
            // The stored location is cleared before the beacon-only attempt.
            AppViewModel.model.clearCurrentLocation()
            tryToCheckInUsingBeacons(false, isManual)
        } else if (!skipLocation.value) {
            tryToCheckInUsingLocation(context, false, isManual)
        } else {
            tryToCheckInUsingBeacons(false, isManual)
            // Location is tried only when the beacon attempt leaves no attendance group in the
            // state.
            if (AppViewModel.model.stateFlow.value.milestones.attendanceGroup == null) {
                tryToCheckInUsingLocation(context, false, isManual)
            }
        }
        } finally {
            isCheckingIn.set(false)
        }
    }

    private suspend fun tryToCheckInUsingBeacons(isBeacon: Boolean, isManual: Boolean) {
        // stopScanning runs only if onCheckingAttendance returns normally, because no finally
        // block follows.
        BeaconScanUtil.startScanning()
        AppViewModel.model.onCheckingAttendance(isBeacon, isManual)
        BeaconScanUtil.stopScanning()
    }

    private suspend fun tryToCheckInUsingLocation(context: Context?, isBeacon: Boolean, isManual: Boolean) {
        // A null context falls back to the application context.
        LocationUtil.startUpdatingCurrentCoordinate(context ?: ContextUtil.getApplicationContext())
        AppViewModel.model.onCheckingAttendance(isBeacon, isManual)
        LocationUtil.stopUpdatingCurrentCoordinate()
    }


    /* ============  Preferences =========== */

    private val preferences: SharedPreferences get() = ContextUtil.getApplicationContext().getSharedPreferences("Geofences", Context.MODE_PRIVATE)
}
