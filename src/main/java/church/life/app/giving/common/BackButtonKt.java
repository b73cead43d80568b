/*
 * Renders an icon button that finishes the current activity when clicked. The activity comes from
 * a composition local and is kept only if it is a FragmentActivity. The click handler is
 * remembered so recompositions reuse it. After the body, a restart lambda is registered so the
 * composable can rerun itself with the same $changed flags.
 */
package church.life.app.giving.common;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.fragment.app.FragmentActivity;

import j1.m1_2;
import j1.x1_2;

import ku.u_2;

public final class BackButtonKt {
   public static final void BackButton(Composer $composer, int $changed) {
      Composer composer = $composer.startRestartGroup(915643245);
      // With no changed flags and a composer that can skip, the whole body, including the remember
      // step, is skipped.
      if ($changed == 0 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(915643245, $changed, -1, "church.life.app.giving.common.BackButton (BackButton.kt:17)");
         }

         Object localValue = composer.consume(AndroidCompositionLocals_androidKt.g());
         FragmentActivity activity;
         if (localValue instanceof FragmentActivity) {
            activity = (FragmentActivity) localValue;
         } else {
            activity = null;
         }

         // Remembered click handler, recreated when the activity changes
         composer.V(5004770);
         boolean activityChanged = composer.F(activity);
         Object rememberedValue = composer.rememberedValue();
         if (activityChanged || rememberedValue == Composer.Companion.getEmpty()) {
            // Copied into a local that never changes, because a Java lambda may only capture
            // effectively final variables and activity is assigned in two branches.
            FragmentActivity capturedActivity = activity;
            rememberedValue = (bv.a_2) () -> BackButton$lambda$2$lambda$1(capturedActivity);
            composer.updateRememberedValue(rememberedValue);
         }
         bv.a_2 onClick = (bv.a_2) rememberedValue;
         composer.P();

         IconButtonKt.a(onClick, null, false, null, null,
               ComposableSingletons$BackButtonKt.INSTANCE.getLambda$_1080443190$mobile_playRelease(), composer, 196608,
               30);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      x1_2 scope = composer.endRestartGroup();
      if (scope != null) {
         // The rerun passes $changed | 1, so the low bit is always set; the restartChanged value
         // is received but ignored by BackButton$lambda$3.
         scope.a((restartComposer, restartChanged) -> restartBackButton($changed, (Composer) restartComposer, (Integer) restartChanged));
      }
   }

   private static final u_2 BackButton$lambda$2$lambda$1(FragmentActivity activity) {
      // activity is null when the local was not a FragmentActivity, and the click then does
      // nothing.
      if (activity != null) {
         activity.finish();
      }
      return u_2.a;
   }

   private static final u_2 BackButton$lambda$3(int $changed, Composer $composer, int changed) {
      BackButton($composer, m1_2.a($changed | 1));
      return u_2.a;
   }

   public static u_2 restartBackButton(int $changed, Composer $composer, int changed) {
      return BackButton$lambda$3($changed, $composer, changed);
   }
}
