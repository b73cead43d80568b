package grammar

/**
 * Base grammar class.
 *
 * Every grammar rule derives from it.
 */
sealed class Grammar

/**
 * A grammar made of several sub grammars (a sequence or a choice).
 */
interface CompositeGrammar {
    val grammars: List<Grammar>
}

/**
 * A grammar that wraps a single sub grammar.
 */
interface DelegatingGrammar {
    val delegate: Grammar
}
