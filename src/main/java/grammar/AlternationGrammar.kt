package grammar

/**
 * Alternation grammar.
 *
 * Holds the alternatives of this grammar; nested alternation grammars are flattened into one list.
 */
class AlternationGrammar(
    sourceGrammars: List<Grammar>
) : Grammar(), CompositeGrammar {
    /**
     * A nested alternation is already flat, so flattening one level gives a fully flat list.
     */
    override val grammars: List<Grammar> = sourceGrammars.flatMap {
        if (it is AlternationGrammar) {
            it.grammars
        } else {
            listOf(it)
        }
    }
}
