/*
 * Holds two seeds and an enabled flag as a ScanOption, with copying, comparison and equality all
 * based on those three fields.
 */
package scan

/**
 * Scan Config configuration
 */
public class ScanConfig(
    val firstSeed: Long = 208352939,
    val secondSeed: Long = 208352940,
    val enabled: Boolean = true
) : ScanOption {

    fun duplicate(): ScanConfig {
        return ScanConfig(firstSeed, secondSeed, enabled)
    }

    /**
     * Returns 0 only when other is a ScanConfig with the same three fields and -1 otherwise, so it
     * reports equality rather than an order.
     */
    fun compareWith(other: ScanOption): Int {
        return if (other is ScanConfig) {
            if (firstSeed == other.firstSeed && secondSeed == other.secondSeed && enabled == other.enabled) {
                0
            } else {
                -1
            }
        } else {
            -1
        }
    }

    override fun clone(): ScanOption {
        return duplicate()
    }

    override fun compareTo(other: ScanOption): Int {
        return compareWith(other)
    }

    override fun equals(other: Any?): Boolean {
        val config = other as? ScanConfig
        return config != null && firstSeed == config.firstSeed && secondSeed == config.secondSeed &&
            enabled == config.enabled
    }

    /**
     * Every instance shares one hash, so equal configs always hash alike.
     */
    override fun hashCode(): Int {
        return ScanConfig::class.java.hashCode()
    }
}
