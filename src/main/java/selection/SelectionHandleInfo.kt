/*
 * Value holder for a selection handle's state, made of its handle, position, anchor and
 * visibility, with equality, hashing and text output written out by hand.
 */
package selection

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor

internal class SelectionHandleInfo(
    val handle: Handle,
    val position: Long,
    val anchor: SelectionHandleAnchor,
    val visible: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionHandleInfo) return false

        // Handle and anchor are compared by reference, not with equals, while position goes
        // through b2.g_2.j.
        if (handle !== other.handle) return false
        if (!b2.g_2.j(position, other.position)) return false
        if (anchor !== other.anchor) return false
        if (visible != other.visible) return false

        return true
    }

    override fun hashCode(): Int {
        var result = handle.hashCode()
        // Position is hashed with b2.g_2.o and printed with b2.g_2.t, the same helper object that
        // equals uses.
        result = 31 * result + b2.g_2.o(position)
        result = 31 * result + anchor.hashCode()
        result = 31 * result + visible.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectionHandleInfo(" +
            "handle=$handle, " +
            "position=${b2.g_2.t(position)}, " +
            "anchor=$anchor, " +
            "visible=$visible)"
    }
}
