/*
 * Infix builders that combine grammars, strings and chars into grammar trees; chained calls such
 * as a then b then c flatten into one three-part sequence.
 */
package grammar

// Builders for combining grammar rules.

infix fun Grammar.then(grammar: Grammar): Grammar = ConcatenationGrammar(listOf(this, grammar))

infix fun Grammar.thenLiteral(value: String): Grammar = ConcatenationGrammar(listOf(this, LiteralGrammar(value)))

infix fun String.then(grammar: Grammar): Grammar = ConcatenationGrammar(listOf(LiteralGrammar(this), grammar))

infix fun Grammar.or(grammar: Grammar): Grammar = AlternationGrammar(listOf(this, grammar))

infix fun Grammar.orLiteral(value: String): Grammar = AlternationGrammar(listOf(this, LiteralGrammar(value)))

/**
 * Bounds are passed as given, so 'a' to 'z' gives CharRangeGrammar('a', 'z').
 */
infix fun Char.to(other: Char): Grammar = CharRangeGrammar(this, other)

fun optional(grammar: Grammar): Grammar = OptionalGrammar(grammar)
