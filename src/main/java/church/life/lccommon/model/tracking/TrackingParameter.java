/*
 * Maps each tracking parameter constant to a lowercase snake_case key returned by getValue, and
 * lists every constant in declaration order through getEntries. Most keys are the constant name
 * lowercased, so a new parameter's key can usually be predicted, but each key is set explicitly
 * and must be checked rather than assumed. No two constants in the list share a key.
 */
package church.life.lccommon.model.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackingParameter {
    ACTION("action"),
    ACTIVITY_TYPE("activity_type"),
    ACTIVITY_URL("activity_url"),
    AMOUNT("amount"),
    AUTO_CHECK_IN_ENABLED("auto_check_in_enabled"),
    AUTO_CHECK_IN_FEATURE_ENABLED("auto_check_in_feature_enabled"),
    BEACON_ID("beacon_id"),
    BLUETOOTH_CHECK_IN_ENABLED("bluetooth_check_in_enabled"),
    CAMPAIGN("campaign"),
    CAMPUS("campus"),
    CAMPUS_ID("campus_id"),
    CURRENCY("currency"),
    COLLECTION("collection"),
    COMPONENT("component"),
    CONTENT("content"),
    CONTENT_NAME("content_name"),
    CONTEXT("context"),
    COUNT("count"),
    COUNTRY("country"),
    CURRENT_LOCATION("current_location"),
    DATA("data"),
    DESCRIPTION("description"),
    DURATION("duration"),
    EMAIL("email"),
    EPISODE_ID("episode_id"),
    ERROR("error"),
    FIRST_NAME("first_name"),
    FREQUENCY("frequency"),
    FORM_NAME("form_name"),
    FUND("fund"),
    GROUP("group"),
    HAS_AGREED_LATEST_PRIVACY_POLICY("has_agreed_latest_privacy_policy"),
    HAS_BIRTH_DATE("has_birth_date"),
    HAS_EMAIL("has_email"),
    HAS_ENROLLED("has_enrolled"),
    HAS_LOCATION("has_location"),
    HAS_NAME("has_name"),
    HAS_PHONE("has_phone"),
    HAS_TEAM("has_team"),
    HOME_SCREEN_CHECK_IN_ENABLED("home_screen_check_in_enabled"),
    /**
     * ID maps to the bare key "id", distinct from prefixed keys such as "campus_id" and "user_id",
     * so the generic and the specific identifiers do not collide.
     */
    ID("id"),
    INDEX("index"),
    INTERVAL("interval"),
    IS_AUTO_SCANNING("is_auto_scanning"),
    IS_DEVELOPER("is_developer"),
    IS_TOKEN_EXPIRED("is_token_expired"),
    IS_TV("is_tv"),
    ITEM("item"),
    KIND("kind"),
    LABEL("label"),
    LANGUAGE("language"),
    LAST_NAME("last_name"),
    /**
     * An exception to the lowercase rule: the constant name has no underscores but the key does,
     * so LIFECHURCHONLINE yields "life_church_online", not "lifechurchonline".
     */
    LIFECHURCHONLINE("life_church_online"),
    LOCATION("location"),
    LOCATION_PERMISSION("location_permission"),
    LOGGED_IN("logged_in"),
    MEDIA_ITEM_ID("media_item_id"),
    MEDIA_PLAYER_TYPE("media_player_type"),
    MEDIUM("medium"),
    MESSAGE("message"),
    MESSAGE_ID("message_id"),
    METHOD("method"),
    MULTIPLE_ATTENDANCE_ENABLED("multiple_attendance_enabled"),
    NAME("name"),
    OFFSET("offset"),
    PART("part"),
    PAYMENT_METHOD("payment_method"),
    /**
     * Differs from PAYMENT_METHOD only by the trailing s, giving "payment_methods" versus
     * "payment_method"; both keys exist side by side.
     */
    PAYMENT_METHODS("payment_methods"),
    PAYMENT_METHOD_ID("payment_method_id"),
    PAYMENT_METHOD_DETAIL("payment_method_detail"),
    PAYMENT_METHOD_EXPIRATION_DATE("payment_method_expiration_date"),
    PAYMENT_METHOD_TYPE("payment_method_type"),
    PHONE_NUMBER("phone_number"),
    PLATFORM_ID("platform_id"),
    PREFERRED("preferred"),
    PREFERRED_CAMPUS("preferred_campus"),
    PROGRESS("progress"),
    REFERRER("referrer"),
    RESOURCE_NAME("resource_name"),
    RESULT("result"),
    SCHEDULED("scheduled"),
    SCREEN("screen"),
    SCREEN_CLASS("screen_class"),
    SCREEN_NAME("screen_name"),
    SECTION("section"),
    SERIES_ID("series_id"),
    SERVICE_ID("service_id"),
    SOURCE("source"),
    START_DATE("start_date"),
    START_DATE_OFFSET("start_date_offset"),
    STATE("state"),
    SUBSCRIPTION("subscription"),
    SUGGESTED("suggested"),
    TEAM("team"),
    TERM("term"),
    TIME_SPENT_ON_SCAN_MS("time_spent_on_scan_ms"),
    TITLE("title"),
    TRANSACTION_ID("transaction_id"),
    TYPE("type"),
    URL("url"),
    USER_ID("user_id"),
    VALUE("value"),
    YOUTUBE_ID("youtube_id"),
    /**
     * From here the order is no longer alphabetical, so the order of getEntries does not follow
     * the alphabet.
     */
    IS_LOGGED_IN_ACCOUNT_UTIL("is_logged_in_account_util"),
    IS_WEEKEND("is_weekend"),
    ENVIRONMENT_UTIL_HAS_ACCESS_TOKEN("environment_util_has_access_token"),
    ACCOUNT_STATE_HAS_ACCESS_TOKEN("account_state_has_access_token"),
    ACCOUNT_STATE_HAS_USER("account_state_has_user"),
    WILL_CHECK_ATTENDANCE("will_check_attendance"),
    VIEW("view"),
    STARTING_CHART_VIEW("starting_chart_view"),
    /**
     * Last constant, so parameters appended after it leave every existing ordinal unchanged, while
     * inserting one earlier shifts the ordinals that follow.
     */
    BREADCRUMB("breadcrumb");

    public static final EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Built after all constants exist, so values() here holds the complete list in declaration
     * order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    TrackingParameter(String value) {
        this.value = value;
    }

    /**
     * Returns the fixed key, for example "campus_id" for CAMPUS_ID.
     */
    public final String getValue() {
        return this.value;
    }
}
