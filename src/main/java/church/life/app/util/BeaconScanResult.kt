/*
 * Pairs a found beacon major id with the scan time spent finding it.
 */
package church.life.app.util

data class BeaconScanResult(
    val bluetoothId: Int,
    val timeSpentOnScanMs: Long,
)
