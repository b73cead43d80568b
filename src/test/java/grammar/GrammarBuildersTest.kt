/*
 * Checks that the then, optional and thenLiteral builders and the or and orLiteral builders
 * flatten nested sequences and choices into one flat list each.
 */
package grammar

import org.junit.Assert.assertEquals
import org.junit.Test

class GrammarBuildersTest {

    @Test
    fun nestedSequencesAndChoicesAreFlattened() {
        val digit = '0' to '9'
        val sequence = ("v" then digit) then optional(digit) thenLiteral "."
        val parts = (sequence as ConcatenationGrammar).grammars
        // Four parts, the "v", the range, the optional digit and the ".", show that the nested
        // pairs were flattened.
        assertEquals(4, parts.size)
        assertEquals("v", (parts[0] as LiteralGrammar).value)
        assertEquals('9', (parts[1] as CharRangeGrammar).to)
        assertEquals(digit, (parts[2] as OptionalGrammar).delegate)

        val choice = (LiteralGrammar("a") or StringGrammar("b")) orLiteral "c"
        assertEquals(listOf("a", "b", "c"), (choice as AlternationGrammar).grammars.map {
            (it as? LiteralGrammar)?.value ?: (it as StringGrammar).value
        })
    }
}
