/*
 * Maps a ServingTimelineStep.ActionStatus.Color to a text or background color taken from the
 * theme's colors. Both getters run the same steps: the enum goes through WhenMappings to a case
 * number, that number picks a colorIndex, and colorIndex picks one theme entry. Null, and any
 * constant without a mapping, fall back to the ghost button colors. Both getters bracket their
 * work between $composer.V and $composer.P, with trace events only while tracing is on.
 */
package church.life.app.extensions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import church.life.app.theme.LifeChurchColors;
import church.life.app.theme.LifeChurchTheme;
import church.life.lccommon.model.serving.ServingTimelineStep;

public final class ServingTimelineStep_ExtensionKt {
   public static final long getTextColor(ServingTimelineStep.ActionStatus.Color $this$textColor, Composer $composer, int $changed) {
      $composer.V(-451444545);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-451444545, $changed, -1, "church.life.app.extensions.getTextColor (ServingTimelineStep+Extension.kt:8)");
      }

      LifeChurchColors colors = LifeChurchTheme.INSTANCE.getColors($composer, 6);
      byte colorIndex;
      // A null color takes the same ghost branch as GRAYSCALE.
      if ($this$textColor == null) {
         colorIndex = 0;
      } else {
         // The value -1 survives only when the enum's slot in the mapping array is 0, meaning a
         // constant not listed in WhenMappings; it then falls to the default branch. Example:
         // WARNING maps to 4, which gives colorIndex 3 and the yellow label text.
         colorIndex = -1;
         switch(WhenMappings.$EnumSwitchMapping$0[$this$textColor.ordinal()]) {
         case 1:
            colorIndex = 0;
            break;
         case 2:
            colorIndex = 1;
            break;
         case 3:
            colorIndex = 2;
            break;
         case 4:
            colorIndex = 3;
            break;
         case 5:
            colorIndex = 4;
         }
      }

      long textColor;
      switch(colorIndex) {
      case 0:
         textColor = colors.getButtons().getGhost().getText_0d7_KjU();
         break;
      case 1:
         textColor = colors.getLabels().getBlue().getText_0d7_KjU();
         break;
      case 2:
         textColor = colors.getLabels().getGreen().getText_0d7_KjU();
         break;
      case 3:
         textColor = colors.getLabels().getYellow().getText_0d7_KjU();
         break;
      case 4:
         textColor = colors.getLabels().getRed().getText_0d7_KjU();
         break;
      // Same value as case 0, so unmapped constants look the same as GRAYSCALE.
      default:
         textColor = colors.getButtons().getGhost().getText_0d7_KjU();
      }

      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.P();
      return textColor;
   }

   public static final long getBackgroundColor(ServingTimelineStep.ActionStatus.Color $this$backgroundColor, Composer $composer, int $changed) {
      $composer.V(-48065378);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-48065378, $changed, -1, "church.life.app.extensions.getBackgroundColor (ServingTimelineStep+Extension.kt:21)");
      }

      LifeChurchColors colors = LifeChurchTheme.INSTANCE.getColors($composer, 6);
      byte colorIndex;
      if ($this$backgroundColor == null) {
         colorIndex = 0;
      } else {
         colorIndex = -1;
         switch(WhenMappings.$EnumSwitchMapping$0[$this$backgroundColor.ordinal()]) {
         case 1:
            colorIndex = 0;
            break;
         case 2:
            colorIndex = 1;
            break;
         case 3:
            colorIndex = 2;
            break;
         case 4:
            colorIndex = 3;
            break;
         case 5:
            colorIndex = 4;
         }
      }

      long backgroundColor;
      switch(colorIndex) {
      case 0:
         // The ghost entry uses getBackground1, while the label colors use getBackground.
         backgroundColor = colors.getButtons().getGhost().getBackground1_0d7_KjU();
         break;
      case 1:
         backgroundColor = colors.getLabels().getBlue().getBackground_0d7_KjU();
         break;
      case 2:
         backgroundColor = colors.getLabels().getGreen().getBackground_0d7_KjU();
         break;
      case 3:
         backgroundColor = colors.getLabels().getYellow().getBackground_0d7_KjU();
         break;
      case 4:
         backgroundColor = colors.getLabels().getRed().getBackground_0d7_KjU();
         break;
      default:
         backgroundColor = colors.getButtons().getGhost().getBackground1_0d7_KjU();
      }

      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.P();
      return backgroundColor;
   }

   /**
    * Translates enum ordinals into fixed case numbers 1 to 5, so the switches above depend on the
    * constant names rather than on their declaration order.
    */
   public static final class WhenMappings {
      public static final int[] $EnumSwitchMapping$0;

      static {
         // Sized to the enum's runtime constant count; slots not written below stay 0.
         int[] ordinals = new int[ServingTimelineStep.ActionStatus.Color.values().length];
         // Each lookup sits in its own try, so a constant absent at runtime (NoSuchFieldError)
         // only leaves its slot at 0 instead of failing class initialization. The getters then
         // treat that constant as unmapped.
         try {
            ordinals[ServingTimelineStep.ActionStatus.Color.GRAYSCALE.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
         }
         try {
            ordinals[ServingTimelineStep.ActionStatus.Color.ACTION.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
         }
         try {
            ordinals[ServingTimelineStep.ActionStatus.Color.VALID.ordinal()] = 3;
         } catch (NoSuchFieldError e) {
         }
         try {
            ordinals[ServingTimelineStep.ActionStatus.Color.WARNING.ordinal()] = 4;
         } catch (NoSuchFieldError e) {
         }
         try {
            ordinals[ServingTimelineStep.ActionStatus.Color.ERROR.ordinal()] = 5;
         } catch (NoSuchFieldError e) {
         }
         $EnumSwitchMapping$0 = ordinals;
      }
   }
}
