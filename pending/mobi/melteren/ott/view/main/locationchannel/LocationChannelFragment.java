/*
 * Shows a vertical list that mixes session rows and picked-location rows in one shared items list.
 * onViewCreated builds the adapter and the list, then asks MessageActions for the current
 * location. Session data arrives later as a SessionsLoadedEvent; onEvent moves it onto the UI
 * thread, where loadSessions rebuilds the session rows. Location rows come from a place-picker
 * result in onActivityResult. Both paths edit the same items list and hand it to the adapter, and
 * a tap on a row goes back through onItemClick to MessageActions.showLocation.
 */
package mobi.melteren.ott.view.main.locationchannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import de.greenrobot.event.c;

import java.util.ArrayList;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.base.Sessions;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.account.sessions.SessionsLoadedEvent;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.components.toolbar.ToolbarFragment2;
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions;
import mobi.melteren.ott.view.main.locationchannel.viewholder.LocationChannelViewHolder;
import mobi.melteren.ott.view.main.locationchannel.model.LocationItem;
import mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.item.SessionDescriptionItem;
import mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.item.SessionDetailItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class LocationChannelFragment extends ToolbarFragment2 implements ItemClickListener {
    private RecyclerView recyclerView;
    private LocationChannelAdapter adapter;
    private View rootView;
    private ProgressWheel progressWheel;
    private String userId;
    /**
     * Kept for the whole lifetime of the fragment. Every load replaces the session rows, and every
     * location pick adds to the rows already shown.
     */
    private ArrayList<ListItem> items = new ArrayList<>();

    /**
     * Row id for the next picked location. It starts at 0 and goes up by one after each pick, so
     * picks get 0, 1, 2 and so on.
     */
    private int nextId = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_location, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userId is read once here and later passed to getLastSeenText for every session row that
        // is not online.
        userId = AppPrefSetting.getInstance().getUserId();
        FragmentActivity activity = getActivity();
        adapter = new LocationChannelAdapter(activity);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        progressWheel = rootView.findViewById(R.id.progress_wheel);

        // Fixed size tells RecyclerView that changes to the adapter contents don't resize the view
        // itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        MessageActions.INSTANCE.requestCurrentLocation(getActivity());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast has no type check, so this only works for positions that hold a LocationItem;
        // that item's coordinates go to showLocation.
        LocationItem item = (LocationItem) adapter.getItem(position);
        double latitude = item.latitude;
        double longitude = item.longitude;
        MessageActions.INSTANCE.showLocation(getActivity(), latitude, longitude);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onDestroyView() {

        // The animator and adapter are detached before the references are dropped, so the
        // RecyclerView releases its views and holders along with this view.
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        adapter = null;

        super.onDestroyView();
    }

    public void onEvent(SessionsLoadedEvent event) {
        // runOnUiThread runs loadSessions at once if this is already the main thread and posts it
        // otherwise; loadSessions touches views, so it must run there.
        getActivity().runOnUiThread(() -> loadSessions(event));
    }

    private void loadSessions(SessionsLoadedEvent event) {
        progressWheel.setVisibility(View.GONE);
        ArrayList<Sessions> sessions = event.sessions;
        Sessions currentSession = event.currentSession;

        final int size = sessions.size();

        // Walks backwards so that removing a row doesn't shift indices still to be visited. Only
        // session rows are removed; location rows stay in place.
        for (int j = items.size() - 1; j >= 0; j--) {
            if (items.get(j) instanceof SessionDetailItem || items.get(j) instanceof SessionDescriptionItem) {
                items.remove(j);
            }
        }

        // The current session row is appended after any location rows that were kept. It has id 0
        // and always shows the online string, whatever its own status.
        items.add(new SessionDetailItem(0, true, true,
                currentSession.getPlatform(),
                currentSession.getModel(),
                currentSession.getLastIP(), ResourceUtils.getString(R.string.online), currentSession.getDeviceId()));

        // The description row and the other sessions are added only when the event lists at least
        // one session.
        if (size > 0) {
            items.add(new SessionDescriptionItem(ResourceUtils.getString(R.string.tap_on_a_session_to_terminate)));
            // One server-time reading is shared by every row, so all last-seen texts are measured
            // against the same instant.
            final long nowInMillis = ServerClock.getServerTimeMillis();

            // Ids start at 2, after the current session's 0. With three sessions the rows get ids
            // 2, 3 and 4, and only the first one (i == 0) gets true as its third argument.
            for (int itemId = 2, i = 0; i < size; i++, itemId++) {
                Sessions session = sessions.get(i);
                final long lastOnlineTime = session.getLastOnlineTime();
                // A session reported ONLINE shows the online string. Any other session gets a
                // last-seen text built from its last online time, the server time and userId.
                final String lastSeenTimeText = session.getOnlineStatus().equals(Sessions.OnlineStatus.ONLINE) ?
                        ResourceUtils.getString(R.string.online) :
                        ViewUtils.getLastSeenText(MyApplication.getAppContext(), lastOnlineTime, nowInMillis, userId);
                // Every row carries the current session's device id, not the device id of its own
                // session.
                items.add(new SessionDetailItem(itemId, false, (i == 0),
                        session.getPlatform(),
                        session.getModel(),
                        session.getLastIP(), lastSeenTimeText, currentSession.getDeviceId()));
            }

            adapter.setItems(items);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the check keeps b(this) from running when c(this) already returns
        // true.
        if (!c.a().c(this)) {
            c.a().b(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled; any other result ends after the super
        // call.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // PlacePicker.getPlace reads the picked Place out of the result intent.
                Place place = PlacePicker.getPlace(data, MyApplication.getAppContext());
                String latitude = " :::: latitude: " + place.a().a + " /// " + place.a().b;
                Logger.log(latitude);

                // The new LocationItem is appended after whatever session rows are present, and
                // nextId moves on by one.
                items.add(new LocationItem(nextId++, place.a().a, place.a().b, "TITLE"));

                progressWheel.setVisibility(View.GONE);
                // The whole shared list is handed to the adapter again, not just the new row.
                adapter.setItems(items);

            }
        }
    }

    final class LocationChannelAdapter extends BaseAdapter2 {

        private LocationChannelAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only view type 1 gets a holder, and it receives this fragment, which implements
            // ItemClickListener. Any other type gets null.
            switch (viewType) {
                case 1:
                    return new LocationChannelViewHolder(getActivity(), itemType, parent, LocationChannelFragment.this);
            }
            return null;
        }
    }
}
