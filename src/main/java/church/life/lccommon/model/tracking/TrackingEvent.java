/*
 * Maps each event constant to the string returned by getValue, mostly the constant name in Title
 * Case with spaces, and exposes all constants in declaration order through getEntries. Because the
 * strings differ from the constant names, callers comparing or sending events must use getValue
 * rather than name(), which returns the uppercase underscore form. Each value is fixed at
 * construction and never reassigned.
 */
package church.life.lccommon.model.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Tracking events.
 */
public enum TrackingEvent {
    ACCOUNT_LOGGED_IN("Account Logged In"),
    ACCOUNT_LOGGED_OUT("Account Logged Out"),
    ACTION_CARD_TAP("Action Card Tap"),
    AUTH_LOGGING("Auth Logging"),
    AUTO_CHECK_IN_BACKGROUND_ATTEMPT("Auto Check In Background Attempt"),
    AUTO_CHECK_IN_LOGGING("Auto Check In Logging"),
    BUTTON_ACTION("Button Action"),
    BUTTON_TAP("Button Tap"),
    CHECK_IN_FLOW_UPDATED("Check In Flow Updated"),
    CHECKED_IN("Checked In"),
    CONTENT_REFRESHED("Content Refreshed"),
    CURRENT_LOCATION_UPDATED("Current Location Updated"),
    DEEP_LINK_ENGAGED("Deep Link Engage"),
    DOWNLOAD_MEDIA("Download Media"),
    ERROR("Error"),
    FORM_SUBMITTED("Form Submitted"),
    GEOFENCING_ERROR("Geofencing Error"),
    GIVING_ERROR("Giving Error"),
    GIVING_GAVE("Giving Gave"),
    GIVING_MANAGE_STARTED("Giving Manage Started"),
    GIVING_READY("Giving Ready"),
    GIVING_SCHEDULED("Giving Scheduled"),
    GIVING_SCHEDULED_DELETED("Giving Scheduled Deleted"),
    GIVING_SCHEDULED_UPDATED("Giving Scheduled Updated"),
    GIVING_STARTED("Giving Started"),
    GIVING_VALUE_UPDATED("Giving Value Updated"),
    LOCATION_PERMISSION_UPDATED("Location Permission Updated"),
    MEDIA_PLAYED("Media Played"),
    NETWORK_REQUEST_ERROR("Network Request Error"),
    NEXT_STEPS_ITEM_TAPPED("Next Steps Item Tapped"),
    NOTIFICATION_SUBSCRIPTION_CHANGED("Notifications Subscription Changed"),
    PAYMENT_METHOD_CREATED("Payment Method Created"),
    PAYMENT_METHOD_UPDATED("Payment Method Updated"),
    PLAY_MEDIA("Play Media"),
    /**
     * Digits stay attached to the unit, so PLAY_MEDIA_30S yields "Play Media 30s" rather than a
     * spaced or uppercase form.
     */
    PLAY_MEDIA_30S("Play Media 30s"),
    PREFERRED_CAMPUS_UPDATED("Preferred Campus Updated"),
    PUSH_NOTIFICATION_RECEIVED("Push Notification Received"),
    PUSH_NOTIFICATION_TAPPED("Push Notification Tapped"),
    /**
     * Unlike its neighbours, this value is lowercase snake_case, "screen_view", so it cannot be
     * rebuilt from the Title Case rule used elsewhere.
     */
    SCREEN_VIEW("screen_view"),
    SELECTOR_DISMISSED("Selector Dismissed"),
    SELECTOR_PRESENTED("Selector Presented"),
    SERVING_DATA_LOADED("Serving Data Loaded"),
    SHARED("Shared"),
    SHARE_LOCATION("Share Location"),
    SHARE_MESSAGE("Share Message"),
    SHARE_SERIES("Share Series"),
    SIGN_UP_ERROR("Sign Up Error"),
    SIGN_UP_FINISHED("Sign Up Finished"),
    SIGN_UP_READY("Sign Up Ready"),
    SIGN_UP_STARTED("Sign Up Started"),
    SIGN_UP_VALUE_UPDATED("Sign Up Value Updated"),
    SUGGESTED_AMOUNTS_GIVEN("Suggested Amounts Given"),
    USER_ACTIVITY_RESTORED("User Activity Restored"),
    VALUE_UPDATED("Value Updated"),
    VIEW_LOCATION("View Location"),
    VIEW_MESSAGE("View Message"),
    VIEW_RESOURCE("View Resource"),
    VIEW_SERIES("View Series"),
    /**
     * From here the constants are not alphabetical, so the order of getEntries is not alphabetical
     * either; reordering any constant changes ordinal() for it and for those after it.
     */
    STRIPE_MODAL_IS_PRESENTED("Stripe Modal Is Presented"),
    STRIPE_MODAL_SELECTED_PAYMENT_METHOD_TYPE("Stripe Modal Selected Payment Method Type"),
    STRIPE_MODAL_DISPLAYED_PAYMENT_METHOD_FORM("Stripe Modal Displayed Payment Method Form"),
    STRIPE_MODAL_STARTED_INTERACTION_WITH_PAYMENT_METHOD_FORM("Stripe Modal Started Interaction With Payment Method Form"),
    STRIPE_MODAL_COMPLETED_PAYMENT_METHOD_FORM("Stripe Modal Completed Payment Method Form"),
    STRIPE_MODAL_SELECTED_SAVED_PAYMENT_METHOD("Stripe Modal Selected Saved Payment Method"),
    STRIPE_MODAL_TAPPED_CONFIRM_BUTTON("Stripe Modal Tapped Confirm Button"),
    STRIPE_MODAL_REMOVED_SAVED_PAYMENT_METHOD("Stripe Modal Removed Saved Payment Method"),
    /** The older giving screens' page breadcrumbs (ported from lc_common). */
    GIVING_BREADCRUMB("Giving Breadcrumb");

    public static final EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Initialized after the enum constants, which Java creates first, so values() here already
     * holds every constant.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    TrackingEvent(String value) {
        this.value = value;
    }

    /**
     * Returns the string fixed by the constructor, for example "Giving Scheduled Deleted" for
     * GIVING_SCHEDULED_DELETED.
     */
    public final String getValue() {
        return this.value;
    }
}
