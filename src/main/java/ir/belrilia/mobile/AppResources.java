package ir.belrilia.mobile;

/**
 * The module's resource ids under the names its code uses; each is the generated R value.
 */
public final class AppResources {
    public static final class AnimRes {
        public static final int fade_in = R.anim.fade_in;
        public static final int fade_out = R.anim.fade_out;
    }
    public static final class ColorRes {
        public static final int gray = R.color.gray;
        public static final int silver = R.color.silver;
        public static final int toolbar = R.color.toolbar;
        public static final int transparent = R.color.transparent;
        public static final int white = R.color.white;
    }
    public static final class Drawable {
        public static final int bg_tv_01 = R.drawable.bg_tv_01;
        public static final int gradient_bg_gray = R.drawable.gradient_bg_gray;
        public static final int gradient_bg_orange = R.drawable.gradient_bg_orange;
        public static final int ic_favorite_empty = R.drawable.ic_favorite_empty;
        public static final int ic_favorite_full = R.drawable.ic_favorite_full;
        public static final int ic_fullscreen_expand = R.drawable.ic_fullscreen_expand;
        public static final int ic_fullscreen_skrink = R.drawable.ic_fullscreen_skrink;
        public static final int ic_launcher = R.drawable.ic_launcher;
        public static final int ic_play_vod = R.drawable.ic_play_vod;
        public static final int ic_playing_epg = R.drawable.ic_playing_epg;
        public static final int ic_reminder = R.drawable.ic_reminder;
        public static final int ic_smartphone = R.drawable.ic_smartphone;
    }
    public static final class Id {
        public static final int api_version = R.id.api_version;
        public static final int bg_cover_iv = R.id.bg_cover_iv;
        public static final int btn_save = R.id.btn_save;
        public static final int description_value = R.id.description_value;
        public static final int detailItemIV = R.id.detailItemIV;
        public static final int detail_description_value = R.id.detail_description_value;
        public static final int detail_price = R.id.detail_price;
        public static final int device_name = R.id.device_name;
        public static final int device_uid = R.id.device_uid;
        public static final int duration_txt = R.id.duration_txt;
        public static final int edit_phone = R.id.edit_phone;
        public static final int edt_address = R.id.edt_address;
        public static final int edt_birthdate = R.id.edt_birthdate;
        public static final int edt_email = R.id.edt_email;
        public static final int edt_name = R.id.edt_name;
        public static final int edt_nickname = R.id.edt_nickname;
        public static final int edt_phone = R.id.edt_phone;
        public static final int exo_controller = R.id.exo_controller;
        public static final int exo_fillscreen_icon = R.id.exo_fillscreen_icon;
        public static final int exo_fullscreen_button = R.id.exo_fullscreen_button;
        public static final int exo_fullscreen_icon = R.id.exo_fullscreen_icon;
        public static final int frame_body = R.id.frame_body;
        public static final int generic_list_holder = R.id.generic_list_holder;
        public static final int ic_back = R.id.ic_back;
        public static final int ic_download = R.id.ic_download;
        public static final int ic_favorite = R.id.ic_favorite;
        public static final int ic_fullscreen = R.id.ic_fullscreen;
        public static final int ic_share = R.id.ic_share;
        public static final int ic_upload = R.id.ic_upload;
        public static final int image = R.id.image;
        public static final int itemTitle = R.id.itemTitle;
        public static final int list_no_item_text_view = R.id.list_no_item_text_view;
        public static final int main_media_frame = R.id.main_media_frame;
        public static final int playVideoButton = R.id.playVideoButton;
        public static final int playVideoButtonPromo = R.id.playVideoButtonPromo;
        public static final int play_tv = R.id.play_tv;
        public static final int play_tv_fling = R.id.play_tv_fling;
        public static final int player_view = R.id.player_view;
        public static final int poster_iv = R.id.poster_iv;
        public static final int program_iv = R.id.program_iv;
        public static final int progress_view = R.id.progress_view;
        public static final int progress_view_epg_program = R.id.progress_view_epg_program;
        public static final int progressbar_bottom = R.id.progressbar_bottom;
        public static final int record_tv = R.id.record_tv;
        public static final int recyclerview_list = R.id.recyclerview_list;
        public static final int recyclerview_list_epg_channels = R.id.recyclerview_list_epg_channels;
        public static final int recyclerview_list_epg_program = R.id.recyclerview_list_epg_program;
        public static final int recyclerview_list_epg_tag = R.id.recyclerview_list_epg_tag;
        public static final int relese_note = R.id.relese_note;
        public static final int relese_note_txt = R.id.relese_note_txt;
        public static final int remind_tv = R.id.remind_tv;
        public static final int root_fling = R.id.root_fling;
        public static final int root_recycle_no_item = R.id.root_recycle_no_item;
        public static final int root_recycle_no_item_epg_program = R.id.root_recycle_no_item_epg_program;
        public static final int scroll_gallery_view = R.id.scroll_gallery_view;
        public static final int search_ic = R.id.search_ic;
        public static final int segment_name = R.id.segment_name;
        public static final int signup_btn = R.id.signup_btn;
        public static final int site_click = R.id.site_click;
        public static final int startLogo = R.id.startLogo;
        public static final int tabs_program = R.id.tabs_program;
        public static final int title_key = R.id.title_key;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_ic_menu = R.id.toolbar_ic_menu;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int try_again_btn = R.id.try_again_btn;
        public static final int update_do_btn = R.id.update_do_btn;
        public static final int update_skip_btn = R.id.update_skip_btn;
        public static final int user_name = R.id.user_name;
        public static final int version_name = R.id.version_name;
        public static final int viewpager_program = R.id.viewpager_program;
    }
    public static final class Layout {
        public static final int activity_about_app = R.layout.activity_about_app;
        public static final int activity_about_dev = R.layout.activity_about_dev;
        public static final int activity_buy_help = R.layout.activity_buy_help;
        public static final int activity_detail_channel = R.layout.activity_detail_channel;
        public static final int activity_detail_subscription = R.layout.activity_detail_subscription;
        public static final int activity_detail_vod = R.layout.activity_detail_vod;
        public static final int activity_drawer_setting = R.layout.activity_drawer_setting;
        public static final int activity_epg = R.layout.activity_epg;
        public static final int activity_home_main = R.layout.activity_home_main;
        public static final int activity_image_slider = R.layout.activity_image_slider;
        public static final int activity_list = R.layout.activity_list;
        public static final int activity_list2 = R.layout.activity_list2;
        public static final int activity_list_subscription = R.layout.activity_list_subscription;
        public static final int activity_list_with_sync = R.layout.activity_list_with_sync;
        public static final int activity_register_with_phone = R.layout.activity_register_with_phone;
        public static final int activity_verify_sms = R.layout.activity_verify_sms;
        public static final int dialog_force_close = R.layout.dialog_force_close;
        public static final int dialog_force_update = R.layout.dialog_force_update;
        public static final int dialog_no_internet = R.layout.dialog_no_internet;
        public static final int dialog_optional_update = R.layout.dialog_optional_update;
        public static final int dialog_program_description = R.layout.dialog_program_description;
        public static final int dialog_program_fragment = R.layout.dialog_program_fragment;
        public static final int dialog_program_utils = R.layout.dialog_program_utils;
        public static final int dialog_server_error = R.layout.dialog_server_error;
        public static final int dialog_stb_fragment = R.layout.dialog_stb_fragment;
        public static final int fragment_drawer_about_app = R.layout.fragment_drawer_about_app;
        public static final int fragment_drawer_edit_profile = R.layout.fragment_drawer_edit_profile;
        public static final int fragment_extended = R.layout.fragment_extended;
        public static final int fragment_page_help_1 = R.layout.fragment_page_help_1;
        public static final int fragment_page_help_3 = R.layout.fragment_page_help_3;
        public static final int generic_list_holder = R.layout.generic_list_holder;
        public static final int row_banner = R.layout.row_banner;
        public static final int row_category = R.layout.row_category;
        public static final int row_channel_with_program_vertical = R.layout.row_channel_with_program_vertical;
        public static final int row_detail_channel_epg = R.layout.row_detail_channel_epg;
        public static final int row_detail_item_info = R.layout.row_detail_item_info;
        public static final int row_horizontal_category_half_banner = R.layout.row_horizontal_category_half_banner;
        public static final int row_horizontal_category_items_2 = R.layout.row_horizontal_category_items_2;
        public static final int row_horizontal_with_delete_device = R.layout.row_horizontal_with_delete_device;
        public static final int row_item_vertical = R.layout.row_item_vertical;
        public static final int row_none = R.layout.row_none;
        public static final int row_record = R.layout.row_record;
        public static final int row_segment_2 = R.layout.row_segment_2;
        public static final int row_slide_show = R.layout.row_slide_show;
    }
    public static final class Strings {
        public static final int app_description = R.string.app_description;
        public static final int app_name = R.string.app_name;
        public static final int filed_is_empty_error = R.string.filed_is_empty_error;
        public static final int incorrect_pass_or_user = R.string.incorrect_pass_or_user;
        public static final int no_vod_hls = R.string.no_vod_hls;
        public static final int only_vip = R.string.only_vip;
        public static final int there_is_problem = R.string.there_is_problem;
    }
}
