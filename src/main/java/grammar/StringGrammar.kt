package grammar

/**
 * String grammar.
 *
 * Holds a string value.
 */
class StringGrammar(
    val value: String
) : Grammar()
