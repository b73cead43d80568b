package grammar

/**
 * Literal grammar.
 *
 * Holds a literal value; the builders wrap plain strings in it.
 */
class LiteralGrammar(
    val value: String
) : Grammar()
