/*
 * A key or type function that returns null for every item.
 */
package church.life.app.media.view

internal object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
