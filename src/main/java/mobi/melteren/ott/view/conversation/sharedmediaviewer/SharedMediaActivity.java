package mobi.melteren.ott.view.conversation.sharedmediaviewer;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.newdesign.mainpage.tabs2.MainPagerAdapter;

/**
 * A chat's shared media, opened from its profile: photos and videos, files, and voices on three
 * tabs (SharedMediaPagerAdapter's pages), titled with the chat's name.
 */
public final class SharedMediaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_media);
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        final String title = extras.getString("KEY_TITLE");
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, true);
        toolbar.setTitle(title);
        final ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),
                new SharedMediaPagerAdapter(extras.getString("KEY_PEER_PARTY"), title, (ChatType) extras.getSerializable("KEY_GROUP_TYPE"))));
        final TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
