/*
 * Places caller content in a column as wide as the theme's maximum content width, with an optional
 * uppercased header above it. The modifier parameter is applied to the inner Box around the
 * content, not to the outer Column. Size or click modifiers from the caller therefore affect only
 * the content area.
 */
package church.life.app.common.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.giving.common.ItemHeader
import church.life.app.theme.LifeChurchTheme

@Composable
fun MenuSectionView(
    modifier: Modifier = Modifier,
    title: String? = null,
    contentPadding: PaddingValues? = null,
    content: @Composable () -> Unit = {}
) {

    // Any non-null contentPadding replaces the whole default. For example, PaddingValues(0.dp)
    // also removes the 32dp bottom gap, and the default has no top padding.
    val padding =
        contentPadding ?: PaddingValues(start = 16.dp, end = 16.dp, bottom = 32.dp)

    Column(
        modifier = Modifier
            .width(LifeChurchTheme.dimensions.maxContentWidth),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only a null title hides the header. An empty title still renders an ItemHeader with
        // empty text. Its 16dp start inset lines up with the default content padding.
        title?.uppercase()?.let { text ->
            ItemHeader(
                header = text,
                modifier = Modifier
                    .padding(start = 16.dp, bottom = 16.dp)
            )
        }

        Box(
            modifier = modifier
                .padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

/**
 * Preview wrapped in the theme so the width and colors resolve.
 */
@Preview
@Composable
private fun MenuSectionPreview() {
    LifeChurchTheme {
        MenuSectionView(
            title = "Title"
        ) {
            Text(text = "Hello World")
        }
    }
}
