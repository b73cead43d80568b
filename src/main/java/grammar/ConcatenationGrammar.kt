package grammar

/**
 * Concatenation grammar.
 *
 * Holds the parts of this grammar in order; nested concatenation grammars are flattened into one list.
 */
class ConcatenationGrammar(
    sourceGrammars: List<Grammar>
) : Grammar(), CompositeGrammar {
    /**
     * Flattening keeps order: (a then b) then c gives the parts [a, b, c].
     */
    override val grammars: List<Grammar> = sourceGrammars.flatMap {
        if (it is ConcatenationGrammar) {
            it.grammars
        } else {
            listOf(it)
        }
    }
}
