/*
 * Holds public int constants grouped into three nested static classes, with no methods or state.
 * Each field is a compile-time constant, so the compiler copies its value into every class that
 * reads it. Changing a value here therefore needs those classes rebuilt. The fields can also serve
 * as switch case labels.
 */
package mobi.melteren.ott.resources;

public final class Resources2 {

    /**
     * Entries are sorted by name and their values rise with them, with gaps: the first twenty run
     * from 2131755014 to 2131755033 without a break, then abc_search_hint jumps to 2131755044.
     */
    public static final class StringRes {
        public static final int abc_action_bar_home_description = 2131755014;
        public static final int abc_action_bar_up_description = 2131755015;
        public static final int abc_action_menu_overflow_description = 2131755016;
        public static final int abc_action_mode_done = 2131755017;
        public static final int abc_activity_chooser_view_see_all = 2131755018;
        public static final int abc_activitychooserview_choose_application = 2131755019;
        public static final int abc_capital_off = 2131755020;
        public static final int abc_capital_on = 2131755021;
        public static final int abc_font_family_body_1_material = 2131755022;
        public static final int abc_font_family_body_2_material = 2131755023;
        public static final int abc_font_family_button_material = 2131755024;
        public static final int abc_font_family_caption_material = 2131755025;
        public static final int abc_font_family_display_1_material = 2131755026;
        public static final int abc_font_family_display_2_material = 2131755027;
        public static final int abc_font_family_display_3_material = 2131755028;
        public static final int abc_font_family_display_4_material = 2131755029;
        public static final int abc_font_family_headline_material = 2131755030;
        public static final int abc_font_family_menu_material = 2131755031;
        public static final int abc_font_family_subhead_material = 2131755032;
        public static final int abc_font_family_title_material = 2131755033;
        /**
         * 2131755044 to 2131755052 are contiguous, and about follows directly at 2131755053.
         */
        public static final int abc_search_hint = 2131755044;
        public static final int abc_searchview_description_clear = 2131755045;
        public static final int abc_searchview_description_query = 2131755046;
        public static final int abc_searchview_description_search = 2131755047;
        public static final int abc_searchview_description_submit = 2131755048;
        public static final int abc_searchview_description_voice = 2131755049;
        public static final int abc_shareactionprovider_share_with = 2131755050;
        public static final int abc_shareactionprovider_share_with_application = 2131755051;
        public static final int abc_toolbar_collapse_description = 2131755052;
        public static final int about = 2131755053;
        /**
         * accept at 2131755056 skips two values after about; app_name then jumps to 2131755176.
         */
        public static final int accept = 2131755056;
        public static final int app_name = 2131755176;
        public static final int appbar_scrolling_view_behavior = 2131755179;
        public static final int bottom_sheet_behavior = 2131755247;
        public static final int call = 2131755265;
        public static final int call_paused_by_remote = 2131755274;
        public static final int cancel = 2131755280;
        public static final int channel_address = 2131755302;
        public static final int channel_address_short = 2131755303;
        public static final int character_counter_pattern = 2131755326;
        /**
         * The four clear_cache entries follow name order b, gb, kb, mb, so gb at 2131755353 comes
         * before kb at 2131755354.
         */
        public static final int clear_cache_format_file_size_b = 2131755352;
        public static final int clear_cache_format_file_size_gb = 2131755353;
        public static final int clear_cache_format_file_size_kb = 2131755354;
        public static final int clear_cache_format_file_size_mb = 2131755355;
        public static final int compressing = 2131755385;
        public static final int couldnt_accept_call = 2131755396;
        public static final int decline = 2131755426;
        public static final int default_domain = 2131755428;
        public static final int default_progressbar = 2131755429;
        public static final int delete = 2131755439;
        public static final int error_network_unreachable = 2131755504;
        /**
         * 2131755562 to 2131755566 are contiguous; format_string_float then skips two values to
         * 2131755569.
         */
        public static final int format_file_size_b = 2131755562;
        public static final int format_file_size_kb = 2131755563;
        public static final int format_file_size_mb = 2131755564;
        public static final int format_string_call_time_three_parameter = 2131755565;
        public static final int format_string_call_time_two_parameter = 2131755566;
        public static final int format_string_float = 2131755569;
        public static final int format_thousand_separator = 2131755570;
        /**
         * incoming_call at 2131755640 follows a jump of seventy from 2131755570.
         */
        public static final int incoming_call = 2131755640;
        public static final int minutes_ago = 2131755801;
        public static final int no_contacts_selected = 2131755824;
        public static final int one_minute_ago = 2131755866;
        public static final int online = 2131755869;
        public static final int outgoing_call = 2131755878;
        public static final int password_toggle_content_description = 2131755890;
        /**
         * The four path_password entries are contiguous, from 2131755891 to 2131755894.
         */
        public static final int path_password_eye = 2131755891;
        public static final int path_password_eye_mask_strike_through = 2131755892;
        public static final int path_password_eye_mask_visible = 2131755893;
        public static final int path_password_strike_through = 2131755894;
        public static final int phone_number = 2131755912;
        public static final int please_wait_ = 2131755925;
        /**
         * Twelve pref entries run without a break from 2131755938 to 2131755949.
         */
        public static final int pref_auth_userid_key = 2131755938;
        public static final int pref_autostart_key = 2131755939;
        public static final int pref_default_account_key = 2131755940;
        public static final int pref_domain_key = 2131755941;
        public static final int pref_enable_outbound_proxy_key = 2131755942;
        public static final int pref_expire_key = 2131755943;
        public static final int pref_extra_accounts = 2131755944;
        public static final int pref_image_sharing_server_key = 2131755945;
        public static final int pref_passwd_key = 2131755946;
        public static final int pref_proxy_key = 2131755947;
        public static final int pref_remote_provisioning_key = 2131755948;
        public static final int pref_username_key = 2131755949;
        public static final int push_reg_id_key = 2131755963;
        public static final int push_sender_id = 2131755964;
        public static final int retry = 2131755996;
        public static final int search = 2131756010;
        public static final int search_menu_title = 2131756017;
        public static final int settings = 2131756058;
        /**
         * Seven simple_date_format entries take 2131756072 to 2131756078; the two
         * size_of_followers entries follow at 2131756080 and 2131756081, skipping 2131756079.
         */
        public static final int simple_date_format_hh_mm = 2131756072;
        public static final int simple_date_format_mmm_d_hh_mm = 2131756073;
        public static final int simple_date_format_mmm_d_yyyy_hh_mm = 2131756074;
        public static final int simple_date_format_mmmm_d = 2131756075;
        public static final int simple_date_format_mmmm_d_hh_mm = 2131756076;
        public static final int simple_date_format_mmmm_d_yyyy = 2131756077;
        public static final int simple_date_format_mmmm_d_yyyy_hh_mm = 2131756078;
        public static final int size_of_followers_k = 2131756080;
        public static final int size_of_followers_m = 2131756081;
        public static final int status_bar_notification_info_overflow = 2131756103;
        public static final int today = 2131756167;
        /**
         * The three tunnel_mode values, 2131756179 to 2131756181, are contiguous.
         */
        public static final int tunnel_mode_entry_value_3G_only = 2131756179;
        public static final int tunnel_mode_entry_value_always = 2131756180;
        public static final int tunnel_mode_entry_value_auto = 2131756181;
        public static final int unread_messages = 2131756194;
        public static final int wait = 2131756223;
        /**
         * yesterday, at 2131756250, is the largest value in this class.
         */
        public static final int yesterday = 2131756250;
    }

    /**
     * Values again rise in name order; ringback at 2131689500 skips two values after
     * oldphone_mono, and toy_mono skips one after rootca.
     */
    public static final class RawRes {
        /**
         * incoming_chat, at 2131689493, is the smallest value here; it lies below every StringRes
         * value and above every BoolRes value.
         */
        public static final int incoming_chat = 2131689493;
        public static final int linphonerc_default = 2131689494;
        public static final int linphonerc_factory = 2131689495;
        public static final int lpconfig = 2131689496;
        public static final int oldphone_mono = 2131689497;
        public static final int ringback = 2131689500;
        public static final int rootca = 2131689501;
        public static final int toy_mono = 2131689503;
    }

    /**
     * The first ten entries are contiguous from 2131034112 to 2131034121; the next skips four
     * values to 2131034126, and xlarge follows at 2131034127.
     */
    public static final class BoolRes {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_allow_stacked_button_bar = 2131034113;
        public static final int abc_config_actionMenuItemAllCaps = 2131034114;
        public static final int allow_ringing_while_early_media = 2131034115;
        public static final int auto_answer_calls = 2131034116;
        public static final int disable_all_security_features_for_markets = 2131034117;
        public static final int disable_every_log = 2131034118;
        public static final int enable_push_id = 2131034119;
        public static final int forbid_self_call = 2131034120;
        public static final int isTablet = 2131034121;
        public static final int use_linphonecore_ringing = 2131034126;
        public static final int xlarge = 2131034127;
    }
}
