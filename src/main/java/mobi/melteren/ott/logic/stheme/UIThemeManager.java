package mobi.melteren.ott.logic.stheme;

import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

import mobi.melteren.ott.location.constants.AppPrefSetting;

/**
 * The colours of the current theme. Each starts at its value in {@link UIThemeDefaultValue}; a theme
 * file ({@code name=#AARRGGBB} lines, names as the fields here) replaces the colours it names.
 */
public class UIThemeManager {

    private static UIThemeManager mInstance;

    private int accent_color = UIThemeDefaultValue.default_accent_color;
    private int audio_ribbon_view_background_color = UIThemeDefaultValue.audio_ribbon_view_background_color;
    private int audio_ribbon_view_close_icon_color = UIThemeDefaultValue.audio_ribbon_view_close_icon_color;
    private int audio_ribbon_view_description_color = UIThemeDefaultValue.audio_ribbon_view_description_color;
    private int audio_ribbon_view_play_pause_images_color = UIThemeDefaultValue.audio_ribbon_view_play_pause_images_color;
    private int audio_ribbon_view_seekBar_filled = UIThemeDefaultValue.audio_ribbon_view_seekBar_filled;
    private int background_change_tab_color = UIThemeDefaultValue.default_background_change_tab_color;
    private int background_floating_forward_button_color = UIThemeDefaultValue.default_background_floating_forward_button;
    private int bag_color = UIThemeDefaultValue.default_bag_color;
    private int button_text_color = UIThemeDefaultValue.default_button_text_color;
    private int compressing_error_buttons_text_color = UIThemeDefaultValue.default_compressing_error_buttons_text_color;
    private int compressing_error_ribbon_background_color = UIThemeDefaultValue.default_compressing_error_ribbon_background_color;
    private int connected_color = UIThemeDefaultValue.default_connected_color;
    private int connecting_color = UIThemeDefaultValue.default_connecting_color;
    private int date_bubble_background_color = UIThemeDefaultValue.default_date_bubble_background_color;
    private int date_bubble_text_color = UIThemeDefaultValue.default_date_bubble_text_color;
    private int explore_channel_followed_button_color = UIThemeDefaultValue.default_explore_channel_followed_button_color;
    private int fab_ripple_color = UIThemeDefaultValue.default_fab_ripple_color;
    private int icon_not_selected_color = UIThemeDefaultValue.default_icon_not_selected_color;
    private int icon_toolbar_dark_color = UIThemeDefaultValue.default_icon_toolbar_dark_color;
    private int icon_toolbar_white_color = UIThemeDefaultValue.default_icon_toolbar_white_color;
    private int input_background_sticker_like_and_time_color = UIThemeDefaultValue.default_background_sticker_like_and_time_input_color;
    private int input_bubble_background_color = UIThemeDefaultValue.default_input_bubble_background_color;
    private int input_button_color = UIThemeDefaultValue.default_input_button_color;
    private int input_button_text_color = UIThemeDefaultValue.default_input_button_text_color;
    private int input_content_and_caption_message_text_color = UIThemeDefaultValue.default_input_content_and_caption_message_text_color;
    private int input_duration_and_size_media_color = UIThemeDefaultValue.default_input_duration_and_size_media_color;
    private int input_fill_like_image_color = UIThemeDefaultValue.default_input_fill_like_image_color;
    private int input_link_message_text_color = UIThemeDefaultValue.default_input_link_message_text_color;
    private int input_outline_like_image_color = UIThemeDefaultValue.default_input_outline_like_image_color;
    private int input_reply_background_color = UIThemeDefaultValue.default_input_reply_background_color;
    private int input_reply_text_color = UIThemeDefaultValue.default_input_reply_text_color;
    private int input_time_and_like_message_color = UIThemeDefaultValue.default_input_time_and_like_message_color;
    private int line_divider_color = UIThemeDefaultValue.default_line_divider_color;
    private int line_divider_in_main_activity_color = UIThemeDefaultValue.default_line_divider_in_main_activity_color;
    private int member_counter_text_color = UIThemeDefaultValue.default_member_counter_text_color;
    private int menu_item_white_color = UIThemeDefaultValue.default_menu_item_white_color;
    private int mute_unread_count_color = UIThemeDefaultValue.default_mute_unread_count_color;
    private int output_background_sticker_like_and_time_color = UIThemeDefaultValue.default_background_sticker_like_and_time_output_color;
    private int output_bubble_background_color = UIThemeDefaultValue.default_output_bubble_background_color;
    private int output_button_color = UIThemeDefaultValue.default_output_button_color;
    private int output_button_text_color = UIThemeDefaultValue.default_output_button_text_color;
    private int output_content_and_caption_message_text_color = UIThemeDefaultValue.default_output_content_and_caption_message_text_color;
    private int output_duration_and_size_media_color = UIThemeDefaultValue.default_output_duration_and_size_media_color;
    private int output_link_message_text_color = UIThemeDefaultValue.default_output_link_message_text_color;
    private int output_reply_background_color = UIThemeDefaultValue.default_output_reply_background_color;
    private int output_reply_text_color = UIThemeDefaultValue.default_output_reply_text_color;
    private int output_time_and_like_message_color = UIThemeDefaultValue.default_output_time_and_like_message_color;
    private int pin_image_color = UIThemeDefaultValue.default_pin_image_color;
    private int primary_color = UIThemeDefaultValue.default_primary_color;
    private int primary_dark_color = UIThemeDefaultValue.default_primary_dark_color;
    private int progress_bar_color = UIThemeDefaultValue.default_progress_bar_color;
    private int recycler_view_background_color = UIThemeDefaultValue.default_recycler_view_background_color;
    private int seen_status_image_color = UIThemeDefaultValue.default_seen_status_image_color;
    private int spacer_view_color = UIThemeDefaultValue.default_spacer_view_color;
    private int status_image_conversation_color = UIThemeDefaultValue.default_status_image_conversation_color;
    private int subtitle_toolbar_color = UIThemeDefaultValue.default_subtitle_toolbar_color;
    private int switch_line_color = UIThemeDefaultValue.default_line_switch_color;
    private int tab_selected_color = UIThemeDefaultValue.default_tab_selected_color;
    private int text_primary_color = UIThemeDefaultValue.default_text_primary_color;
    private int text_primary_new_design_color = UIThemeDefaultValue.default_text_primary_new_design_color;
    private int text_primary_new_design_with_opacity_color = UIThemeDefaultValue.default_text_primary_new_design_with_opacity_color;
    private int text_secondary_color = UIThemeDefaultValue.default_text_secondary_color;
    private int unread_separator_background_color = UIThemeDefaultValue.default_unread_separator_background_color;
    private int unread_separator_text_color = UIThemeDefaultValue.default_unread_separator_text_color;
    private int update_dialog_line_color = UIThemeDefaultValue.default_update_dialog_line_color;
    private int update_text_view_back_ground_color = UIThemeDefaultValue.default_update_text_view_back_ground_color;
    private int waiting_for_network_color = UIThemeDefaultValue.default_waiting_for_network_color;

    public static synchronized UIThemeManager getmInstance() {
        if (mInstance == null) {
            mInstance = new UIThemeManager();
            String themePath = AppPrefSetting.getInstance().getCurrentThemePath();
            if (!themePath.isEmpty() && new File(themePath).exists()) {
                try {
                    mInstance.loadTheme(themePath);
                } catch (IOException | IllegalArgumentException e) {
                    mInstance = new UIThemeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Applies the theme file at themePath over the default colours, in this instance so every reader
     * sees them; when save is set, the theme
     * becomes the current one that later starts load.
     */
    public synchronized void setNewTheme(String themePath, boolean save) throws IOException {
        UIThemeManager theme = new UIThemeManager();
        try {
            theme.loadTheme(themePath);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
        copyColors(theme);
        if (save) {
            AppPrefSetting.getInstance().setCurrentThemePath(themePath);
        }
    }

    /**
     * Back to the colours of {@link UIThemeDefaultValue}, in this instance.
     */
    public synchronized void setDefaultTheme() throws IOException {
        copyColors(new UIThemeManager());
    }

    private void copyColors(UIThemeManager theme) throws IOException {
        for (Field field : UIThemeManager.class.getDeclaredFields()) {
            if (field.getType() == int.class && !Modifier.isStatic(field.getModifiers())) {
                try {
                    field.setInt(this, field.getInt(theme));
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    private void loadTheme(String themePath) throws IOException {
        Properties colors = new Properties();
        try (InputStream in = new FileInputStream(themePath)) {
            colors.load(in);
        }
        for (String name : colors.stringPropertyNames()) {
            try {
                Field field = UIThemeManager.class.getDeclaredField(name);
                if (field.getType() == int.class) {
                    field.setInt(this, Color.parseColor(colors.getProperty(name).trim()));
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // a colour this version has no place for
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalArgumentException("Unknown color", e);
            }
        }
    }

    public int getAccent_color() {
        return accent_color;
    }

    public int getAudio_ribbon_view_background_color() {
        return audio_ribbon_view_background_color;
    }

    public int getAudio_ribbon_view_close_icon_color() {
        return audio_ribbon_view_close_icon_color;
    }

    public int getAudio_ribbon_view_description_color() {
        return audio_ribbon_view_description_color;
    }

    public int getAudio_ribbon_view_play_pause_images_color() {
        return audio_ribbon_view_play_pause_images_color;
    }

    public int getAudio_ribbon_view_seekBar_filled() {
        return audio_ribbon_view_seekBar_filled;
    }

    public int getBackground_change_tab_color() {
        return background_change_tab_color;
    }

    public int getBackground_floating_forward_button_color() {
        return background_floating_forward_button_color;
    }

    public int getBag_color() {
        return bag_color;
    }

    public int getButton_text_color() {
        return button_text_color;
    }

    public int getCompressing_error_buttons_text_color() {
        return compressing_error_buttons_text_color;
    }

    public int getCompressing_error_ribbon_background_color() {
        return compressing_error_ribbon_background_color;
    }

    public int getConnected_color() {
        return connected_color;
    }

    public int getConnecting_color() {
        return connecting_color;
    }

    public int getDate_bubble_background_color() {
        return date_bubble_background_color;
    }

    public int getDate_bubble_text_color() {
        return date_bubble_text_color;
    }

    public int getExplore_channel_followed_button_color() {
        return explore_channel_followed_button_color;
    }

    public int getFab_ripple_color() {
        return fab_ripple_color;
    }

    public int getIcon_not_selected_color() {
        return icon_not_selected_color;
    }

    public int getIcon_toolbar_dark_color() {
        return icon_toolbar_dark_color;
    }

    public int getIcon_toolbar_white_color() {
        return icon_toolbar_white_color;
    }

    public int getInput_background_sticker_like_and_time_color() {
        return input_background_sticker_like_and_time_color;
    }

    public int getInput_bubble_background_color() {
        return input_bubble_background_color;
    }

    public int getInput_button_color() {
        return input_button_color;
    }

    public int getInput_button_text_color() {
        return input_button_text_color;
    }

    public int getInput_content_and_caption_message_text_color() {
        return input_content_and_caption_message_text_color;
    }

    public int getInput_duration_and_size_media_color() {
        return input_duration_and_size_media_color;
    }

    public int getInput_fill_like_image_color() {
        return input_fill_like_image_color;
    }

    public int getInput_link_message_text_color() {
        return input_link_message_text_color;
    }

    public int getInput_outline_like_image_color() {
        return input_outline_like_image_color;
    }

    public int getInput_reply_background_color() {
        return input_reply_background_color;
    }

    public int getInput_reply_text_color() {
        return input_reply_text_color;
    }

    public int getInput_time_and_like_message_color() {
        return input_time_and_like_message_color;
    }

    public int getLine_divider_color() {
        return line_divider_color;
    }

    public int getLine_divider_in_main_activity_color() {
        return line_divider_in_main_activity_color;
    }

    public int getMember_counter_text_color() {
        return member_counter_text_color;
    }

    public int getMenu_item_white_color() {
        return menu_item_white_color;
    }

    public int getMute_unread_count_color() {
        return mute_unread_count_color;
    }

    public int getOutput_background_sticker_like_and_time_color() {
        return output_background_sticker_like_and_time_color;
    }

    public int getOutput_bubble_background_color() {
        return output_bubble_background_color;
    }

    public int getOutput_button_color() {
        return output_button_color;
    }

    public int getOutput_button_text_color() {
        return output_button_text_color;
    }

    public int getOutput_content_and_caption_message_text_color() {
        return output_content_and_caption_message_text_color;
    }

    public int getOutput_duration_and_size_media_color() {
        return output_duration_and_size_media_color;
    }

    public int getOutput_link_message_text_color() {
        return output_link_message_text_color;
    }

    public int getOutput_reply_background_color() {
        return output_reply_background_color;
    }

    public int getOutput_reply_text_color() {
        return output_reply_text_color;
    }

    public int getOutput_time_and_like_message_color() {
        return output_time_and_like_message_color;
    }

    public int getPin_image_color() {
        return pin_image_color;
    }

    public int getPrimary_color() {
        return primary_color;
    }

    public int getPrimary_dark_color() {
        return primary_dark_color;
    }

    public int getProgress_bar_color() {
        return progress_bar_color;
    }

    public int getRecycler_view_background_color() {
        return recycler_view_background_color;
    }

    public int getSeen_status_image_color() {
        return seen_status_image_color;
    }

    public int getSpacer_view_color() {
        return spacer_view_color;
    }

    public int getStatus_image_conversation_color() {
        return status_image_conversation_color;
    }

    public int getSubtitle_toolbar_color() {
        return subtitle_toolbar_color;
    }

    public int getSwitch_line_color() {
        return switch_line_color;
    }

    public int getTab_selected_color() {
        return tab_selected_color;
    }

    public int getText_primary_color() {
        return text_primary_color;
    }

    public int getText_primary_new_design_color() {
        return text_primary_new_design_color;
    }

    public int getText_primary_new_design_with_opacity_color() {
        return text_primary_new_design_with_opacity_color;
    }

    public int getText_secondary_color() {
        return text_secondary_color;
    }

    public int getUnread_separator_background_color() {
        return unread_separator_background_color;
    }

    public int getUnread_separator_text_color() {
        return unread_separator_text_color;
    }

    public int getUpdate_dialog_line_color() {
        return update_dialog_line_color;
    }

    public int getUpdate_text_view_back_ground_color() {
        return update_text_view_back_ground_color;
    }

    public int getWaiting_for_network_color() {
        return waiting_for_network_color;
    }
}
