/*
 * Reports whether each of three wallet apps is installed by asking the application's
 * PackageManager for the package info of a fixed package name. A found package gives true and
 * NameNotFoundException gives false; any other exception from the lookup reaches the caller. Every
 * call queries again, with no caching.
 */
package church.life.lccommon.utils;

import android.content.pm.PackageManager;

import church.life.lccommon.persistence.DatabaseFactoryKt;

public final class PaymentMethodsUtilKt {
   public static final boolean isPayPalAppInstalled() {
      boolean installed;
      try {
         // Flag 0 requests no extra package details; only whether the lookup succeeds matters, so
         // the returned info is discarded.
         DatabaseFactoryKt.getAppContext().getPackageManager().getPackageInfo("com.paypal.android.p2pmobile", 0);
         installed = true;
      } catch (PackageManager.NameNotFoundException e) {
         installed = false;
      }

      return installed;
   }

   public static final boolean isVenmoAppInstalled() {
      boolean installed;
      try {
         DatabaseFactoryKt.getAppContext().getPackageManager().getPackageInfo("com.venmo", 0);
         installed = true;
      } catch (PackageManager.NameNotFoundException e) {
         installed = false;
      }

      return installed;
   }

   public static final boolean isCashAppInstalled() {
      boolean installed;
      try {
         DatabaseFactoryKt.getAppContext().getPackageManager().getPackageInfo("com.squareup.cash", 0);
         installed = true;
      } catch (PackageManager.NameNotFoundException e) {
         installed = false;
      }

      return installed;
   }
}
