/*
 * Maps a chat item type code to the layout resource used to inflate it. Codes fall into blocks of
 * ten per message kind, plus separate output codes such as 1111. Many channel layouts come in a
 * new and an _old variant, chosen by the new-chat-design preference read on each call.
 */
package mobi.melteren.ott.view.conversation.holders;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;

final class ChatLayoutResolver {
    /**
     * Pure lookup apart from the preference read; the same code can give different layouts once
     * that preference changes.
     */
    static int getItemLayout(final int type) {
        // Read once before the switch, even for codes whose layout does not depend on it.
        final boolean chatTheme = AppPrefSetting.getInstance().isNewChatDesign();
        // Any unlisted code, for example 20, 28 or 1112, falls to default and yields 0, which no
        // generated layout id equals.
        switch (type) {
            //Text
            case 12:
                // Codes 12 and 13 are fixed, while 14 through 19 each pick between the new and
                // _old layout.
                return R.layout.chat_text_input_list_item;
            case 13:
                return R.layout.chat_text_group_input_list_item;
            case 14:
                return chatTheme ? R.layout.chat_text_channel_input_list_item : R.layout.chat_text_channel_input_list_item_old;
            case 15:
                return chatTheme ? R.layout.chat_text_channel_output_list_item : R.layout.chat_text_channel_output_list_item_old;
            case 16:
                return chatTheme ? R.layout.chat_text_channel_direct_input_list_item : R.layout.chat_text_channel_direct_input_list_item_old;
            case 17:
                return chatTheme ? R.layout.chat_text_channel_direct_output_list_item : R.layout.chat_text_channel_direct_output_list_item_old;
            case 18:
                return chatTheme ? R.layout.chat_text_channel_reply_input_list_item : R.layout.chat_text_channel_reply_input_list_item_old;
            case 19:
                return chatTheme ? R.layout.chat_text_channel_reply_output_list_item : R.layout.chat_text_channel_reply_output_list_item_old;

            //IamgeCaptionedMessage
            case 22:
                // Only 22 and 23 ignore the design preference. Code 27 points at a layout named
                // without "captioned", unlike its neighbours.
                return R.layout.chat_image_captioned_input_list_item;
            case 23:
                return R.layout.chat_image_captioned_group_input_list_item;
            case 24:
                return chatTheme ? R.layout.chat_image_captioned_channel_input_list_item : R.layout.chat_image_captioned_channel_input_list_item_old;
            case 25:
                return chatTheme ? R.layout.chat_image_captioned_channel_output_list_item : R.layout.chat_image_captioned_channel_output_list_item_old;
            case 26:
                return chatTheme ? R.layout.chat_image_captioned_channel_direct_input_list_item : R.layout.chat_image_captioned_channel_direct_input_list_item_old;
            case 27:
                return chatTheme ? R.layout.chat_image_channel_direct_output_list_item : R.layout.chat_image_channel_direct_output_list_item_old;

            //VideoCaptionedMessage
            case 32:
                // The video block runs 32 to 38, with 38 as a reply layout, and every code from 34
                // up depends on the preference.
                return R.layout.chat_video_captioned_input_list_item;
            case 33:
                return R.layout.chat_video_captioned_group_input_list_item;
            case 34:
                return chatTheme ? R.layout.chat_video_captioned_channel_input_list_item : R.layout.chat_video_captioned_channel_input_list_item_old;
            case 35:
                return chatTheme ? R.layout.chat_video_captioned_channel_output_list_item : R.layout.chat_video_captioned_channel_output_list_item_old;
            case 36:
                return chatTheme ? R.layout.chat_video_captioned_channel_direct_input_list_item : R.layout.chat_video_captioned_channel_direct_input_list_item_old;
            case 37:
                return chatTheme ? R.layout.chat_video_captioned_channel_direct_output_list_item : R.layout.chat_video_captioned_channel_direct_output_list_item_old;
            case 38:
                return chatTheme ? R.layout.chat_video_captioned_channel_reply_input_list_item : R.layout.chat_video_captioned_channel_reply_input_list_item_old;

            //FileMessage
            case 42:
                // Only the input codes 44, 46 and 48 are themed, while 45, 47 and 49 always use
                // one layout. Code 48 repeats 44's layouts and 49 repeats 45's.
                return R.layout.chat_file_input_list_item;
            case 43:
                return R.layout.chat_file_group_input_list_item;
            case 44:
                return chatTheme ? R.layout.chat_file_channel_input_list_item : R.layout.chat_file_channel_input_list_item_old;
            case 45:
                return R.layout.chat_file_channel_output_list_item;
            case 46:
                return chatTheme ? R.layout.chat_file_channel_direct_input_list_item : R.layout.chat_file_channel_direct_input_list_item_old;
            case 47:
                return R.layout.chat_file_channel_direct_output_list_item;
            case 48:
                return chatTheme ? R.layout.chat_file_channel_input_list_item : R.layout.chat_file_channel_input_list_item_old;
            case 49:
                return R.layout.chat_file_channel_output_list_item;

            //PttMessage
            case 52:
                // Same shape as the file block: 54, 56 and 58 are themed, 58 repeats 54, and 59
                // repeats 55.
                return R.layout.chat_ptt_input_list_item;
            case 53:
                return R.layout.chat_ptt_group_input_list_item;
            case 54:
                return chatTheme ? R.layout.chat_ptt_channel_input_list_item : R.layout.chat_ptt_channel_input_list_item_old;
            case 55:
                return R.layout.chat_ptt_channel_output_list_item;
            case 56:
                return chatTheme ? R.layout.chat_ptt_channel_direct_input_list_item : R.layout.chat_ptt_channel_direct_input_list_item_old;
            case 57:
                return R.layout.chat_ptt_channel_direct_output_list_item;
            case 58:
                return chatTheme ? R.layout.chat_ptt_channel_input_list_item : R.layout.chat_ptt_channel_input_list_item_old;
            case 59:
                return R.layout.chat_ptt_channel_output_list_item;

            //StickerMessage
            case 62:
                // No sticker code consults the preference; 68 shares 64's layout and 69 shares
                // 65's.
                return R.layout.chat_sticker_input_list_item;
            case 63:
                return R.layout.chat_sticker_group_input_list_item;
            case 64:
            case 68:
                return R.layout.chat_sticker_channel_input_list_item;
            case 65:
            case 69:
                return R.layout.chat_sticker_channel_output_list_item;
            case 66:
                return R.layout.chat_sticker_channel_direct_input_list_item;
            case 67:
                return R.layout.chat_sticker_channel_direct_output_list_item;

            //PoliMessage
            case 92:
                // Inputs 92 and 94 are themed, while outputs 93 and 95 are fixed.
                return chatTheme ? R.layout.chat_poll_channel_input_list_item : R.layout.chat_poll_channel_input_list_item_old;
            case 93:
                return R.layout.chat_poll_channel_output_list_item;
            case 94:
                return chatTheme ? R.layout.chat_poll_channel_reply_input_list_item : R.layout.chat_poll_channel_reply_input_list_item_old;
            case 95:
                return R.layout.chat_poll_channel_reply_output_list_item;

            //GifCaptionedMessage
            case 102:
                // Only 104 and 106 depend on the preference in this block.
                return R.layout.chat_gif_captioned_input_list_item;
            case 103:
                return R.layout.chat_gif_captioned_group_input_list_item;
            case 104:
                return chatTheme ? R.layout.chat_gif_captioned_channel_input_list_item : R.layout.chat_gif_captioned_channel_input_list_item_old;
            case 105:
                return R.layout.chat_gif_captioned_channel_output_list_item;
            case 106:
                return chatTheme ? R.layout.chat_gif_captioned_channel_direct_input_list_item : R.layout.chat_gif_captioned_channel_direct_input_list_item_old;
            case 107:
                return R.layout.chat_gif_channel_direct_output_list_item;

            //LocationMessage
            case 122:
                // Code 128 shares 124's themed pair and 129 shares 125's fixed layout, mirroring
                // the sticker block.
                return R.layout.chat_location_input_list_item;
            case 123:
                return R.layout.chat_location_group_input_list_item;
            case 124:
            case 128:
                return chatTheme ? R.layout.chat_location_channel_input_list_item : R.layout.chat_location_channel_input_list_item_old;
            case 125:
            case 129:
                return R.layout.chat_location_channel_output_list_item;
            case 126:
                return chatTheme ? R.layout.chat_location_channel_direct_input_list_item : R.layout.chat_location_channel_direct_input_list_item_old;
            case 127:
                return R.layout.chat_location_channel_direct_output_list_item;

            // Codes 132 and 133 map to poll layouts rather than location ones and are never
            // themed.
            case 132:
                return R.layout.chat_poll_single_input_list_item;
            case 133:
                return R.layout.chat_poll_group_input_list_item;

            // Both codes sit far outside the per-kind blocks, giving a fallback layout and an
            // empty placeholder.
            case 9992:
                return R.layout.chat_unknown_input_list_item;
            case 9993:
                return R.layout.chat_empty_list_item;

            //Output layouts
            case 1111:
            // Every output code from here to default, including 135 and 137, maps to one fixed
            // layout whatever the preference. Paired codes such as 1111 and 1115 share it.
            case 1115:
                return R.layout.chat_text_output_list_item;

            case 2111:
                return R.layout.chat_image_captioned_output_list_item;

            case 3111:
                return R.layout.chat_video_captioned_output_list_item;

            case 4111:
            case 4115:
                return R.layout.chat_file_output_list_item;

            case 5111:
            case 5115:
                return R.layout.chat_ptt_output_list_item;

            case 6111:
            case 6115:
                return R.layout.chat_sticker_output_list_item;

            case 135:
            case 137:
                return R.layout.chat_poll_output_list_item;

            case 10111:
                return R.layout.chat_gif_captioned_output_list_item;

            case 12111:
            case 12115:
                return R.layout.chat_location_output_list_item;
            default:
                return 0;
        }
    }
}
