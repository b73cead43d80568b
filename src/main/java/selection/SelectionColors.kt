package selection

import androidx.compose.ui.graphics.Color

/**
 * Colors of the selection handle and of the selection background.
 */
public class SelectionColors(
    /** The color of the selection handle. */
    public val selectionHandleColor: Long,
    /** The color of the background selection region. */
    public val selectionBackgroundColor: Long,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionColors) return false

        // The Long colors are compared as Color values, not as raw Longs; hashCode and toString
        // read them as Color too.
        if (Color(selectionHandleColor.toULong()) != Color(other.selectionHandleColor.toULong())) return false
        if (Color(selectionBackgroundColor.toULong()) != Color(other.selectionBackgroundColor.toULong())) return false

        return true
    }

    /**
     * Hashes the same two fields equals compares, in the same order.
     */
    public override fun hashCode(): Int {
        var result = Color(selectionHandleColor.toULong()).hashCode()
        result = 31 * result + Color(selectionBackgroundColor.toULong()).hashCode()
        return result
    }

    public override fun toString(): String {
        return "SelectionColors(" +
            "selectionHandleColor=${Color(selectionHandleColor.toULong())}, " +
            "selectionBackgroundColor=${Color(selectionBackgroundColor.toULong())})"
    }
}
