package church.life.app.media.view

/**
 * Returns null for any item.
 */
internal object MediaSectionNullKey : (Any?) -> Any? {
    /**
     * Every section gets the same null key, so no section has its own identity.
     */
    override operator fun invoke(it: Any?): Any? = null
}
