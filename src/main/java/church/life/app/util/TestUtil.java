/*
 * Detects whether the app runs under UI tests or unit tests and, if so, switches the shared
 * environment to DEVELOPMENT. Each detection runs once and its result is cached in a static
 * Boolean, null meaning not yet checked.
 */
package church.life.app.util;

import church.life.lccommon.network.common.Environment;
import church.life.lccommon.utils.EnvironmentUtil;

public final class TestUtil {

    public static final TestUtil INSTANCE = new TestUtil();
    private static Boolean isUITesting;
    private static Boolean isUnitTesting;
    public static final int $stable = 8;

    private TestUtil() {
    }

    public final void initialize() {
        // Outside tests the environment is left exactly as it was.
        if (!isTesting()) return;
        EnvironmentUtil.INSTANCE.setCurrent(Environment.DEVELOPMENT);
    }

    public final boolean isTesting() {
        // The UI check runs first; if it is true, isUnitTesting is not evaluated.
        return isUITesting() || isUnitTesting();
    }

    public final boolean isUITesting() {
        // The first call tries to load the Espresso class. If the class is present, as it is only
        // when Espresso is on the classpath, the result is true, and later calls reuse it.
        if (isUITesting == null) {
            boolean espressoPresent;
            try {
                Class.forName("androidx.test.espresso.Espresso");
                espressoPresent = true;
            } catch (ClassNotFoundException e) {
                espressoPresent = false;
            }

            isUITesting = espressoPresent;
        }

        Boolean cached = isUITesting;
        return cached != null ? cached : false;
    }

    public final boolean isUnitTesting() {
        if (isUnitTesting == null) {
            // Evaluated once on first call and cached, like the UI test flag.
            isUnitTesting = "release".contentEquals("essayer");
        }

        Boolean cached = isUnitTesting;
        return cached != null ? cached : false;
    }

    /**
     * String constants used as view tags that tests look up.
     */
    public static final class Tags {
        public static final Tags INSTANCE = new Tags();
        public static final String CLOSE_BUTTON = "Close Button";
        public static final String SNACK_BAR = "SnackBar";
        public static final String FUNDS_LIST = "Funds List";
        public static final String FREQUENCY_LIST = "Frequency List";
        public static final String CALENDAR_VIEW = "Calendar View";
        public static final String SELECTED_LOCATION = "Selected Location";
        public static final int $stable = 0;

        private Tags() {
        }
    }
}
