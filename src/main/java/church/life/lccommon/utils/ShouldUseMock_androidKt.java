/*
 * A non-null override wins; otherwise SHOULD_USE_MOCK is parsed, where only "true" in any letter
 * case gives true and an unset variable gives false.
 */
package church.life.lccommon.utils;

public final class ShouldUseMock_androidKt {
   public static final boolean getShouldUseMock() {
      Boolean publicShouldUseMock = ShouldUseMockKt.getPublicShouldUseMock();
      boolean shouldUseMock;
      if (publicShouldUseMock != null) {
         shouldUseMock = publicShouldUseMock;
      } else {
         shouldUseMock = Boolean.parseBoolean(System.getenv("SHOULD_USE_MOCK"));
      }

      return shouldUseMock;
   }
}
