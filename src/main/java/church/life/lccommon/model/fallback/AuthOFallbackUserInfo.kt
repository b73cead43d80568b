package church.life.lccommon.model.fallback

data class AuthOFallbackUserInfo(
        /** The first name to display. */
        private val firstName: String,

        /** The last name to display. */
        private val lastName: String,

        /** The email address to display. */
        internal val email: String,

        /**The URL of the user's avatar. */
        internal val avatarUrl: String,
) {
  /**
   * Empty names are dropped before joining, so a missing first or last name leaves no stray space.
   */
  internal val fullName
    get() = listOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(separator = " ").trim()

  internal val hasFullName
    get() = fullName.isNotBlank()
}
