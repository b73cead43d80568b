/*
 * Holds either a value or a Failure wrapper in one untyped field. Only the wrapper's type sets
 * isSuccess, so a null success value still counts as a success.
 */
package church.life.lc_common.network.common

data class ApiResult<out T>(
  private val value: Any?
) {

  val isSuccess: Boolean get() = value !is Failure

  fun errorOrNull(): Throwable? =
    when (value) {
      is Failure -> value.error
      else -> null
    }

  @Suppress("UNCHECKED_CAST")
  fun getOrNull(): T? =
    when {
      isSuccess -> value as T
      else -> null
    }

  class Failure(val error: Throwable)

  companion object {
    fun <T> failure(error: Throwable) : ApiResult<T> {
      return ApiResult(Failure(error))
    }
    fun <T> success(value : T) : ApiResult<T> {
      return ApiResult(value)
    }
  }
}
