/*
 * Describes three sign-in buttons and, for each one, resolves its label, icon, border color and
 * text color inside a composition. Every getter opens a replace group and optionally starts a
 * trace event. It then picks a branch by enum value inside its own nested group, and closes the
 * trace and the group in reverse order before returning. Colors come from the current
 * LifeChurchTheme, and text and icons come from app resources, so the getters must be called while
 * composing.
 */
package church.life.app.account.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import church.life.app.R;
import church.life.app.theme.LifeChurchTheme;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ButtonType {
   GOOGLE,
   FACEBOOK,
   EMAIL;

   /**
    * Built once from values(), so getEntries returns the same list on every call.
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return entries;
   }

   public final long getBorderColor(Composer composer, int changed) {
      composer.startReplaceGroup(-1417711674);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1417711674, changed, -1, "church.life.app.account.view.ButtonType.<get-borderColor> (AccountPage.kt:76)");
      }
      long color;
      // Google and Facebook fall through to one branch and share the secondary button stroke
      // color; email uses the action blue that getTextColor also returns for it.
      switch (this) {
         case GOOGLE:
         case FACEBOOK:
            // Each branch has its own group key, so the composer keeps the slots of different
            // branches apart when the value of this switches.
            composer.startReplaceGroup(-916282196);
            color = LifeChurchTheme.INSTANCE.getColors(composer, 6).getButtons().getSecondary()
                  .getStroke_0d7_KjU();
            composer.endReplaceGroup();
            break;
         case EMAIL:
            composer.startReplaceGroup(-916280304);
            color = LifeChurchTheme.INSTANCE.getColors(composer, 6).getUtility().getActionBlue_0d7_KjU();
            composer.endReplaceGroup();
            break;
         // Not reached while the switch names all three values; it still opens and closes an empty
         // group before throwing.
         default:
            composer.startReplaceGroup(-916284820);
            composer.endReplaceGroup();
            throw new NoWhenBranchMatchedException();
      }
      // Trace start and end are each guarded by the same isTraceInProgress check, so without
      // tracing the getter only does group bookkeeping and the lookup.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      composer.endReplaceGroup();
      return color;
   }

   // Email has no icon, so null is returned for it
   public final Painter getIcon(Composer composer, int changed) {
      composer.startReplaceGroup(-2004086468);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-2004086468, changed, -1, "church.life.app.account.view.ButtonType.<get-icon> (AccountPage.kt:68)");
      }
      Painter painter;
      switch (this) {
         case GOOGLE:
            composer.startReplaceGroup(-1781745048);
            painter = PainterResources_androidKt.painterResource(R.drawable.google_icon, composer, 0);
            composer.endReplaceGroup();
            break;
         case FACEBOOK:
            composer.startReplaceGroup(-1781742838);
            painter = PainterResources_androidKt.painterResource(R.drawable.facebook_icon, composer, 0);
            composer.endReplaceGroup();
            break;
         // Unlike the other getters, the default branch here returns instead of throwing, so any
         // value without its own case gets null, and callers must handle a null painter.
         default:
            composer.startReplaceGroup(600612033);
            composer.endReplaceGroup();
            painter = null;
            break;
      }
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      composer.endReplaceGroup();
      return painter;
   }

   public final String getText(Composer composer, int changed) {
      composer.startReplaceGroup(-1981191744);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1981191744, changed, -1, "church.life.app.account.view.ButtonType.<get-text> (AccountPage.kt:60)");
      }
      String text;
      // Each value maps to its own continue_with_ string resource, resolved through stringResource
      // against the composition's resources.
      switch (this) {
         case GOOGLE:
            composer.startReplaceGroup(-1254751758);
            text = StringResources_androidKt.stringResource(R.string.continue_with_google, composer, 0);
            composer.endReplaceGroup();
            break;
         case FACEBOOK:
            composer.startReplaceGroup(-1254749356);
            text = StringResources_androidKt.stringResource(R.string.continue_with_facebook, composer, 0);
            composer.endReplaceGroup();
            break;
         case EMAIL:
            composer.startReplaceGroup(-1254746991);
            text = StringResources_androidKt.stringResource(R.string.continue_with_email, composer, 0);
            composer.endReplaceGroup();
            break;
         default:
            composer.startReplaceGroup(-1254752716);
            composer.endReplaceGroup();
            throw new NoWhenBranchMatchedException();
      }
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      composer.endReplaceGroup();
      return text;
   }

   public final long getTextColor(Composer composer, int changed) {
      composer.startReplaceGroup(1217652100);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1217652100, changed, -1, "church.life.app.account.view.ButtonType.<get-textColor> (AccountPage.kt:83)");
      }
      long color;
      // Google and Facebook text uses the primary text color, while email uses action blue,
      // matching its border color.
      switch (this) {
         case GOOGLE:
         case FACEBOOK:
            composer.startReplaceGroup(1932566859);
            color = LifeChurchTheme.INSTANCE.getColors(composer, 6).getText().getPrimary_0d7_KjU();
            composer.endReplaceGroup();
            break;
         case EMAIL:
            composer.startReplaceGroup(1932568782);
            color = LifeChurchTheme.INSTANCE.getColors(composer, 6).getUtility().getActionBlue_0d7_KjU();
            composer.endReplaceGroup();
            break;
         default:
            composer.startReplaceGroup(1932564638);
            composer.endReplaceGroup();
            throw new NoWhenBranchMatchedException();
      }
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      composer.endReplaceGroup();
      return color;
   }
}
