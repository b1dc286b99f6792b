package mobi.melteren.ott.view.conversation.forward;

import mobi.melteren.ott.view.components.fragment.BaseActivity;

/**
 * The screen that hands shared content (Intent.ACTION_SEND) on to the conversations the user
 * picks. Only its entry is in the build: the picker list is not written yet.
 */
public class ForwardActivity extends BaseActivity {
}
