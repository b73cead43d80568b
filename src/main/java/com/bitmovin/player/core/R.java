package com.bitmovin.player.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int initialize_player = 2130969368;
        public static int playback_isAutoPlay = 2130969800;
        public static int playback_isMuted = 2130969801;
        public static int playback_isTimeShiftEnabled = 2130969802;
        public static int style_playerUiCss = 2130970005;
        public static int style_playerUiJs = 2130970006;
        public static int style_supplementalPlayerUiCss = 2130970007;

        private attr() {
        }
    }

    public static final class drawable {
        public static int bitmovin_notification_replay = 2131230884;

        private drawable() {
        }
    }

    public static final class id {
        public static int ll_container = 2131362691;
        public static int media_route_menu_item = 2131362735;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_bitmovin_player = 2131558495;

        private layout() {
        }
    }

    public static final class menu {
        public static int expanded_controller = 2131689472;

        private menu() {
        }
    }

    public static final class plurals {
        public static int item = 2131886086;

        private plurals() {
        }
    }

    public static final class string {
        public static int app_name = 2132017220;
        public static int bitmovin_controls_replay_description = 2132017275;
        public static int dead_lock = 2132017488;
        public static int downloading = 2132017513;
        public static int drm_general = 2132017515;
        public static int drm_key_expired = 2132017516;
        public static int drm_request_failed = 2132017517;
        public static int drm_security_level_enforcement_failed = 2132017518;
        public static int drm_unsupported = 2132017519;
        public static int file_access_denied = 2132017687;
        public static int finished = 2132017688;
        public static int folder_locked = 2132017690;
        public static int license_authentication_failed = 2132018048;
        public static int license_key_not_found = 2132018049;
        public static int media_route_menu_title = 2132018243;
        public static int metadata_parsing_failed = 2132018250;
        public static int no_options_available = 2132018455;
        public static int offline_channel_name = 2132018463;
        public static int offline_download_failed = 2132018464;
        public static int offline_general_error = 2132018465;
        public static int offline_general_warning = 2132018466;
        public static int offline_insufficient_storage = 2132018467;
        public static int pending = 2132018488;
        public static int player_general_error = 2132018489;
        public static int player_general_warning = 2132018490;
        public static int remote_device = 2132018520;
        public static int source_general_error = 2132018611;
        public static int subtitle_loading_failed = 2132019124;
        public static int subtitle_parsing_failed = 2132019125;
        public static int thumbnail_loading_failed = 2132019171;
        public static int thumbnail_parsing_failed = 2132019172;
        public static int unsupported_codec_or_format = 2132019183;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] PlayerView = {2130968630, 2130968631, 2130968668, 2130968701, 2130968748, 2130969007,
                2130969063, 2130969261, 2130969262, 2130969368, 2130969443, 2130969800, 2130969801, 2130969802,
                2130969803, 2130969804, 2130969806, 2130969848, 2130969850, 2130969865, 2130969866, 2130969867,
                2130969868, 2130969869, 2130969913, 2130969918, 2130969920, 2130969923, 2130970005, 2130970006,
                2130970007, 2130970023, 2130970168, 2130970207, 2130970241, 2130970248, 2130970249};
        public static int PlayerView_ad_marker_color = 0;
        public static int PlayerView_ad_marker_width = 1;
        public static int PlayerView_auto_show = 2;
        public static int PlayerView_bar_height = 3;
        public static int PlayerView_buffered_color = 4;
        public static int PlayerView_controller_layout_id = 5;
        public static int PlayerView_default_artwork = 6;
        public static int PlayerView_hide_during_ads = 7;
        public static int PlayerView_hide_on_touch = 8;
        public static int PlayerView_initialize_player = 9;
        public static int PlayerView_keep_content_on_player_reset = 10;
        public static int PlayerView_playback_isAutoPlay = 11;
        public static int PlayerView_playback_isMuted = 12;
        public static int PlayerView_playback_isTimeShiftEnabled = 13;
        public static int PlayerView_played_ad_marker_color = 14;
        public static int PlayerView_played_color = 15;
        public static int PlayerView_player_layout_id = 16;
        public static int PlayerView_repeat_toggle_modes = 17;
        public static int PlayerView_resize_mode = 18;
        public static int PlayerView_scrubber_color = 19;
        public static int PlayerView_scrubber_disabled_size = 20;
        public static int PlayerView_scrubber_dragged_size = 21;
        public static int PlayerView_scrubber_drawable = 22;
        public static int PlayerView_scrubber_enabled_size = 23;
        public static int PlayerView_show_buffering = 24;
        public static int PlayerView_show_shuffle_button = 25;
        public static int PlayerView_show_timeout = 26;
        public static int PlayerView_shutter_background_color = 27;
        public static int PlayerView_style_playerUiCss = 28;
        public static int PlayerView_style_playerUiJs = 29;
        public static int PlayerView_style_supplementalPlayerUiCss = 30;
        public static int PlayerView_surface_type = 31;
        public static int PlayerView_time_bar_min_update_interval = 32;
        public static int PlayerView_touch_target_height = 33;
        public static int PlayerView_unplayed_color = 34;
        public static int PlayerView_use_artwork = 35;
        public static int PlayerView_use_controller = 36;

        private styleable() {
        }
    }
}
