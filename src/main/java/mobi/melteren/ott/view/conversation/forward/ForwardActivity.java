package mobi.melteren.ott.view.conversation.forward;

import java.util.HashMap;
import java.util.Map;

import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.view.components.fragment.BaseActivity;

/**
 * The screen that hands shared content (Intent.ACTION_SEND) on to the conversations the user
 * picks. Only its entry is in the build: the picker list is not written yet.
 */
public class ForwardActivity extends BaseActivity {
    /** The dialogs picked so far, by dialog key. */
    public final Map<String, DialogItem> selectedDialogs = new HashMap<>();
}
