/*
 * Home login prompt variants, each keyed by a string value that from() matches exactly.
 */
package church.life.lccommon.model.config

enum class LoginPromptHomeVariant(val value: String) {
    BASELINE("Baseline"),
    VARIANT_A("Variant A (animated)"),
    VARIANT_B("Variant B (scrolling)");

    companion object {
        fun from(s: String?): LoginPromptHomeVariant {
            // Null or unmatched input, such as "Variant C", falls back to BASELINE.
            return LoginPromptHomeVariant.entries.firstOrNull { it.value == s } ?: BASELINE
        }
    }
}
