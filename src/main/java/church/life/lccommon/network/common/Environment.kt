/*
 * Names the deployment environments and parses one from text.
 */
package church.life.lccommon.network.common

enum class Environment(val value: String) {
    PRODUCTION("Production"),
    STAGING("Staging"),
    DEVELOPMENT("Dev");

    companion object {
        /**
         * Matches constant names, not values, ignoring case, so null or unmatched input such as
         * "Dev" yields PRODUCTION.
         */
        fun from(name: String?): Environment {
            return name?.let {
                values().find { it.name.equals(name, ignoreCase = true) }
            } ?: PRODUCTION
        }
    }
}
