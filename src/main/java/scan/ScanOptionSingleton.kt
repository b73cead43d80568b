/*
 * A fieldless ScanOption whose instances all count as equal: copies are fresh instances, and
 * comparison gives 0 only against another instance of this class, -1 otherwise.
 */
package scan

internal class ScanOptionSingleton : ScanOption {
    fun duplicate(): ScanOptionSingleton {
        return ScanOptionSingleton()
    }

    fun compareWith(other: ScanOption): Int {
        return if (other is ScanOptionSingleton) {
            0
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
        return (other as? ScanOptionSingleton) != null
    }

    /**
     * One hash shared by all instances keeps hashing in line with equals.
     */
    override fun hashCode(): Int {
        return ScanOptionSingleton::class.java.hashCode()
    }
}
