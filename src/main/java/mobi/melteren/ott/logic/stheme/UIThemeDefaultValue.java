/*
 * Holds the app's fallback theme colors as packed ARGB ints in Android's 0xAARRGGBB layout,
 * grouped by the screen element each one styles, such as toolbar, chat bubbles, tabs, audio player
 * and loading view. Fields marked final are compile-time constants that javac copies into every
 * class that reads them, so changing one means recompiling those classes. The fields without final
 * are ordinary static variables read at run time, and any code can reassign them, which changes
 * the value every later reader sees. Nothing here needs an instance, since all access goes through
 * the static fields.
 */
package mobi.melteren.ott.logic.stheme;

import android.graphics.Color;

public class UIThemeDefaultValue {


    /**
     * Color.WHITE is 0xFFFFFFFF, so these white defaults equal the literal 0xFFFFFFFF values used
     * further down.
     */
    public static final int default_primary_color = Color.WHITE;
    /**
     * The top byte is alpha, and 0xFF means fully opaque; the remaining three bytes are red, green
     * and blue.
     */
    public static final int default_primary_dark_color = 0xFFAA3063;
    public static final int default_accent_color = 0xFFAA3063;

    public static final int default_fab_color = 0xFFAA3063;
    public static final int default_fab_ripple_color = 0xFFDF679A;

    public static final int default_recycler_view_background_color = Color.WHITE;
    public static final int default_recycler_view_ripple_color = 0xFFDF679A;

    public static final int default_bottom_tab_background_color = Color.WHITE;
    public static final int default_bottom_tab_selected_color = Color.WHITE;
    public static final int default_bottom_tab_not_selected_color = Color.WHITE;

    public static final int default_menu_item_white_color = Color.WHITE;
    public static final int default_subtitle_profile_text_color = Color.WHITE;
    public static final int default_title_profile_text_color = Color.WHITE;

    public static final int default_mute_unread_count_color = 0xFFC0C0C0;
    public static final int default_text_primary_color = 0xFF212121;
    public static final int default_text_secondary_color = 0xFF757575;

    /**
     * Alpha 0x99 is 153 of 255, about 60% opacity, so the toolbar subtitle lets the background
     * show through.
     */
    public static final int default_subtitle_toolbar_color = 0x991E1E1E;


    public static final int default_icon_toolbar_white_color = 0xFFFFFFFF;
    public static final int default_line_switch_color = 0xFFE5C0D0;
    public static final int default_pin_image_color = 0xFF484848;
    public static final int default_status_image_conversation_color = 0xFFFFFFFF;
    public static final int default_status_image_color = 0xFF878787;
    public static final int default_unread_count_text_color = 0xFFFFFFFF;
    public static final int default_member_counter_text_color = 0xFFFFFFFF;

    public static final int default_owner_channel_icon_color = 0xFFAA2F63;
    public static final int default_seen_status_image_color = 0xFF54D900;
    public static final int default_line_divider_color = 0xFFEAEAEA;
    public static final int default_line_divider_in_main_activity_color = 0xFFFFFFFF;
    public static final int default_input_button_color = 0xFFAA3063;
    public static final int default_input_button_text_color = 0xFFFFFFFF;
    public static final int default_output_button_color = 0xFFD6D7D7;
    public static final int default_output_button_text_color = 0xFF000000;
    public static final int default_progress_bar_color = 0xFF00DDC2;
    public static final int default_button_text_color = 0xFFFFFFFF;
    public static final int default_icon_toolbar_dark_color = 0xFF484848;
    public static final int default_divider_count_text_color = 0xFFFFFFFF;
    public static final int default_date_bubble_text_color = 0xFF8E8E8E;
    public static final int default_followed_button_text_color = 0xFFAA3063;

    /**
     * Alpha 0x00 makes the gradient start fully transparent, and it ends at alpha 0x66, which is
     * 102 of 255 or about 40%, so the toolbar shadow fades in from nothing.
     */
    public static final int default_shadow_toolbar_start_gradient_color = 0x00000000;
    public static final int default_shadow_toolbar_end_gradient_color = 0x66666666;
    public static final int default_toolbar_line_separator_color = 0xFFD4D4D4;


    /**
     * Alpha 0x7C is 124 of 255, just under half, so a selected chat row's content stays visible
     * under the highlight.
     */
    public static final int default_selected_chat_background_color = 0x7C9B9B9B;
    /**
     * Unlike the final fields around it, this field and the other non-final ones are read at run
     * time, so an assignment anywhere changes what every later reader gets.
     */
    public static int default_bag_color = 0xFF7ED321;
    public static int default_update_dialog_line_color = 0xFFBCBCC2;
    public static int default_connected_color = 0xFF41C300;
    public static int default_connecting_color = 0xFFFF8D00;
    public static int default_updating_color = 0xFF75E900;
    public static int default_waiting_for_network_color = 0xFFE54304;
    public static int default_update_text_view_back_ground_color = 0xFFBEBEBE;
    /**
     * Alpha 0xE0 is 224 of 255, about 88% opacity, so the event bubble background is almost solid.
     */
    public static final int default_event_bubble_background_color = 0xE0FFFFFF;
    public static final int default_bot_button_color = 0xFFEBEBF0;
    public static final int default_bot_button_text_color = 0xFF9B9B9B;
    public static final int default_block_background_color = 0xFFFF9389;
    public static final int default_block_text_color = 0xFFFFFFFF;

    public static final int default_compressing_error_ribbon_background_color = 0xFFD0021B;
    public static final int default_compressing_error_buttons_text_color = 0xFFFFFFFF;

    public static int default_unread_separator_background_color = 0xFFFFFFFF;
    public static int default_unread_separator_text_color = 0xFFFFFFFF;
    public static int default_draft_text_color = 0xFFD0021B;

    public static final int default_explore_channel_item_background_color = 0xFFFFFFFF;
    public static int default_explore_channel_followed_button_color = 0xFF20C659;

    public static final int default_text_primary_new_design_color = 0xFF372F3B;
    /**
     * Same RGB as the field above with alpha 0x7F, which is 127 of 255 or about half, giving a
     * faded variant of that text color.
     */
    public static final int default_text_primary_new_design_with_opacity_color = 0x7F372F3B;




    public static final int default_spacer_view_color = 0xFFEEEEEE;
    public static final int default_tab_selected_color = 0xFFFFFFFF;
    public static final int default_tab_not_selected_color = 0xFF80BAC3;

    public static final int default_tab_badge_text_color = 0xFF0067A5;
    public static int default_background_change_tab_color = 0xFFFFFFFF;
    public static int default_audio_player_background_color = 0xFF6BA2CE;
    /**
     * The 0X prefix is the same hexadecimal literal as 0x in Java, so this equals 0xFFFFFFFF.
     */
    public static int default_audio_player_buttons_color = 0XFFFFFFFF;
    public static int default_audio_player_visualizer_active_color = 0XFFFFFFFF;
    public static int default_audio_player_visualizer_deactive_color = 0XFFB8D7F0;

    public static int default_background_floating_forward_button = 0XFFE2E9EE;

    /**
     * Alpha 0xCC is 204 of 255, or 80% opacity, and the two sticker like-and-time backgrounds
     * below use the same alpha.
     */
    public static final int default_date_bubble_background_color = 0xCCFFFFFF;
    public static int default_background_sticker_like_and_time_input_color = 0xCCFFFFFF;
    public static int default_background_sticker_like_and_time_output_color = 0xCCEFFEDE;

    public static final int default_input_bubble_background_color = 0XFFFFFFFF;
    public static final int default_output_bubble_background_color = 0XFFAB2F63;

    public static int default_input_reply_background_color = 0xFFFFFFFF;
    public static int default_output_reply_background_color = 0xFFFFFFFF;

    public static int default_input_reply_text_color = 0xFFFFFFFF;
    public static int default_output_reply_text_color = 0xFFFFFFFF;

    /**
     * Alpha 0xCC over RGB 0x1E1E1E gives 80% opaque text, which matches the input time and like
     * color on the next line.
     */
    public static final int default_input_content_and_caption_message_text_color = 0xCC1E1E1E;
    public static final int default_input_time_and_like_message_color = 0xCC1E1E1E;
    public static final int default_input_duration_and_size_media_color = 0xFFFFFFFF;
    public static final int default_input_link_message_text_color = 0xFFAA3063;
    /**
     * Alpha 0x0D is 13 of 255, about 5%, so the input and output bubble shadows are barely
     * visible.
     */
    public static final int default_input_shadow_bubble_color = 0x0D000000;
    public static final int default_input_fill_like_image_color = 0xFFAA2F63;
    public static final int default_input_outline_like_image_color = 0xFF484848;

    public static final int default_output_content_and_caption_message_text_color = 0xFFFFFFFF;
    public static final int default_output_time_and_like_message_color = 0xFFFFFFFF;
    public static final int default_output_duration_and_size_media_color = 0xFFFFFFFF;
    public static final int default_output_link_message_text_color = 0xFFFFD458;
    public static final int default_output_check_box_selected_color = 0xFFFFFFFF;
    public static final int default_output_shadow_bubble_color = 0x0D000000;


    public static final int default_icon_not_selected_color = 0xFF484848;

    /**
     * The loading view colors are non-final, so code elsewhere can replace them at run time.
     */
    public static int default_loading_view_error_state_background_color = 0xFFFF0000;
    public static int default_loading_view_loading_state_background_color = 0xFFC8C8CC;
    public static int default_loading_view_text_color = 0xFFFFFFFF;

    public static final int default_frame_view_color = 0XFFEDEDED;

    /**
     * Alpha 0xBB is 187 of 255, about 73%, so this background dims whatever lies behind the
     * feedback dialog.
     */
    public static final int default_feedback_dialog_background_color = 0xBB000000;

    //audio ribbon
    public static int audio_ribbon_view_background_color = 0XFFF7F7F7;
    /**
     * Every audio ribbon field is non-final and opaque (alpha 0xFF), so any of them can be
     * reassigned at run time.
     */
    public static int audio_ribbon_view_description_color = 0XFF4C4C4C;
    public static int audio_ribbon_view_play_pause_images_color = 0XFF527EA5;
    public static int audio_ribbon_view_close_icon_color = 0XFF5B5B5B;
    /**
     * The filled part of the seek bar shares its value with the play/pause images.
     */
    public static int audio_ribbon_view_seekBar_filled = 0XFF527EA5;
    public static int audio_ribbon_view_seekBar_unfilled = 0XFFD1D1D1;


}
