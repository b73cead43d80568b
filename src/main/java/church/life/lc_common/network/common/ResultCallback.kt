/*
 * Shorthand for a callback function that takes a Result and returns nothing.
 */
package church.life.lc_common.network.common

typealias ResultCallback<T> = (Result<T>) -> Unit
