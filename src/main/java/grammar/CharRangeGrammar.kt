package grammar

/**
 * Char range grammar.
 *
 * Matches one character from [from] to [to], both included.
 */
class CharRangeGrammar(
    val from: Char,
    val to: Char
) : Grammar()
