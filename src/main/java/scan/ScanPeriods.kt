package scan

/**
 * Scan periods configuration
 */
public data class ScanPeriods(
    val foregroundScanPeriodMillis: Long = 1100,
    val foregroundBetweenScanPeriodMillis: Long = 0,
    val backgroundScanPeriodMillis: Long = 30000,
    val backgroundBetweenScanPeriodMillis: Long = 0
)
