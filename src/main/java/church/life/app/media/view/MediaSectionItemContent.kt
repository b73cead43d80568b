/*
 * Composes one section of the media list at a given index. The section is read from the captured
 * list and drawn as a column of header, hero image and item row. Each part gets a click handler
 * built for that section, plus the negated gated flag. Alpha and horizontal padding are read from
 * Compose state, so changing either recomposes the column.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.extensions.mediaSectionBackground
import church.life.lccommon.model.content.MediaContentSection

/**
 * Composes one scrolling row in the media screen.
 */
internal class MediaSectionItemContent(
    private val items: List<MediaContentSection>,
    private val contentAlpha: State<Float>,
    private val isGatedMediaExperience: Boolean,
    private val context: Context,
    private val horizontalPadding: MutableState<Dp>,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within items; an index from a list sized by items keeps it in range.
        val section = this.items[index]
        // Alpha is applied before the background, so the section background fades together with
        // its content. Vertical padding of 16dp surrounds three children spaced 15dp apart.
        Column(
            modifier = Modifier
                .alpha(contentAlpha.value)
                .mediaSectionBackground(section)
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The header and image receive padding as a Modifier, while the item row receives the
            // raw Dp value instead.
            MediaSectionHeader(
                Modifier.padding(
                    horizontal = horizontalPadding.value,
                    vertical = 0.dp,
                ),
                section,
                !isGatedMediaExperience,
                remember(section, context) {
                    MediaSectionViewAllAction(
                        section = section,
                        context = context,
                    )
                },
            )
            MediaSectionImage(
                Modifier.padding(
                    horizontal = horizontalPadding.value,
                    vertical = 0.dp,
                ),
                section,
                context,
                !isGatedMediaExperience,
                remember(section, context) {
                    MediaSectionHeroAction(
                        section = section,
                        context = context,
                    )
                },
            )
            MediaSectionItems(
                section,
                context,
                !isGatedMediaExperience,
                horizontalPadding.value,
                remember(section, context) {
                    MediaSectionItemClick(section = section, context = context)
                },
            )
        }
    }
}
