/*
 * Both checks always return false, so callers never see this payment option as available.
 */
package church.life.lccommon.utils;

public final class ApplePayUtilKt {
   public static final boolean canUseApplePay() {
      return false;
   }

   public static final boolean canSetUpApplePay() {
      return false;
   }
}
