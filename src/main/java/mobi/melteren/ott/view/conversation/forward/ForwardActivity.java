package mobi.melteren.ott.view.conversation.forward;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.conversation.activities.chat.forward.ForwardBottomSheet;

/**
 * The screen that hands shared content (Intent.ACTION_SEND), or the stored messages a chat forwards,
 * on to the conversations the user picks through the chat screen's forward picker.
 */
public class ForwardActivity extends BaseActivity {
    /** The dialogs picked so far, by dialog key. */
    public final Map<String, DialogItem> selectedDialogs = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        ForwardBottomSheet picker = new ForwardBottomSheet(this, findViewById(android.R.id.content));
        picker.setForwardText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        picker.forwardIds = getIntent().getStringArrayListExtra("key_to_forward_message_id");
        picker.show(false);
    }
}
