/*
 * Accepts a digit string only when its Luhn total is a multiple of 10; an empty string is
 * rejected.
 */
package app.card.validation

object LuhnValidator : PanValidator {
    private fun doubleDigitSum(num: Int): Int {
        val doubled = num * 2
        return if (doubled > 9) doubled - 9 else doubled
    }

    override fun isValid(pan: String): Boolean {
        if (pan.isEmpty()) return false
        var sum = pan.takeLast(1).toInt() // last number is not doubled
        // Indices with this parity are every second digit counting left from the last one, so
        // those digits are doubled; for example, 7 becomes 14 minus 9, which is 5.
        val parity = pan.length % 2
        for (i in 0..<pan.length - 1) {
            sum += if (i % 2 == parity) {
                doubleDigitSum(Character.getNumericValue(pan[i]))
            } else {
                Character.getNumericValue(pan[i])
            }
        }
        return sum % 10 == 0
    }
}
