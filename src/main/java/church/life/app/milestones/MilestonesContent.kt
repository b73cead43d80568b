/*
 * Composes the milestones list item as one column: a header driven by the login and
 * milestone-enabled state, a badges card with up to five achievements, and then three cards with
 * month and year counts for attendance, serving and invites. The column node is created or reused
 * directly and given its measure policy, composition locals, key hash and modifier. Every child is
 * emitted between startReusableNode and endNode. Click handlers are cached per context instance
 * and pass the context on to the matching handler.
 */
package church.life.app.milestones

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.cache
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.network.rock.model.RockAchievement

/**
 * Milestones list item: header, badges card and milestone cards laid out in a column.
 */
internal class MilestonesContent(
    private val isLoggedIn: Boolean,
    private val isMilestonesEnabled: Boolean,
    private val context: Context,
    private val badges: List<RockAchievement>,
    private val attendanceThisMonth: Int?,
    private val attendanceThisYear: Int?,
    private val servingThisMonth: Int?,
    private val servingThisYear: Int?,
    private val invitesThisMonth: Int?,
    private val invitesThisYear: Int?,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // When bit 0x1 is clear and bit 0x10 is set in changed, and the composer is skipping, the
        // whole body is skipped.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -521205692,
                changed,
                -1,
                "church.life.app.milestones.MilestonesView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MilestonesView.kt:106)",
            )
        }

        // One value serves as both the horizontal padding and the gap between children.
        val spacing = 16.dp
        // Padding is 16dp on the sides and 24dp at the top and bottom, and the theme's max content
        // width is passed alongside it.
        val modifier = SizeKt.w(
            Modifier.padding(horizontal = spacing, vertical = 24.dp),
            LifeChurchTheme.getDimensions(composer, 6).getMaxContentWidth_D9Ej5fM(),
        )
        val horizontalAlignment = Alignment.Companion.g()
        val verticalArrangement = Arrangement.spacedBy(spacing)

        // Column layout node
        val measurePolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 54)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materializeModifier(modifier)
        val constructor = ComposeUiNode.Constructor
        // Nodes may only be emitted through an Applier; otherwise invalidApplier is called.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a new node is built; on later passes the existing node at this slot
        // is reused.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        // Pushes the current policy, locals, key hash and modifier onto the node, so a reused node
        // picks up fresh values.
        Updater<ComposeUiNode>(composer).apply {
            set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            set(materializedModifier, ComposeUiNode.SetModifier)
        }

        // Each cached lambda sits in its own replace group, which keeps its slot separate even
        // though all four groups share this key.
        composer.startReplaceGroup(5004770)
        val logInClick = composer.cache(composer.changedInstance(context)) {
            { onLogInClick(context) }
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(5004770)
        val enableMilestonesClick = composer.cache(composer.changedInstance(context)) {
            { onEnableMilestonesClick(context) }
        }
        composer.endReplaceGroup()

        MilestonesHeader(isLoggedIn, isMilestonesEnabled, logInClick, enableMilestonesClick, composer, 0)

        val badgesTitle = stringResource(R.string.badges, composer, 0)
        // Example: eight badges give the first five, fewer than five pass through whole, and an
        // empty list stays empty.
        val shownBadges = badges.take(5)

        composer.startReplaceGroup(5004770)
        // This lambda takes the tapped badge and hands it, with the context, to onBadgeClick.
        val badgeClick = composer.cache(composer.changedInstance(context)) {
            { badge: RockAchievement -> onBadgeClick(context, badge) }
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(5004770)
        val viewAllClick = composer.cache(composer.changedInstance(context)) {
            { onViewAllClick(context) }
        }
        composer.endReplaceGroup()

        // Receives the localized title, the login state, the trimmed badge list and both cached
        // handlers.
        MilestoneBadgesCardView(
            null,
            badgesTitle,
            isLoggedIn,
            false,
            shownBadges,
            badgeClick,
            viewAllClick,
            null,
            composer,
            3072,
            129,
        )

        // The month and year counts are nullable and reach the card unchanged.
        MilestoneCardView(
            null,
            stringResource(R.string.milestones_card_title_weekly_attendance, composer, 0),
            attendanceThisMonth,
            attendanceThisYear,
            false,
            null,
            composer,
            24576,
            33,
        )

        MilestoneCardView(
            null,
            stringResource(R.string.milestones_card_title_weekly_serving, composer, 0),
            servingThisMonth,
            servingThisYear,
            false,
            null,
            composer,
            24576,
            33,
        )

        MilestoneCardView(
            null,
            stringResource(R.string.digital_invites, composer, 0),
            invitesThisMonth,
            invitesThisYear,
            false,
            null,
            composer,
            24576,
            33,
        )

        // Closes the column started above, so every header and card emitted since belongs to it.
        composer.endNode()

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
