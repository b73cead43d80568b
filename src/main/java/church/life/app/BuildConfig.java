package church.life.app;

public final class BuildConfig {
  public static final String NEWRELIC_APP_TOKEN = "YOUR_NEWRELIC_APP_TOKEN";

  public static final String APPLICATION_ID = "church.life.app";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final boolean IS_LOCAL_DEBUG = false;

  public static final String FLAVOR = "play";

  public static final int VERSION_CODE = 6013405;

  public static final String VERSION_NAME = "2025.7.11";

  public static final String AFFILIATE = "androidtv";

  public static final String PLAY_STORE = "google";
}
