package grammar

/**
 * Optional grammar.
 *
 * Wraps a single sub grammar.
 */
class OptionalGrammar(
    grammar: Grammar
) : Grammar(), DelegatingGrammar {
    /**
     * The wrapped grammar is exposed unchanged as the delegate.
     */
    override val delegate = grammar
}
