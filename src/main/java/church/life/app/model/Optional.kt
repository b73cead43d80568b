package church.life.app.model

/**
 * A value that may be absent, for RxJava subjects, which can't carry null.
 */
data class Optional<T>(val value: T?)
