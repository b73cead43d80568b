/*
 * Shows the localized log-in string for the giving form, with a click handler that opens login
 * when the context is a FragmentActivity and records a button-tap event carrying trackingContext
 * in every case. GivingFormLogInButton reads the context, remembers one interaction source and the
 * handler, and passes them with a theme-colored indication to ClickableKt.b before calling
 * TextKt.b. The preview renders inside LifeChurchTheme. Both composables register a scope update
 * that calls them again with the caller's original flags.
 */
package church.life.app.giving.view;

import android.content.Context;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.RippleKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.fragment.app.FragmentActivity;

import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.theme.LifeChurchTheme;
import church.life.app.theme.ThemeKt;
import church.life.lccommon.model.tracking.TrackingParameter;
import church.life.lccommon.model.tracking.TrackingScreen;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilCommonKt;

import g0.d0_2;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class GivingFormLogInButtonKt {
   /**
    * Bit 0 of $default marks modifier as defaulted and bit 1 trackingContext; $dirty gathers
    * change bits, modifier under mask 6 and trackingContext under mask 48.
    */
   public static final void GivingFormLogInButton(Modifier modifier, String trackingContext, Composer $composer, int $changed, int $default) {
      int $dirty = $changed;
      Composer composer = $composer.startRestartGroup(-783045823);
      int modifierDefault = $default & 1;
      Modifier currentModifier;
      if (modifierDefault != 0) {
         $dirty = $changed | 6;
         currentModifier = modifier;
      } else if (($changed & 6) == 0) {
         currentModifier = modifier;
         // Consulted only when the caller left this slot at 0: 4 means changed, 2 unchanged.
         $dirty = (composer.changed(modifier) ? 4 : 2) | $changed;
      } else {
         currentModifier = modifier;
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= composer.changed(trackingContext) ? 32 : 16;
      }

      // Skips when both slots read unchanged and bit 0 is clear: modifier unchanged (2) plus
      // trackingContext unchanged (16) gives 18. A changed modifier (4) gives 16, so the body
      // runs.
      if (($dirty & 19) == 18 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // The default is applied only in the running branch, so a skipped call leaves the passed
         // value in currentModifier.
         if (modifierDefault != 0) {
            currentModifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-783045823, $dirty, -1, "church.life.app.giving.view.GivingFormLogInButton (GivingFormLogInButton.kt:32)");
         }

         Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
         int logInRes = R.string.log_in;
         boolean notChanged = false;
         String loginText = StringResources_androidKt.stringResource(logInRes, composer, 0);
         // The interaction source is built only while the slot is empty, so later compositions
         // reuse the same object.
         composer.startReplaceGroup(1849434622);
         Object rememberedSource = composer.rememberedValue();
         Composer.Companion companion = Composer.Companion;
         if (rememberedSource == companion.getEmpty()) {
            rememberedSource = InteractionSourceKt.MutableInteractionSource();
            composer.updateRememberedValue(rememberedSource);
         }

         MutableInteractionSource interactionSource = (MutableInteractionSource) rememberedSource;
         composer.endReplaceGroup();
         LifeChurchTheme theme = LifeChurchTheme.INSTANCE;
         d0_2 rippleIndication = RippleKt.c(false, 0.0F, theme.getColors(composer, 6).getButtons().getPrimary().getText_0d7_KjU(), 3, null);
         composer.startReplaceGroup(-1633490746);
         // The click handler is rebuilt when the tracking context or the context changes
         boolean invalid = (($dirty & 112) == 32 ? true : notChanged) | composer.changedInstance(context);
         Object rememberedClick = composer.rememberedValue();
         if (invalid || rememberedClick == companion.getEmpty()) {
            rememberedClick = (Function0) () -> GivingFormLogInButton$lambda$3$lambda$2(context, trackingContext);
            composer.updateRememberedValue(rememberedClick);
         }

         Function0 onClick = (Function0) rememberedClick;
         composer.endReplaceGroup();
         // currentModifier, the interaction source, the RippleKt.c result and onClick all go to
         // ClickableKt.b; its result is the modifier the text uses.
         Modifier clickableModifier = ClickableKt.b(currentModifier, interactionSource, rippleIndication, false, null, null, onClick, 28, null);
         TextStyle loginStyle = TextStyle.c(theme.getTypography(composer, 6).getSubhead(), 0L, 0L, FontWeight.Companion.b(), null, null, null, null, 0L,
                 null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null);
         TextKt.b(loginText, clickableModifier, theme.getColors(composer, 6).getButtons().getGhost().getText_0d7_KjU(), 0L, null, null, null,
                 0L, null, null, 0L, 0, false, 0, 0, null, loginStyle, composer, 0, 0, 65528);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      // endRestartGroup may return null, and then no replay is registered; otherwise the replay
      // passes the original $changed and $default, so the default is resolved again each time.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // A Java lambda needs an effectively final local, and currentModifier is reassigned
         // above.
         Modifier finalModifier = currentModifier;
         scope.updateScope((nextComposer, nextChanged) -> recomposeGivingFormLogInButton(finalModifier, trackingContext, $changed, $default, (Composer) nextComposer, (Integer) nextChanged));
      }

   }

   // Opens the login screen when hosted in a FragmentActivity and tracks the tap
   private static final Unit GivingFormLogInButton$lambda$3$lambda$2(Context context, String trackingContext) {
      FragmentActivity activity;
      // Any other context type skips opening login, but the tap is still tracked below.
      if (context instanceof FragmentActivity) {
         activity = (FragmentActivity) context;
      } else {
         activity = null;
      }

      if (activity != null) {
         Intents.openLogin(activity.getSupportFragmentManager());
      }

      // Recorded under the GIVING_FORM screen with the label Log In and trackingContext as the
      // CONTEXT parameter.
      TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, TrackingScreen.GIVING_FORM, "Log In", MapsKt.mapOf(TuplesKt.to(TrackingParameter.CONTEXT, trackingContext)));
      return Unit.INSTANCE;
   }

   private static final Unit GivingFormLogInButton$lambda$4(Modifier modifier, String trackingContext, int $changed, int $default, Composer $composer, int changed) {
      // ORs 1 into the original flags before replay, so $dirty keeps bit 0 and the (dirty & 19) ==
      // 18 test cannot skip the body.
      GivingFormLogInButton(modifier, trackingContext, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   public static final void GivingFormLogInButtonPreview(Composer $composer, int $changed) {
      Composer composer = $composer.startRestartGroup(721442527);
      // Runs when any change flag is set or the composer is not skipping; a zero $changed with a
      // skipping composer skips the group.
      if ($changed != 0 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(721442527, $changed, -1, "church.life.app.giving.view.GivingFormLogInButtonPreview (GivingFormLogInButton.kt:62)");
         }

         ThemeKt.LifeChurchTheme(false, ComposableSingletons$GivingFormLogInButtonKt.INSTANCE.getLambda$_1205710875$mobile_playRelease(), composer, 48, 1);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope((nextComposer, nextChanged) -> recomposeGivingFormLogInButtonPreview($changed, (Composer) nextComposer, (Integer) nextChanged));
      }

   }

   private static final Unit GivingFormLogInButtonPreview$lambda$5(int $changed, Composer $composer, int changed) {
      GivingFormLogInButtonPreview($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Called by the registered scope update; its trailing changed value is ignored and the stored
    * $changed is replayed instead.
    */
   public static Unit recomposeGivingFormLogInButton(Modifier modifier, String trackingContext, int $changed, int $default, Composer $composer, int changed) {
      return GivingFormLogInButton$lambda$4(modifier, trackingContext, $changed, $default, $composer, changed);
   }

   public static Unit recomposeGivingFormLogInButtonPreview(int $changed, Composer $composer, int changed) {
      return GivingFormLogInButtonPreview$lambda$5($changed, $composer, changed);
   }
}
