/*
 * Shows a text message at the font size from AppPrefSetting and fades it in; a null view is
 * ignored.
 */
package mobi.melteren.ott.view.conversation.bubble.helper;

import android.widget.TextView;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.tools.FadeUtils;

/**
 * Binds text-message views: text content with the configured font size.
 */
public final class TextMessageBinder {

    public static void showText(TextView textMessage, String messageText) {
        if (textMessage == null) return;
        // The font size is read on every call, so a changed setting applies from the next bind.
        textMessage.setTextSize(AppPrefSetting.getInstance().getFontSize());
        textMessage.setText(messageText);
        FadeUtils.fadeIn(textMessage);
    }
}
