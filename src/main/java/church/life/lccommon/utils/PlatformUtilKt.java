/*
 * Always reports the constant platform name "Android", with no runtime detection.
 */
package church.life.lccommon.utils;

public final class PlatformUtilKt {
   public static final String getPlatform() {
      return "Android";
   }
}
