package mobi.melteren.ott.view.main.contacts;

import android.os.Bundle;
import android.widget.FrameLayout;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.ContactsMode;

/**
 * The contacts list as a screen of its own; with WITH_NEW_SYNC_INVITE it shows the invite and
 * new-contact entries.
 */
public final class ContactsActivity extends BaseActivity {
    public static final String KEY_MODE = "contacts_mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.contacts_content);
        setContentView(content);
        if (savedInstanceState == null) {
            boolean withEntries = getIntent().getSerializableExtra(KEY_MODE) == ContactsMode.WITH_NEW_SYNC_INVITE;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contacts_content, ContactsFragment.newInstance(withEntries, withEntries)).commit();
        }
    }
}
