/*
 * Holds either a success value, possibly null, or a Failure wrapping an ApiError, and tells the
 * two apart by type rather than by a flag.
 */
package church.life.lccommon.network.common

data class ApiResult<T>(private val value: Any?) {

    class Failure(val error: ApiError)

    companion object {

        fun <T> success(value: T) =
            ApiResult<T>(value)

        fun <T> failure(error: ApiError) =
            ApiResult<T>(Failure(error))
    }

    val isSuccess get() = value !is Failure

    fun errorOrNull() =
        if (value is Failure) {
            value.error
        } else {
            null
        }

    fun getOrNull() =
        if (isSuccess) {
            @Suppress("UNCHECKED_CAST")
            value as T?
        } else {
            null
        }

    /**
     * Throws for a null value even on success, so a success with no body fails here; a Failure
     * throws its ApiError.
     */
    val orThrowError: T get() {
        when {
            value == null -> throw IllegalStateException("Value is null")
            isSuccess -> @Suppress("UNCHECKED_CAST") return value as T
            value is Failure -> throw value.error
        }

        throw IllegalStateException("Unknown error")
    }
}
