/*
 * Holds a process-wide nullable override for mock mode; null means unset, so
 * ShouldUseMock_androidKt falls back to the environment.
 */
package church.life.lccommon.utils;

public final class ShouldUseMockKt {
   private static Boolean publicShouldUseMock;

   public static final Boolean getPublicShouldUseMock() {
      return publicShouldUseMock;
   }

   public static final void setPublicShouldUseMock(Boolean shouldUseMock) {
      publicShouldUseMock = shouldUseMock;
   }
}
