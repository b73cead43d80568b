/*
 * Base for repositories, where clear does nothing unless a subclass overrides it to drop its
 * cached data.
 */
package church.life.lc_common.repositories

abstract class RepositoryBase {
    open fun clear() {

    }
}
