package selection

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.k_2
import b2.i_2
import i3.a_2
import i3.e0_2
import i3.h_2
import i3.l0_2
import r0.w_2

/**
 * A prepared selection over [textFieldValue] and an optional [textLayoutResult]. If the layout
 * result is not available, [textLayoutResult] is null and the vertical moves leave the selection
 * unchanged.
 */
class TextFieldPreparedSelection(
    val textFieldValue: TextFieldValue,
    offsetMapping: e0_2,
    val textLayoutResult: w_2?,
    resolver: AppContextFactory
) : BaseTextPreparedSelection<TextFieldPreparedSelection>(
    text = textFieldValue.e(),
    originalSelection = textFieldValue.g(),
    layoutResult = textLayoutResult?.f(),
    offsetMapping = offsetMapping,
    resolver = resolver
) {

    fun buildEditCommands(createCommand: (TextFieldPreparedSelection) -> h_2?): List<h_2>? {
        // createCommand is only called when k_2.h accepts the selection; otherwise a fixed pair of
        // commands is returned.
        return if (k_2.h(this.u())) {
            val editCommand = createCommand(this)

            // A null command yields null, not an empty list.
            if (editCommand != null) listOf(editCommand) else null
        } else {
            listOf(a_2("", 0), l0_2(k_2.l(this.u()), k_2.l(this.u())))
        }
    }

    /**
     * Copies textFieldValue, putting the current e() and u() in place of its own.
     */
    fun copyWithSelection(): TextFieldValue {
        return textFieldValue.copy(e(), u())
    }

    /**
     * Returns the offset in original text corresponding to the visual offset that's line-above or
     * line-below the visual offset of the start/end of the selection.
     *
     * @param textLayout The text layout result.
     * @param lineOffset Number of steps to move vertically; its sign picks the direction.
     */
    private fun findVerticalOffset(textLayout: w_2, lineOffset: Int): Int {
        // Falls back to i_2.e.a() when textLayout.c() or the lookup gives null.
        val cursorRect = textLayout.c()?.let { textLayout.b()?.a(it) } ?: i_2.e.a()
        // The offset is mapped through p() before the layout is queried and mapped back through
        // p() at the end.
        val originalOffset = p().b(k_2.i(textFieldValue.g()))
        val offsetRect = textLayout.f().e(originalOffset)

        // keep the caret's x position and shift y by lineOffset steps of the bounds' size
        val caretX = offsetRect.i()
        val caretY =
            (offsetRect.l() + b2.m_2.g(cursorRect.k()) * lineOffset)
        return p().a(textLayout.f().x(b2.h_2.a(caretX, caretY)))
    }

    fun moveUp(): TextFieldPreparedSelection {
        // if text is empty there is no direction to move
        if (w().isNotEmpty() && textLayoutResult != null) {
            // Without a layout result nothing moves, even when the text is not empty.
            T(findVerticalOffset(textLayoutResult, -1))
        }
        // Returns this in every case, so calls can be chained.
        return this
    }

    fun moveDown(): TextFieldPreparedSelection {
        // if text is empty there is no direction to move
        if (w().isNotEmpty() && textLayoutResult != null) {
            T(findVerticalOffset(textLayoutResult, 1))
        }
        return this
    }
}
