/*
 * Renders a serving team's resource categories as a column of accordions, each holding a list of
 * tappable links. ResourceLinksAccordions keeps the single expanded index and passes each
 * category's resources to ResourceLinksAccordionContent, which draws one ResourceLinkItem per
 * resource that has a URL. Tapping a row opens its URL through DeepLinkUtil and logs a tracking
 * event tagged with the team's ministry and campus names, and opening or closing an accordion is
 * tracked the same way.
 */
package church.life.app.serving.view.servingTeam.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import church.life.app.common.accordion.AccordionView
import church.life.app.extensions.shimmerEffect
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction

/**
 * Only one category can be open at a time, because each accordion is expanded only when its
 * position equals the shared expandedIndex.
 */
@Composable
fun ResourceLinksAccordions(
    servingTeam: ServingTeam,
    isLoading: Boolean
) {

    // The first category starts expanded
    var expandedIndex by remember {
        // Null means every category is collapsed. If resourceCategories is empty, the starting
        // index 0 matches nothing.
        mutableStateOf<Int?>(0)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // While loading, a single placeholder accordion is shown in place of all categories.
        if (isLoading) {
            LoadingResourceLinksAccordion()
        } else {
            // Expanding a category stores its position, which collapses whichever one was open
            // before. Collapsing any category sets the index to null. For example, with category 0
            // open, expanding category 2 sets the index to 2 and category 0 closes.
            servingTeam.resourceCategories.forEachIndexed { position, category ->
                AccordionView(
                    title = category.title.orEmpty(),
                    titleStyle = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold),
                    onClick = { isCollapsed ->
                        expandedIndex = if (isCollapsed) null else position
                        TrackingUtil.trackButtonAction(
                            component = TrackingComponent.ACCORDION,
                            action = if (isCollapsed) TrackingAction.COLLAPSED else TrackingAction.EXPANDED,
                            screen = TrackingScreen.SERVING_TEAM,
                            label = category.title,
                            parameters = mapOf(
                                TrackingParameter.TEAM to servingTeam.ministry?.name,
                                TrackingParameter.LOCATION to servingTeam.campus?.name
                            )
                        )
                    },
                    showDropdownIcon = true,
                    expanded = expandedIndex == position
                ) {
                    // Loading is handled above by the placeholder, so real content is never drawn
                    // as shimmer.
                    ResourceLinksAccordionContent(
                        list = category.resources,
                        isLoading = false,
                        ministryName = servingTeam.ministry?.name,
                        campusName = servingTeam.campus?.name
                    )
                }
            }
        }
    }
}

@Composable
private fun LoadingResourceLinksAccordion() {
    // An empty title, a no-op click and an empty body make this a pure shimmer shell that is shown
    // expanded.
    AccordionView(
        title = "",
        onClick = {},
        isLoading = true,
        showDropdownIcon = true,
        expanded = true
    ) {}
}

// Resource links accordion content
@Composable
internal fun ResourceLinksAccordionContent(
    list: List<ServingTeam.Resource>,
    isLoading: Boolean,
    ministryName: String?,
    campusName: String?
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Resources without a URL are skipped, divider included. Each shown row gets a divider
        // above it, so three resources where the middle one has no URL produce two dividers and
        // two rows.
        list.forEach { resource ->
            resource.url?.let {
                Divider(color = LifeChurchTheme.colors.separator)
                ResourceLinkItem(resource, isLoading, ministryName, campusName)
            }
        }
    }
}

@Composable
private fun ResourceLinkItem(
    resource: ServingTeam.Resource,
    isLoading: Boolean,
    ministryName: String?,
    campusName: String?
) {
    // The context is read during composition because the clickable lambda runs outside it, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxWidth()
            .clickable {
                onResourceLinkClick(context, resource, ministryName, campusName)
            }
            .padding(16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        if (isLoading) {
            // A 22dp shimmer bar stands in for the text line.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(22.dp)
                    .shimmerEffect(
                        LifeChurchTheme.colors.separator
                    )
            )
        } else {
            // The row falls back to showing the URL when there is no title.
            Text(
                text = resource.title ?: resource.url.orEmpty(),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.body
            )
        }
    }
}

private fun onResourceLinkClick(
    context: Context,
    resource: ServingTeam.Resource,
    ministryName: String?,
    campusName: String?
) {
    // A null URL opens nothing, but the tap is still tracked below, with a null URL parameter.
    resource.url?.let {
        DeepLinkUtil(context).handleUriString(it)
    }

    TrackingUtil.trackButtonAction(
        component = TrackingComponent.LINK,
        action = TrackingAction.TAPPED,
        screen = TrackingScreen.SERVING_TEAM,
        label = resource.title,
        parameters = mapOf(
            TrackingParameter.URL to resource.url,
            TrackingParameter.TEAM to ministryName,
            TrackingParameter.LOCATION to campusName
        )
    )
}
