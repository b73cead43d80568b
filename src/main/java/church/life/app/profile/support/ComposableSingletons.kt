package church.life.app.profile.support

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import church.life.app.theme.LifeChurchTheme

/**
 * Composable lambdas stored once as shared values rather than rebuilt at each use. The samples
 * pass fixed placeholder data; only the form sample reads outside state, taking the focus manager
 * from the composition it runs in.
 */
object ComposableSingletons {
    // SupportView filled with placeholder data.
    internal val supportViewSample: @Composable () -> Unit = {
        SupportView(
            "EDM",
            "test@email.com",
            false,
            {}
        )
    }

    // List item holding the support info card, capped at the theme's content width.
    internal val supportInfoItem: @Composable LazyItemScope.() -> Unit = {
        Column(modifier = Modifier.widthIn(max = LifeChurchTheme.dimensions.maxContentWidth)) {
            SupportInfoCard()
        }
    }

    // ContactFormSection filled with placeholder data and no-op change handlers.
    internal val contactFormSectionSample: @Composable () -> Unit = {
        val focusManager = LocalFocusManager.current
        ContactFormSection(
            "John Doe",
            "john.doe@mail.example",
            "This is a test message\nThis is a test message\nThis is a test message\nThis is a test message",
            {},
            {},
            {},
            focusManager
        )
    }
}
