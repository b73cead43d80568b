/*
 * Lists the features that may require a newer app; the only constant never asks for an update.
 */
package church.life.app.util

enum class Feature {
    ROCK_PROFILE_API {
        override fun needsUpdate(): Boolean = false
    }
    ;

    abstract fun needsUpdate(): Boolean
}
