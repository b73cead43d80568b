/*
 * Turns a serving timeline step's status color into theme colors for its label. getTextColor and
 * getBackgroundColor use the same table, so the text and background for one status always match.
 * Both read the theme, so they must run inside composition.
 */
@file:JvmName("ServingTimelineStep_ExtensionKt")

package church.life.app.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTimelineStep

/** Maps a status color to a label text color; null is handled like GRAYSCALE. */
@Composable
fun ServingTimelineStep.ActionStatus.Color?.getTextColor(): Color {
    val colors = LifeChurchTheme.colors
    // As an expression over an enum, this when must be exhaustive, so a new status color will not
    // compile until both mappings name it.
    return when (this) {
        null, ServingTimelineStep.ActionStatus.Color.GRAYSCALE -> colors.buttons.ghost.text
        ServingTimelineStep.ActionStatus.Color.ACTION -> colors.labels.blue.text
        ServingTimelineStep.ActionStatus.Color.VALID -> colors.labels.green.text
        ServingTimelineStep.ActionStatus.Color.WARNING -> colors.labels.yellow.text
        ServingTimelineStep.ActionStatus.Color.ERROR -> colors.labels.red.text
    }
}

/**
 * Background counterpart of getTextColor. Grayscale and null use the ghost button's background1,
 * and the other colors use their label background.
 */
@Composable
fun ServingTimelineStep.ActionStatus.Color?.getBackgroundColor(): Color {
    val colors = LifeChurchTheme.colors
    return when (this) {
        null, ServingTimelineStep.ActionStatus.Color.GRAYSCALE -> colors.buttons.ghost.background1
        ServingTimelineStep.ActionStatus.Color.ACTION -> colors.labels.blue.background
        ServingTimelineStep.ActionStatus.Color.VALID -> colors.labels.green.background
        ServingTimelineStep.ActionStatus.Color.WARNING -> colors.labels.yellow.background
        ServingTimelineStep.ActionStatus.Color.ERROR -> colors.labels.red.background
    }
}
