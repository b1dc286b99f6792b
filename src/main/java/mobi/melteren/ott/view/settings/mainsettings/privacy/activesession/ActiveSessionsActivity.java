package mobi.melteren.ott.view.settings.mainsettings.privacy.activesession;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.ui.ActivityUi;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.base.Sessions;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.account.sessions.GetSessionsJob;
import mobi.melteren.ott.logic.jobs.account.sessions.SessionsLoadedEvent;
import mobi.melteren.ott.logic.jobs.session.TerminateSessionJob;
import mobi.melteren.ott.logic.jobs.session.TerminateSessionSucceededEvent;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.item.SessionDescriptionItem;
import mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.item.SessionDetailItem;
import mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.viewholder.SessionDescriptionViewHolder;
import mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.viewholder.SessionDetailViewHolder;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * The user's active sessions, from the privacy settings: this device's session first, then the
 * others, each of which a tap terminates; the list is read again once one is terminated.
 */
public class ActiveSessionsActivity extends BaseActivity implements SessionDetailListener {
    private SessionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_list);
        toolbar = findViewById(R.id.toolbar);
        setToolbarColors(UIThemeManager.getmInstance().getPrimary_color(), UIThemeManager.getmInstance().getText_primary_new_design_color());
        setupToolbar();
        ActivityUi.setActionBarTitle(this, ResourceUtils.getString(R.string.active_sessions));
        ViewGroup frame = findViewById(R.id.container_frame);
        RecyclerView list = (RecyclerView) getLayoutInflater().inflate(R.layout.fragment_settings_list, frame, false);
        frame.addView(list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SessionsAdapter();
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        MyApplication.getInstance().addJob(new GetSessionsJob());
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onEvent(SessionsLoadedEvent event) {
        runOnUiThread(() -> showSessions(event));
    }

    public void onEvent(TerminateSessionSucceededEvent event) {
        MyApplication.getInstance().addJob(new GetSessionsJob());
    }

    /** This device's session, then, when there are others, the hint and the others. */
    private void showSessions(SessionsLoadedEvent event) {
        ArrayList<ListItem> items = new ArrayList<>();
        Sessions current = event.currentSession;
        items.add(new SessionDetailItem(0, true, true, current.getPlatform(), current.getModel(),
                current.getLastIP(), ResourceUtils.getString(R.string.online), current.getDeviceId()));
        if (!event.sessions.isEmpty()) {
            items.add(new SessionDescriptionItem(ResourceUtils.getString(R.string.tap_on_a_session_to_terminate)));
            long now = ServerClock.getServerTimeMillis();
            // the first of the others carries the "terminate" label
            for (int i = 0; i < event.sessions.size(); i++) {
                Sessions session = event.sessions.get(i);
                String seen = session.getOnlineStatus() == Sessions.OnlineStatus.ONLINE ? ResourceUtils.getString(R.string.online)
                        : ViewUtils.getLastOnlineText(this, session.getLastOnlineTime(), now, AppPrefSetting.getInstance().getLanguage());
                items.add(new SessionDetailItem(i + 2, false, i == 0, session.getPlatform(), session.getModel(),
                        session.getLastIP(), seen, session.getDeviceId()));
            }
        }
        adapter.setItems(items);
    }

    /** A tapped session (not this device's, whose row takes no taps) is terminated by its id. */
    @Override
    public void onClick(int position) {
        MyApplication.getInstance().addJob(new TerminateSessionJob(((SessionDetailItem) adapter.getItem(position)).detail));
    }

    private final class SessionsAdapter extends BaseAdapter2 {
        SessionsAdapter() {
            super(ActiveSessionsActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 1 ? new SessionDetailViewHolder(inflater, parent, ActiveSessionsActivity.this)
                    : new SessionDescriptionViewHolder(inflater, parent);
        }
    }
}
