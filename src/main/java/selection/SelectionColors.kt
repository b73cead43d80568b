package selection

import c2.w1_2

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

        // The Long colors are compared through w1_2.r, not ==; hashCode and toString use matching
        // w1_2 helpers.
        if (!w1_2.r(selectionHandleColor, other.selectionHandleColor)) return false
        if (!w1_2.r(selectionBackgroundColor, other.selectionBackgroundColor)) return false

        return true
    }

    /**
     * Hashes the same two fields equals compares, in the same order.
     */
    public override fun hashCode(): Int {
        var result = w1_2.x(selectionHandleColor)
        result = 31 * result + w1_2.x(selectionBackgroundColor)
        return result
    }

    public override fun toString(): String {
        return "SelectionColors(" +
            "selectionHandleColor=${w1_2.y(selectionHandleColor)}, " +
            "selectionBackgroundColor=${w1_2.y(selectionBackgroundColor)})"
    }
}
