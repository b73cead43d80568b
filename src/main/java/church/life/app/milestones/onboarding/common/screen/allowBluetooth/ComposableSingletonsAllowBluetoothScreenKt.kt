package church.life.app.milestones.onboarding.common.screen.allowBluetooth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import church.life.app.theme.LifeChurchTheme

object ComposableSingletonsAllowBluetoothScreenKt {
    /**
     * One shared lambda instance, so every caller reuses it. It fills the available space with the
     * secondary canvas color behind the screen.
     */
    internal val allowBluetoothScreenContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = LifeChurchTheme.colors.canvas.secondary,
                )
        ) {
            // The inputs are fixed. It is not the last screen, and back and next are remembered
            // no-op lambdas, so the same instances survive recomposition and taps do nothing.
            AllowBluetoothScreen(
                isLastScreen = false,
                onBackClick = remember { {} },
                onNext = remember { {} },
                null
            )
        }
    }
}
