package church.life.app.milestones.onboarding.common.screen.allowBluetooth

import android.content.Context

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import church.life.app.R
import church.life.app.common.bluetooth.BluetoothState
import church.life.app.common.bluetooth.RememberBluetoothStateKt
import church.life.app.common.button.LCStickyBottomButtonKt
import church.life.app.common.preview.LCPreviews
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.common.topAppBar.LCTopAppBarKt
import church.life.app.theme.LifeChurchTheme
import church.life.app.theme.ThemeKt
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.TrackingUtilCommonKt

import j1.f_2
import j1.g_2
import j1.m1_2
import j1.w2_2
import j1.z_2

import l0.k_2
import l0.m0_2

import mv.j0_2

import y2.e_2

/**
 * Entry point for the Bluetooth step; forwards every argument unchanged to AllowBluetoothScreen.
 */
fun AllowBluetoothRoot(
    createChurchProfile: Boolean,
    onBackClick: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?,
    modifier: Composer,
    bitmap: Int
) {
    val composer = modifier.j(1752700315)
    var traceInProgress = bitmap
    // Each parameter owns a slot in bitmap: mask 6 for createChurchProfile, 48 for onBackClick,
    // 384 for onNext, 3072 for screen. A zero slot is filled here from the composer comparison.
    if ((bitmap and 6) == 0) {
        traceInProgress = (if (composer.a(createChurchProfile)) 4 else 2) or bitmap
    }
    if ((bitmap and 48) == 0) {
        traceInProgress = traceInProgress or (if (composer.F(onBackClick)) 32 else 16)
    }
    if ((bitmap and 384) == 0) {
        traceInProgress = traceInProgress or (if (composer.F(onNext)) 256 else 128)
    }
    if ((bitmap and 3072) == 0) {
        // screen is compared by ordinal, with null mapped to -1 so it never matches a real entry.
        traceInProgress = traceInProgress or (if (composer.c(if (screen == null) -1 else screen.ordinal)) 2048 else 1024)
    }
    // 1171 is 1 + 2 + 16 + 128 + 1024; the masked value equals 1170 only when every slot holds its
    // low value and bit 0 is clear, and only then can the body be skipped.
    if ((traceInProgress and 1171) != 1170 || !composer.k()) {
        if (ComposerKt.H()) {
            ComposerKt.Q(
                1752700315,
                traceInProgress,
                -1,
                "church.life.app.milestones.onboarding.common.screen.allowBluetooth.AllowBluetoothRoot (AllowBluetoothScreen.kt:42)"
            )
        }
        AllowBluetoothScreen(
            createChurchProfile,
            onBackClick,
            onNext,
            screen,
            composer,
            traceInProgress and 8190
        )
        if (ComposerKt.H()) {
            ComposerKt.P()
        }
    } else {
        composer.M()
    }
    val defaultTraceContent = composer.n()
    // Re-entry uses the caller's original bitmap with bit 0 set, not the flags computed above.
    defaultTraceContent?.a { composer, traceInProgress2 ->
        AllowBluetoothRoot(
            createChurchProfile,
            onBackClick,
            onNext,
            screen,
            composer,
            m1_2.a(bitmap or 1)
        )
    }
}

/**
 * Shows the Bluetooth prompt, logs a screen view, and advances through onNext with a tracked tap.
 */
private fun AllowBluetoothScreen(
    createChurchProfile: Boolean,
    onBackClick: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?,
    modifier: Composer,
    bitmap: Int
) {
    val composer = modifier.j(1935977317)
    var updatedChangedFlagsIfUninitialized = bitmap
    if ((bitmap and 6) == 0) {
        updatedChangedFlagsIfUninitialized = (if (composer.a(createChurchProfile)) 4 else 2) or bitmap
    }
    if ((bitmap and 48) == 0) {
        updatedChangedFlagsIfUninitialized = updatedChangedFlagsIfUninitialized or (if (composer.F(onBackClick)) 32 else 16)
    }
    if ((bitmap and 384) == 0) {
        updatedChangedFlagsIfUninitialized = updatedChangedFlagsIfUninitialized or (if (composer.F(onNext)) 256 else 128)
    }
    var bluetoothState = updatedChangedFlagsIfUninitialized
    if ((bitmap and 3072) == 0) {
        bluetoothState = bluetoothState or (if (composer.c(if (screen == null) -1 else screen.ordinal)) 2048 else 1024)
    }
    if ((bluetoothState and 1171) != 1170 || !composer.k()) {
        if (ComposerKt.H()) {
            ComposerKt.Q(
                1935977317,
                bluetoothState,
                -1,
                "church.life.app.milestones.onboarding.common.screen.allowBluetooth.AllowBluetoothScreen (AllowBluetoothScreen.kt:57)"
            )
        }
        val context = composer.p(AndroidCompositionLocals_androidKt.g()) as Context
        // The effect key is the constant Unit, so it never differs between recompositions; only
        // the remembered block below is refreshed.
        val effectKey = Unit
        composer.V(-1633490746)
        // 7168 is 1024 + 2048 + 4096, the screen slot; 2048 is the value set when composer.c
        // returned true.
        val screenFlags = bluetoothState and 7168
        // Both checks always run so the composer records the current inputs
        val effectInputsChanged = (screenFlags == 2048) or composer.F(context)
        var rememberedEffect = composer.D()
        // The tracking block is rebuilt when the screen slot or context triggers, so the logged
        // screen follows the current argument.
        if (effectInputsChanged || rememberedEffect === Composer.a.a()) {
            val newEffect: suspend j0_2.() -> Unit = {
                TrackingUtilCommonKt.trackScreenView(TrackingUtil, screen, context.javaClass.simpleName)
            }
            rememberedEffect = newEffect
            composer.v(rememberedEffect)
        }
        val screenViewEffect = rememberedEffect as suspend j0_2.() -> Unit
        composer.P()
        z_2.e(effectKey, screenViewEffect, composer, 6)
        val modifierCompanion = Modifier.a
        val fillWidth = SizeKt.f(modifierCompanion, 0.0f, 1, null)
        val alignmentCompanion = v1.c_2.a
        val centerHorizontally = alignmentCompanion.g()
        val arrangement = Arrangement.a
        val columnMeasurePolicy = ColumnKt.a(arrangement.g(), centerHorizontally, composer, 48)

        val currentCompositeKeyHash = g_2.a(composer, 0)
        val currentCompositionLocalMap = composer.t()
        val materialized = ComposedModifierKt.e(composer, fillWidth)
        val factory = ComposeUiNode.d0.a()

        if (composer.m() !is f_2) {
            g_2.c()
        }
        composer.J()
        if (composer.g()) {
            composer.l(factory)
        } else {
            composer.u()
        }
        val updater = w2_2.a(composer)

        w2_2.b(
            updater,
            columnMeasurePolicy,
            ComposeUiNode.d0.c()
        )
        w2_2.b(
            updater,
            currentCompositionLocalMap,
            ComposeUiNode.d0.e()
        )
        val setCompositeKeyHash = ComposeUiNode.d0.b()
        if (updater.g() || updater.D() != currentCompositeKeyHash) {
            updater.v(currentCompositeKeyHash)
            updater.s(currentCompositeKeyHash, setCompositeKeyHash)
        }
        w2_2.b(
            updater,
            materialized,
            ComposeUiNode.d0.d()
        )
        val columnScope = k_2.a

        val back = LCTopAppBar.NavigationButton.Back(onBackClick)
        LCTopAppBarKt.LCTopAppBar_Xz_fpbQ(null, null, back, 0.0f, null, null, null, null, 0L, composer, 48, 505)
        // Read before the title is chosen, since the title depends on it.
        val state = RememberBluetoothStateKt.rememberBluetoothState(null, composer, 0, 1)
        val theme = LifeChurchTheme
        // Content width is capped at maxContentWidth from the theme dimensions.
        val scrollContent = ScrollKt.f(
            l0.i_2.a(
                columnScope,
                SizeKt.w(modifierCompanion, theme.getDimensions(composer, 6).getMaxContentWidth_D9Ej5fM()),
                1.0f,
                false,
                2,
                null
            ),
            ScrollKt.c(0, composer, 0, 1),
            false,
            null,
            false,
            14,
            null
        )
        val topPadding = o3.i_2.i(0f)
        val horizontalPadding = 24f
        // Padding is 24 on each side, 0 at the top and 16 at the bottom.
        val paddedContent = PaddingKt.l(
            scrollContent,
            o3.i_2.i(horizontalPadding),
            topPadding,
            o3.i_2.i(horizontalPadding),
            o3.i_2.i(16f)
        )
        val contentAlignment = alignmentCompanion.g()
        val contentMeasurePolicy = ColumnKt.a(arrangement.g(), contentAlignment, composer, 48)

        val contentKeyHash = g_2.a(composer, 0)
        val contentLocalMap = composer.t()
        val contentMaterialized = ComposedModifierKt.e(composer, paddedContent)
        val contentFactory = ComposeUiNode.d0.a()

        if (composer.m() !is f_2) {
            g_2.c()
        }
        composer.J()
        if (composer.g()) {
            composer.l(contentFactory)
        } else {
            composer.u()
        }
        val contentUpdater = w2_2.a(composer)

        w2_2.b(
            contentUpdater,
            contentMeasurePolicy,
            ComposeUiNode.d0.c()
        )
        w2_2.b(
            contentUpdater,
            contentLocalMap,
            ComposeUiNode.d0.e()
        )
        val setContentKeyHash = ComposeUiNode.d0.b()
        if (contentUpdater.g() || contentUpdater.D() != contentKeyHash) {
            contentUpdater.v(contentKeyHash)
            contentUpdater.s(contentKeyHash, setContentKeyHash)
        }
        w2_2.b(
            contentUpdater,
            contentMaterialized,
            ComposeUiNode.d0.d()
        )

        val title: String
        // Any state other than On shows the allow title, so an unknown state still asks for
        // Bluetooth.
        if (state == BluetoothState.On) {
            composer.V(-1826833287)
            title = y2.i_2.d(R.string.milestones_onboarding_keep_bluetooth_title, composer, 0)
            composer.P()
        } else {
            composer.V(-1826716200)
            title = y2.i_2.d(R.string.milestones_onboarding_allow_bluetooth_title, composer, 0)
            composer.P()
        }
        val title1 = theme.getTypography(composer, 6).getTitle1()
        val primaryTextColor = theme.getColors(composer, 6).getText().getPrimary_0d7_KjU()
        val textAlignCompanion = n3.i_2.b
        TextKt.b(
            title, null, primaryTextColor, 0L, null, null, null, 0L, null,
            n3.i_2.h(textAlignCompanion.a()), 0L, 0, false, 0, 0, null, title1, composer, 0, 0, 65018
        )
        val spacerHeight = 48f
        // The same 48 gap sits above and below the image.
        m0_2.a(SizeKt.i(modifierCompanion, o3.i_2.i(spacerHeight)), composer, 6)
        val imageModifier = SizeKt.h(modifierCompanion, 0.0f, 1, null)
        val painter = e_2.c(R.drawable.img_bluetooth_on, composer, 0)
        val contentScale = s2.c_2.a.b()
        ImageKt.a(painter, null, imageModifier, null, contentScale, 0.0f, null, composer, 25008, 104)
        m0_2.a(SizeKt.i(modifierCompanion, o3.i_2.i(spacerHeight)), composer, 6)
        val description = y2.i_2.d(R.string.milestones_onboarding_allow_bluetooth_description, composer, 0)
        val body = theme.getTypography(composer, 6).getBody()
        TextKt.b(
            description, null, theme.getColors(composer, 6).getText().getSecondary_0d7_KjU(), 0L, null, null, null,
            0L, null, n3.i_2.h(textAlignCompanion.a()), 0L, 0, false, 0, 0, null, body, composer, 0, 0, 65018
        )
        composer.x()

        val buttonText: String
        // The button label and the tracked label both follow createChurchProfile: Done when true,
        // Next otherwise.
        if (createChurchProfile) {
            composer.V(1774929962)
            buttonText = y2.i_2.d(R.string.button_done, composer, 0)
            composer.P()
        } else {
            composer.V(1775008330)
            buttonText = y2.i_2.d(R.string.button_next, composer, 0)
            composer.P()
        }
        composer.V(-1746271574)
        // Masks 896 (onNext), 7168 (screen) and 14 (createChurchProfile) cover the three values
        // the click reads; the lambda is rebuilt when any of them holds its set value (256, 2048,
        // 4).
        val clickInputsChanged =
            ((bluetoothState and 896) == 256) or (screenFlags == 2048) or ((bluetoothState and 14) == 4)
        var rememberedClick = composer.D()
        if (clickInputsChanged || rememberedClick === Composer.a.a()) {
            val newClick: () -> Unit = {
                onNext()
                TrackingUtilCommonKt.trackButtonTap(
                    TrackingUtil,
                    screen,
                    if (createChurchProfile) "Done" else "Next"
                )
            }
            rememberedClick = newClick
            composer.v(rememberedClick)
        }
        val onClick = rememberedClick as () -> Unit
        composer.P()
        LCStickyBottomButtonKt.LCStickyBottomButton(
            null,
            buttonText,
            false,
            false,
            null,
            onClick,
            composer,
            0,
            29
        )
        composer.x()
        if (ComposerKt.H()) {
            ComposerKt.P()
        }
    } else {
        composer.M()
    }
    val traceInProgressTracingEnabled = composer.n()
    traceInProgressTracingEnabled?.a { composer, bluetoothState ->
        AllowBluetoothScreen(
            createChurchProfile,
            onBackClick,
            onNext,
            screen,
            composer,
            m1_2.a(bitmap or 1)
        )
    }
}

@LCPreviews
private fun AllowBluetoothScreenPreview(modifier: Composer, bitmap: Int) {
    val composer = modifier.j(1737218302)
    // The skip branch is reached only when the caller passes 0 and composer.k() is true.
    if (bitmap == 0 && composer.k()) {
        composer.M()
    } else {
        if (ComposerKt.H()) {
            ComposerKt.Q(
                1737218302,
                bitmap,
                -1,
                "church.life.app.milestones.onboarding.common.screen.allowBluetooth.AllowBluetoothScreenPreview (AllowBluetoothScreen.kt:135)"
            )
        }
        // Renders the shared preview content inside the app theme.
        ThemeKt.LifeChurchTheme(false, ComposableSingletonsAllowBluetoothScreen.previewContent, composer, 48, 1)
        if (ComposerKt.H()) {
            ComposerKt.P()
        }
    }
    val traceInProgress = composer.n()
    traceInProgress?.a { composer, changed ->
        AllowBluetoothScreenPreview(composer, m1_2.a(bitmap or 1))
    }
}
