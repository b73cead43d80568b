package church.life.app.media.view

// Default content type: every item maps to null.
internal object ResourceGroupNullKey : ((Any?) -> Any?) {
    /**
     * Stateless singleton, so one instance serves every list.
     */
    override fun invoke(p1: Any?): Any? = null
}
