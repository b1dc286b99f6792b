/*
 * Integer constants under resource-style names, split into a Strings group and a Raws group so
 * web-service code can refer to each entry by name rather than by number. Every field is public
 * static final, so no value changes at run time. Most are compile-time constants, but the five
 * assigned in static blocks are not, which affects inlining and switch labels.
 */
package mobi.melteren.ott.lib_webservicescomponent;

public final class WsResources {

    /**
     * Names are listed alphabetically, and their values rise strictly in the same order, from
     * 2131755014 for abc_action_bar_home_description up to 2131756250 for yesterday. So no two
     * names share a value, and a reverse lookup from number to name is unambiguous.
     */
    public static final class Strings {
        public static final int abc_action_bar_home_description = 2131755014;
        public static final int abc_action_bar_up_description = 2131755015;
        public static final int abc_action_menu_overflow_description = 2131755016;
        public static final int abc_action_mode_done = 2131755017;
        public static final int abc_activity_chooser_view_see_all = 2131755018;
        public static final int abc_activitychooserview_choose_application = 2131755019;
        public static final int abc_capital_off = 2131755020;
        public static final int abc_capital_on = 2131755021;
        /**
         * The twelve abc_font_family entries take the consecutive values 2131755022 through
         * 2131755033, one per name in this run.
         */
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
        public static final int abc_search_hint = 2131755044;
        public static final int abc_searchview_description_clear = 2131755045;
        public static final int abc_searchview_description_query = 2131755046;
        public static final int abc_searchview_description_search = 2131755047;
        public static final int abc_searchview_description_submit = 2131755048;
        public static final int abc_searchview_description_voice = 2131755049;
        public static final int abc_shareactionprovider_share_with = 2131755050;
        public static final int abc_shareactionprovider_share_with_application = 2131755051;
        public static final int abc_toolbar_collapse_description = 2131755052;
        public static final int app_name = 2131755176;
        public static final int appbar_scrolling_view_behavior = 2131755179;
        public static final int bottom_sheet_behavior = 2131755247;
        public static final int cancel = 2131755280;
        public static final int channel_address = 2131755302;
        public static final int channel_address_short = 2131755303;
        public static final int character_counter_pattern = 2131755326;
        /**
         * Two parallel sets of size-format names follow. This clear_cache set covers b, kb, mb and
         * gb, while the format_file_size set below stops at mb, so code choosing a name by unit
         * finds no gb entry there.
         */
        public static final int clear_cache_format_file_size_b = 2131755352;
        public static final int clear_cache_format_file_size_gb = 2131755353;
        public static final int clear_cache_format_file_size_kb = 2131755354;
        public static final int clear_cache_format_file_size_mb = 2131755355;
        public static final int compressing = 2131755385;
        public static final int default_progressbar = 2131755429;
        public static final int format_file_size_b = 2131755562;
        public static final int format_file_size_kb = 2131755563;
        public static final int format_file_size_mb = 2131755564;
        public static final int format_string_call_time_three_parameter = 2131755565;
        public static final int format_string_call_time_two_parameter = 2131755566;
        public static final int format_string_float = 2131755569;
        public static final int format_thousand_separator = 2131755570;
        public static final int minutes_ago = 2131755801;
        public static final int one_minute_ago = 2131755866;
        public static final int online = 2131755869;
        public static final int password_toggle_content_description = 2131755890;
        public static final int path_password_eye = 2131755891;
        public static final int path_password_eye_mask_strike_through = 2131755892;
        public static final int path_password_eye_mask_visible = 2131755893;
        public static final int path_password_strike_through = 2131755894;
        public static final int please_wait_ = 2131755925;
        /**
         * These three are declared without an initializer and set in the static block below. Such
         * a blank final is not a constant expression, so other classes read it at run time instead
         * of copying the number in at compile time, and it cannot serve as a switch case label.
         */
        public static final int position_type_gps;
        public static final int position_type_gsm;
        public static final int position_type_network;
        public static final int search_menu_title = 2131756017;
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
        public static final int yesterday = 2131756250;

        static {
            // Runs once at class initialization; each blank final must be assigned exactly once
            // here or the class will not compile.
            position_type_gps = 2131755931;
            position_type_gsm = 2131755932;
            position_type_network = 2131755933;
        }

    }

    /**
     * Both raw entries are blank finals set in the static block, so neither is a compile-time
     * constant.
     */
    public static final class Raws {
        public static final int certificate;
        public static final int wslb2;

        static {
            // These two values are 13 apart and lie below the Strings range, which starts at
            // 2131755014.
            certificate = 2131689492;
            wslb2 = 2131689505;
        }

    }

}
