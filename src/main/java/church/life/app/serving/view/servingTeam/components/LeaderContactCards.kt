/*
 * Renders a vertical list of serving-team leader rows, each with a round avatar, a name and title,
 * and a contact button. LeaderContactCards wraps each leader in an ItemCard and passes it the
 * row's index and the total count. LeaderContactCardContent chooses where the button goes from the
 * font scale and device type. One isLoading flag flows down to every subview, so all rows switch
 * between shimmer blocks and real content together. Tapping a row's button calls onContactClick
 * with that row's leader.
 */
package church.life.app.serving.view.servingTeam.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.menu.DividerType
import church.life.app.common.menu.ItemCard
import church.life.app.common.rememberWindowInfo
import church.life.app.extensions.shimmerEffect
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTeam

import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

@Composable
fun LeaderContactCards(
    leaders: List<ServingTeam.Leader>,
    isLoading: Boolean,
    onContactClick: (ServingTeam.Leader) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The count is read once and passed with each index so ItemCard knows every row's position
        // in the list; an empty list leaves only the empty Column.
        val totalCards = leaders.size
        leaders.forEachIndexed { index, leader ->
            ItemCard(Modifier, index, totalCards, dividerType = DividerType.WITH_PADDING) {
                // The click lambda captures this iteration's leader, so each button reports its
                // own row.
                LeaderContactCardContent(
                    leader = leader,
                    isLoading = isLoading,
                    onClick = { onContactClick(leader) },
                )
            }
        }
    }
}

@Composable
private fun LeaderContactCardContent(
    leader: ServingTeam.Leader,
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    // Example: a font scale of 1.3 on a phone stacks the button under the text, while 1.29, or any
    // scale on a non-phone window, keeps it at the row's end.
    val fontScale = LocalDensity.current.fontScale
    val windowInfo = rememberWindowInfo()
    // Large fonts on phones move the contact button below the name and title
    val showButtonOnNewRow = fontScale >= 1.3f && windowInfo.isPhone

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LeaderAvatarView(leader.avatarUrl, isLoading)
        // weight(1f) gives the text column all width left after the avatar and a trailing button,
        // so long names wrap instead of pushing the button out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            LeaderNameAndTitleView(leader.name, leader.title, isLoading)
            // Exactly one of this branch and the one below draws the button, so a row never shows
            // two buttons or none.
            if (showButtonOnNewRow) {
                LeaderContactButton(isLoading, onClick)
            }
        }

        if (showButtonOnNewRow.not()) {
            LeaderContactButton(isLoading, onClick)
        }
    }
}

@Composable
private fun LeaderAvatarView(imageUrl: String?, isLoading: Boolean) {
    val context = LocalContext.current
    // While loading the data is null, so Coil shows the fallback drawable; a loaded leader without
    // a URL uses the placeholder avatar resource instead.
    val imageUrlOrPlaceholder: Any? = when (isLoading) {
        true -> null
        else -> imageUrl ?: R.drawable.avatar_circle_placeholder
    }
    val modifier = Modifier
        .size(32.dp)
        .clip(CircleShape)
    val request = ImageRequest.Builder(LocalContext.current)
        .data(imageUrlOrPlaceholder)
        .apply {
            // One tinted circle drawable serves as placeholder, error and fallback image, so
            // loading, failed and empty states all look the same; getDrawable may return null,
            // hence the safe call.
            val circle = ContextCompat.getDrawable(context, R.drawable.bg_black_circle)
            circle?.setTint(LifeChurchTheme.colors.icons.secondary.toArgb())
            placeholder(circle)
            error(circle)
            fallback(circle)
        }
    Image(
        painter = rememberAsyncImagePainter(request.build()),
        contentDescription = "Avatar",
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun LeaderNameAndTitleView(name: String?, title: String?, isLoading: Boolean) {
    // Null name or title fields render as empty text rather than hiding the line, which keeps the
    // row height steady.
    if (isLoading) {
        LoadingLeaderNameAndTitleView()
    } else Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            name ?: "",
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.SemiBold),
        )
        Text(
            title ?: "",
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.footnote,
        )
    }
}

@Composable
private fun LeaderContactButton(isLoading: Boolean, onClick: () -> Unit) {
    if (isLoading) {
        LoadingLeaderContactButton()
    } else {
        // Small, secondary and not full-width, so the button keeps its own size beside or under
        // the text.
        val style = LCButtonStyle(
            LCButtonStyle.Style.Secondary(),
            LCButtonStyle.Size.Small,
            fillMaxWidth = false,
        )
        LCButton(
            text = stringResource(R.string.button_contact),
            style = style,
            onClick = onClick,
        )
    }
}

@Composable
private fun LoadingLeaderNameAndTitleView() {
    // Two bars of 22dp and 18dp with 2dp between them give a 42dp block shaped like the name and
    // title lines.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(22.dp)
                .shimmerEffect(color = LifeChurchTheme.colors.separator)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp)
                .shimmerEffect(color = LifeChurchTheme.colors.separator)
        )
    }
}

@Composable
private fun LoadingLeaderContactButton() {
    // Matches the real button's style and size but adds a loading slot, has no text and ignores
    // taps, so the row layout stays the same while data loads.
    val style = LCButtonStyle(
        LCButtonStyle.Style.Secondary(),
        LCButtonStyle.Size.Small,
        fillMaxWidth = false,
        leftSlot = LCButtonStyle.Slot.Loading(),
    )
    LCButton(
        text = null,
        style = style,
        onClick = {},
    )
}
