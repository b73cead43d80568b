package church.life.lccommon.model.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Constants use lower snake case, so name() yields strings like giving_api_version directly.
 * Renaming one changes that string, and reordering changes ordinal() and the order of
 * getEntries().
 */
public enum ConfigKey {
    add_pm_component_security_option,
    allow_multiple_attendance,
    allow_only_one_auto_check_in_per_day,
    auth0_ui_mode,
    auto_check_in_enabled,
    banner_api_base_url,
    bluetooth_check_in_enabled,
    cashapp_available,
    content_cards_for_giving_menu_resources,
    content_cards_for_more_section,
    content_card_for_giving_result_reminder,
    content_card_for_giving_menu_bottom,
    content_card_for_push_notifications_bottom,
    day_of_week_selector,
    debugging_mode,
    developer_menu,
    experiment_giving_experience,
    experiment_keys,
    financial_connections_enabled,
    fns_auth_included,
    force_digital_invites,
    force_weekend,
    giving_api_version,
    giving_default_frequency,
    giving_history_number_of_years,
    giving_logged_out_security_option,
    giving_manage_giving_modal_version,
    giving_schedule_tithe_url,
    google_pay_accounts_enabled,
    guest_giving_payment_methods,
    info_wall_menu_cards,
    info_wall_menu_sections,
    invite_challenges_enabled,
    invite_challenge_badge_guid,
    invite_challenge_data,
    lg_search_prefill_preferred_campus,
    lifegroups_faq_version,
    location_api_type,
    log_out_user_if_cannot_renew_auth,
    login_prompt_home_variant,
    magnolia_cms_api_base_url,
    next_steps,
    override_gdpr_applicable_for_geo_location,
    pm_component_w_icons,
    pm_detail_edit_button,
    pm_nickname,
    privacy_policy_update_date,
    raw_object_data,
    search_lifegroups_url,
    segment_flush_interval,
    service_weeks,
    show_auth0_unauthorized_error,
    show_giving_menu_history_visualization,
    show_message_inbox,
    set_my_location_button,
    smartlook_enabled,
    start_lifegroup_url,
    student_leader_application_url_base,
    stripe_payment_configuration_id_prod,
    stripe_payment_configuration_id_dev_staging,
    stripe_add_pm_version,
    simulate_rock_giving_outage,
    simulate_rock_profile_outage,
    test,
    use_paypal_braintree_gateway,
    use_stripe_add_pm_modal,
    venmo_available,
    weekend_days,
    /**
     * These two sit after the rest out of alphabetical order; adding here keeps earlier ordinal()
     * values unchanged.
     */
    giving_dashboard_icon,
    giving_frequency_survey,
    /**
     * The older message player's choice of the YouTube player (ported from lc_common's keys).
     */
    youtube_player_enabled,
    /**
     * The older helpers' Church Online and news feed switches, and whether the older Media tab's
     * sections pick the first series with messages (ported from lc_common's keys).
     */
    all_church_online,
    church_online_live_stream_url,
    church_online_live_ui_mode,
    church_online_live_web_url,
    newsfeed_show_announcement,
    newsfeed_show_church_online,
    newsfeed_show_current_message,
    /**
     * The older feed's and weekly guide's card switches and the badges card's texts (ported from
     * lc_common's keys).
     */
    badges_button_description,
    badges_button_title,
    newsfeed_show_badges,
    newsfeed_show_check_in,
    newsfeed_show_invite,
    newsfeed_show_weekly_guide,
    /**
     * The older location screens' version (2 and 3 are the upgraded ones; ported from lc_common's
     * keys).
     */
    locations_version;

    /**
     * Built once from values(), so getEntries keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
