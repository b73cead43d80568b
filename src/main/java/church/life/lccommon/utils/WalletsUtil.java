/*
 * Singleton wrapper that exposes the three installed-app checks as instance methods, each
 * delegating directly to PaymentMethodsUtilKt. The private constructor keeps INSTANCE the only
 * object.
 */
package church.life.lccommon.utils;

public final class WalletsUtil {
   public static final WalletsUtil INSTANCE = new WalletsUtil();

   public final boolean isPayPalAppInstalled() {
      return PaymentMethodsUtilKt.isPayPalAppInstalled();
   }

   public final boolean isVenmoAppInstalled() {
      return PaymentMethodsUtilKt.isVenmoAppInstalled();
   }

   public final boolean isCashAppInstalled() {
      return PaymentMethodsUtilKt.isCashAppInstalled();
   }

   private WalletsUtil() {
   }
}
