package church.life.lccommon.persistence

import church.life.lccommon.network.common.ApiResult

/**
 * Invokes [block] with the success value of [this] [ApiResult] (when present) and returns
 * its error, or null when there is none
 */
internal fun <T> ApiResult<T>.process(block: (T) -> Unit): Throwable? {
    // The block runs only when a value is present; the error is returned either way.
    getOrNull()?.let { block(it) }
    return errorOrNull()
}
