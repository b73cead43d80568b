/*
 * Passes a successful result's value to block, ignoring its return, and then returns the error, if
 * any.
 */
@file:JvmName("SerializedStoreKt")

package church.life.lc_common.persistence

import church.life.lc_common.network.common.ApiResult

fun <T> ApiResult<T>.process(block: (T) -> Any?): Throwable? {
    getOrNull()?.let { block(it) }
    return errorOrNull()
}
