/*
 * Maps each screen constant to a display name returned by getValue and exposes all constants in
 * declaration order through getEntries. Names for steps inside a flow join the flow name and the
 * step with " - ", as in "Auto Check-In Onboarding - Bluetooth", while standalone screens use
 * plain Title Case. The value is set explicitly per constant and does not always follow the
 * constant name, so lookups and comparisons must use getValue.
 */
package church.life.lccommon.model.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackingScreen {
    ACCOUNT_LOGIN("Account Login"),
    ADD_A_CARD("Add a Card"),
    ADD_PAYMENT_METHOD("Add Payment Method"),
    ADD_NEW_BANK_ACCOUNT("Add New Bank Account"),
    ALBUM("Album"),
    ALL_BADGES("All Badges"),
    ALL_LOCATIONS("All Locations"),
    APPEARANCE("Appearance"),
    AUDIO_PLAYER("Audio Player"),
    /**
     * Auto check-in screens spell "Check-In" with a hyphen, whereas CHECK_IN_QR and
     * CHECK_IN_ONBOARDING use "Check In" with a space, so matching these strings needs the exact
     * form.
     */
    AUTO_CHECK_IN_DETAIL("Auto Check-In Detail"),
    /**
     * Constant names replace the " - " separator with a single underscore, so
     * AUTO_CHECK_IN_ONBOARDING_INTRO becomes "Auto Check-In Onboarding - Intro"; the separator
     * cannot be recovered from the name alone.
     */
    AUTO_CHECK_IN_ONBOARDING_ALLOW_BACKGROUND_LOCATION("Auto Check-In Onboarding - Allow Background Location"),
    AUTO_CHECK_IN_ONBOARDING_ALLOW_LOCATION("Auto Check-In Onboarding - Allow Location"),
    AUTO_CHECK_IN_ONBOARDING_BLUETOOTH("Auto Check-In Onboarding - Bluetooth"),
    AUTO_CHECK_IN_ONBOARDING_INTRO("Auto Check-In Onboarding - Intro"),
    AUTO_CHECK_IN_ONBOARDING_NEARBY_DEVICE_CONNECTION("Auto Check-In Onboarding - Nearby Device Connection"),
    AUTO_CHECK_IN_ONBOARDING_NOTIFICATIONS("Auto Check-In Onboarding - Notifications"),
    BADGE_DETAIL("Badge Detail"),
    BADGES_INFO("Badges Info"),
    CHECK_IN_QR("Check In QR"),
    CHECK_IN_ONBOARDING("Check In Onboarding"),
    COMPLETE_YOUR_PROFILE("Complete Your Profile"),
    CONNECT("Connect"),
    CREATE_ACCOUNT_CONFIRM_EMAIL("Create Account - Confirm Email"),
    CREATE_ACCOUNT_CREATE_A_PASSWORD("Create Account - Create a Password"),
    CREATE_ACCOUNT_YOUR_NAME("Create Account - Your Name"),
    DOWNLOADS("Downloads"),
    EDIT_PAYMENT_METHOD("Edit Payment Method"),
    EDIT_PROFILE("Edit Profile"),
    EDIT_ADDRESS("Edit Address"),
    ENABLE_LOCATION_SERVICES("Enable Location Services"),
    ENVIRONMENT("Environment"),
    GIVING_DATE("Giving Date"),
    GIVING_FORM("Giving Form"),
    GIVING_FREQUENCY("Giving Frequency"),
    /**
     * Unlike its neighbours this has no "Giving" prefix: FREQUENCY_MODAL yields "Frequency Modal",
     * next to GIVING_FREQUENCY's "Giving Frequency".
     */
    FREQUENCY_MODAL("Frequency Modal"),
    GIVING_FUND("Giving Fund"),
    GIVING_HELP("Giving Help"),
    GIVING_HISTORY_DETAIL("Giving History Detail"),
    GIVING_HISTORY_LIST("Giving History List"),
    GIVING_HISTORY_YEAR_FILTER("Giving History Year Filter"),
    GIVING_LOCATION("Giving Location"),
    GIVING_MENU("Giving Menu"),
    GIVING_PAYMENT_METHOD("Giving Payment Method"),
    GIVING_PROCESSING("Giving Processing"),
    GIVING_RESULT("Giving Result"),
    HOME("Home"),
    INFO_WALL_MENU("Info Wall Menu"),
    INTERNAL_SETTINGS("Internal Settings"),
    INVITE("Invite"),
    /**
     * The small word stays lowercase: INVITE_WITH_QR yields "Invite with QR", just as ADD_A_CARD
     * yields "Add a Card".
     */
    INVITE_WITH_QR("Invite with QR"),
    /**
     * Mixed case inside one word: LIFEGROUPS yields "LifeGroups", and LIFEGROUPS_FAQ keeps "FAQ"
     * in capitals.
     */
    LIFEGROUPS("LifeGroups"),
    LIFEGROUPS_FAQ("LifeGroups FAQ"),
    LOCATION_DETAIL("Location Detail"),
    LOGIN_ONBOARDING("Login Onboarding"),
    MANAGE_GIVING_DETAIL("Manage Giving Detail"),
    MANAGE_GIVING_LIST("Manage Giving List"),
    MANUALLY_ADD_BANK_ACCOUNT("Manually Add Bank Account"),
    MEDIA("Media"),
    MEDIA_SETTINGS("Media Settings"),
    MESSAGE("Message"),
    MESSAGE_INBOX("Message Inbox"),
    MILESTONES("Milestones"),
    MILESTONES_ONBOARDING("Milestones Onboarding"),
    MILESTONES_ONBOARDING_ALLOW_BACKGROUND_LOCATION("Milestones Onboarding - Allow Background Location"),
    MILESTONES_ONBOARDING_ALLOW_LOCATION("Milestones Onboarding - Allow Location"),
    MILESTONES_ONBOARDING_BLUETOOTH("Milestones Onboarding - Bluetooth"),
    MILESTONES_ONBOARDING_INTRO("Milestones Onboarding - Intro"),
    MILESTONES_ONBOARDING_NEARBY_DEVICE_CONNECTION("Milestones Onboarding - Nearby Device Connection"),
    MILESTONES_ONBOARDING_NOTIFICATIONS("Milestones Onboarding - Notifications"),
    MILESTONES_ONBOARDING_SUCCESS("Milestones Onboarding - Success"),
    MILESTONES_ONBOARDING_UPDATE_LOCATION("Milestones Onboarding - Update Location"),
    MY_ATTENDANCE("My Attendance"),
    MY_GIVING("My Giving"),
    MY_LOCATION("My Location"),
    MY_MEDIA("My Media"),
    NOTIFICATION_LANDING("Notification Landing"),
    NEW_PAYPAL("New PayPal"),
    NEW_VENMO("New Venmo"),
    ONBOARDING_INTRO("Onboarding - Intro"),
    ONBOARDING_SET_MY_LOCATION("Onboarding - Set My Location"),
    PASSWORD("Password"),
    PAYMENT_METHOD_LIST("Payment Method List"),
    PAYMENT_METHOD_DETAIL("Payment Method Detail"),
    PRIVACY_CHECK("Privacy Check"),
    PROFILE("Profile"),
    PUSH_NOTIFICATIONS_SETTINGS("Push Notifications Settings"),
    RESET_PASSWORD("Reset Password"),
    SELECT_LOCATION("Select Location"),
    SELECT_SERVING_LOCATION("Select Serving Location"),
    SELECT_SERVING_TEAM("Select Serving Team"),
    SERIES_DETAIL("Series Detail"),
    SERIES_LIST("Series List"),
    SERVING_FORM_SELECT_MINISTRY("Serving Form - Select Ministry"),
    SERVING_FORM_ONE_SCREEN("Serving Form - One Screen"),
    SERVING_FORM_CONFIRM("Serving Form - Confirm"),
    SERVING_FORM_RESULT("Serving Form - Result"),
    SERVING_ONBOARDING("Serving Onboarding"),
    SERVING_TEAM("Serving Team"),
    SET_MY_LOCATION("Set My Location"),
    /**
     * The value adds a word that is not in the constant name: SETTINGS yields "App Settings".
     */
    SETTINGS("App Settings"),
    SUPPORT_EMAIL("Support Email"),
    SUPPORT_INFO("Support Info"),
    /**
     * Sign-up screens use the "Sign Up - " prefix and create-account screens the "Create Account -
     * " prefix with the same three step names, so each pair stays distinct.
     */
    SIGN_UP_CONFIRM_EMAIL("Sign Up - Confirm Email"),
    SIGN_UP_CREATE_A_PASSWORD("Sign Up - Create a Password"),
    SIGN_UP_YOUR_NAME("Sign Up - Your Name"),
    SPECIAL_SERVICE_TIMES("Special Service Times"),
    START_SERVING("Start Serving"),
    SUPPORT("Support"),
    TALK_IT_OVER("Talk It Over"),
    VOLUNTEER_ONBOARDING("Volunteer Onboarding"),
    WEB("Web"),
    WEEKLY_GUIDE("Weekly Guide"),
    /**
     * The value drops the leading GIVING of the constant name, so grouping screens by a name
     * prefix and grouping them by a value prefix disagree here.
     */
    GIVING_STRIPE_ADD_PM_MODAL("Stripe Add PM Modal");

    public static final EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Created after all constants, which the language initializes first, so values() includes
     * every screen.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    TrackingScreen(String value) {
        this.value = value;
    }

    /**
     * Returns the display name fixed at construction; it is never reassigned because the field is
     * final.
     */
    public final String getValue() {
        return this.value;
    }
}
