package church.life.app.milestones

/** Key callback that yields no key for any item. */
object NullItemKey : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, whatever value it is given.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
