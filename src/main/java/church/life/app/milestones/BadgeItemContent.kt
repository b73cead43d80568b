/*
 * Renders one badge cell of a lazy list. It folds the scope and index change checks into dirty
 * flags and skips recomposition when they allow. Otherwise it draws the achievement at that index
 * through BadgeItem_EUb7tLY, with a remembered click callback that forwards the achievement to
 * onBudgeClick.
 */
package church.life.app.milestones

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.milestones.component.BadgeItem_EUb7tLY
import church.life.lccommon.network.rock.model.RockAchievement

class BadgeItemContent(
    private val items: List<RockAchievement>,
    private val onBudgeClick: (RockAchievement) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed

        // The scope is compared only when the caller left these bits unset, adding 0x4 if it
        // changed and 0x2 if not.
        if (changed and 0x6 == 0) {
            dirty = dirty or if (composer.changed(item)) 0x4 else 0x2
        }

        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }

        // Example: an unchanged scope and index add 0x2 and 0x10; with 0x80 also set and 0x1
        // clear, the masked value is 0x92 and the cell is skipped.
        if (dirty and 0x93 == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }

        // index must lie within items, or the list lookup throws.
        val badge = items[index]

        composer.startReplaceGroup(-1072409296)

        val modifier = SizeKt.b(SizeKt.w(Modifier, 105.dp.value), 0f, 146.dp.value, 1, null)
        val badgeImageSize = 96.dp.value

        // Click callback is remembered per callback and badge.
        composer.startReplaceGroup(-1633490746)
        // The non-short-circuit or records both change checks on every pass.
        val onClick = composer.cache(composer.changed(onBudgeClick) or composer.changedInstance(badge)) {
            { onBudgeClick(badge) }
        }
        composer.endReplaceGroup()

        BadgeItem_EUb7tLY(modifier, badgeImageSize, true, badge, onClick, composer, 438, 0)

        composer.endReplaceGroup()

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
