package mobi.melteren.ott.view.registeration.activation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS and hands the activation screen the code they carry (the first run of
 * digits).
 */
public final class SmsReceiver extends BroadcastReceiver {
    private static final Pattern CODE = Pattern.compile("\\d+");
    private final ActivationView view;

    public SmsReceiver(ActivationView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            String body = message == null ? null : message.getMessageBody();
            if (body != null) {
                Matcher matcher = CODE.matcher(body);
                if (matcher.find()) {
                    view.onSmsReceived(matcher.group());
                    return;
                }
            }
        }
    }
}
