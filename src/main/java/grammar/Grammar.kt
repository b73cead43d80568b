package grammar

/**
 * Base grammar class.
 *
 * Every grammar rule derives from it.
 */
sealed class Grammar
