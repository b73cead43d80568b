package church.life.lccommon.network.common

/**
 * The error of a failed request or step: a short title (may be null or empty) and a message.
 */
class ApiError(val title: String?, override val message: String?) : Exception(message)
