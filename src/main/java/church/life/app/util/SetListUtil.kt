/*
 * Builds one styled text block from a list of set lists, with each title in bold at 1.1 times
 * size, its details on the next line, and a blank line between entries. A zero-width marker span
 * is placed where a title starts and replaced by the real style span once the title has been
 * appended.
 */
package church.life.app.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import church.life.model.weeklyguide.SetList

object SetListUtil {
    // Marker spans that record where a styled run begins.
    class Header
    class Bold

    @JvmStatic
    fun toSpannable(setLists: List<SetList>): Spannable {
        val sb = SpannableStringBuilder()
        setLists.forEach { setList ->
            if (sb.isNotEmpty()) sb.append('\n').append('\n')

            start(sb, Header())
            start(sb, Bold())
            sb.append(setList.title)
            end(sb, Header::class.java, RelativeSizeSpan(1.1f))
            end(sb, Bold::class.java, StyleSpan(Typeface.BOLD))

            if (!TextUtils.isEmpty(setList.details)) {
                sb.append('\n').append(setList.details)
            }
        }
        return sb
    }

    private fun start(sb: SpannableStringBuilder, what: Any) {
        val len = sb.length
        sb.setSpan(what, len, len, Spannable.SPAN_MARK_MARK)
    }

    /**
     * Finds the latest marker of the given kind, removes it, and applies the style from the
     * marker's position to the current end of the text.
     */
    private fun end(sb: SpannableStringBuilder, kind: Class<*>, what: Any) {
        val len = sb.length
        val obj = getLast(sb, kind)
        val where = sb.getSpanStart(obj)
        sb.removeSpan(obj)
        // An empty title leaves start and end equal, so no style span is added for it.
        if (where != len) {
            sb.setSpan(what, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun getLast(text: Spanned, kind: Class<*>): Any? {
        val objs = text.getSpans(0, text.length, kind)
        return when {
            objs.isEmpty() -> null
            else -> objs[objs.size - 1]
        }
    }
}
