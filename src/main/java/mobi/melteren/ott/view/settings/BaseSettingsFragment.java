/*
 * Shows a settings screen as a RecyclerView of rows. The subclass fills a shared item list in
 * setItems, and refresh then builds a fresh SettingsAdapter over that list. SettingsAdapter first
 * asks createOwnViewHolder for a holder, then picks one by the range its view type falls in. Row
 * clicks reach onItemClick, which passes the item's view type to the host activity when it is a
 * SettingsCallback, or else to this fragment's empty handler. Switch rows get this fragment as
 * their BooleanSettingListener.
 */
package mobi.melteren.ott.view.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.main.BaseFragment;
import mobi.melteren.ott.view.settings.holders.DeactivateButtonHolder;
import mobi.melteren.ott.view.settings.holders.DescriptionHolder;
import mobi.melteren.ott.view.settings.holders.DoubleLineHolder;
import mobi.melteren.ott.view.settings.holders.DoubleLineInfoHolder;
import mobi.melteren.ott.view.settings.holders.EmptyViewHolder;
import mobi.melteren.ott.view.settings.holders.ProfileHolder;
import mobi.melteren.ott.view.settings.holders.SingleLineColorHolder;
import mobi.melteren.ott.view.settings.holders.SingleLineDescriptionHolder;
import mobi.melteren.ott.view.settings.holders.SingleLineHolder;
import mobi.melteren.ott.view.settings.holders.SingleLineWithInformationHolder;
import mobi.melteren.ott.view.settings.holders.StateHolder;
import mobi.melteren.ott.view.settings.holders.SwitchDoubleLineHolder;
import mobi.melteren.ott.view.settings.holders.SwitchSingleLineHolder;
import mobi.melteren.ott.view.settings.mainsettings.BooleanSettingListener;

public abstract class BaseSettingsFragment extends BaseFragment implements ItemClickListener, SettingsCallback, BooleanSettingListener {
    /**
     * Set in onCreateView and used by onViewCreated to find the list.
     */
    View rootView;
    private RecyclerView recyclerView;
    private SettingsAdapter adapter;
    /**
     * The one list passed to setItems and to each new adapter; refresh never clears it, so
     * setItems receives whatever earlier calls left in it.
     */
    private List<ListItem> items = new ArrayList<>();
    /**
     * Set in onAttach to either the host activity or this fragment.
     */
    private SettingsCallback listener;
    private LinearLayoutManager layoutManager;

    @Override
    public final void onDataRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_settings_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // Wraps the adapter set now, an empty one on a first creation; refresh() below then
        // installs a plain adapter, replacing this wrapper.
        if (adapter == null) adapter = new SettingsAdapter(getActivity());
        SlideInRightAnimationAdapter animation = new SlideInRightAnimationAdapter(adapter);
        animation.setFirstOnly(true);
        recyclerView.setAdapter(animation);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Runs last because setupAdapter needs recyclerView to be set.
        refresh();
    }

    protected abstract void setItems(List<ListItem> items);

    /**
     * The holder for a kind of row only this list has, else null.
     */
    protected BaseViewHolder<ListItem> createOwnViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // By default a list has no rows of its own, so every view type goes to the range table in
        // SettingsAdapter.
        return null;
    }

    /**
     * Needs onViewCreated to have run, since setupAdapter uses recyclerView.
     */
    public final void refresh() {
        setItems(items);
        setupAdapter();
    }

    private void setupAdapter() {
        // A new adapter on each call, so the field always holds the installed adapter, which
        // onItemClick reads positions from.
        adapter = new SettingsAdapter(getActivity());
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inner rather than static, so holders can be given the fragment as their click and switch
     * listener.
     */
    final class SettingsAdapter extends BaseAdapter2 {
        public SettingsAdapter(Context context) {
            super(context);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // a list's own kinds of row first (the appearance list's theme and tab rows)
            BaseViewHolder<ListItem> own = createOwnViewHolder(adapter.inflater, parent, viewType);
            // Own holders win, even for view types inside the ranges below.
            if (own != null) return own;
            // View types come in ranges; each range maps to one holder kind.
            BaseViewHolder<ListItem> holder = null;
            // The tests run from the top down, so each branch covers the types above its bound and
            // up to the previous bound. For example, type 4500 fails every test down to 4000 and
            // gets a SwitchSingleLineHolder, and 10000 stops at 9000 and gets a ProfileHolder.
            if (viewType > 16000) {
                holder = new DeactivateButtonHolder(getActivity(), adapter.inflater, parent);
            } else if (viewType > 15000) {
                holder = new DescriptionHolder(adapter.inflater, parent);
            } else if (viewType > 14000) {
                holder = new EmptyViewHolder(adapter.inflater, parent);
            } else if (viewType > 12000) {
                holder = new SingleLineDescriptionHolder(BaseSettingsFragment.this, adapter.inflater, parent);
            } else if (viewType > 9000) {
                holder = new ProfileHolder(getActivity(), BaseSettingsFragment.this, adapter.inflater, parent);
            } else if (viewType > 8000) {
                holder = new SingleLineWithInformationHolder(BaseSettingsFragment.this, adapter.inflater, parent);
            } else if (viewType > 7000) {
                holder = new DoubleLineInfoHolder(BaseSettingsFragment.this, adapter.inflater, parent);
            } else if (viewType > 6000) {
                holder = new SingleLineColorHolder(BaseSettingsFragment.this, adapter.inflater, parent);
            } else if (viewType > 5000) {
                holder = new SwitchDoubleLineHolder(BaseSettingsFragment.this, adapter.inflater, parent, BaseSettingsFragment.this);
            } else if (viewType > 4000) {
                holder = new SwitchSingleLineHolder(BaseSettingsFragment.this, adapter.inflater, parent, BaseSettingsFragment.this);
            } else if (viewType > 3000) {
                holder = new StateHolder(BaseSettingsFragment.this, adapter.inflater, parent);
            } else if (viewType > 2000) {
                holder = new DoubleLineHolder(getActivity(), BaseSettingsFragment.this, adapter.inflater, parent);
            } else if (viewType > 1000) {
                holder = new SingleLineHolder(getActivity(), BaseSettingsFragment.this, adapter.inflater, parent);
            }
            // Null for any type of 1000 or less that createOwnViewHolder did not handle.
            return holder;
        }


    }

    @Override
    public final void onItemClick(View view, int position) {
        // The position indexes the installed adapter, which matches what is on screen.
        ListItem item = adapter.getItem(position);
        // Passes the clicked item's view type as titleRes; with no listening activity this reaches
        // the empty onTitleResChanged below.
        listener.onTitleResChanged(item.viewType);
    }

    @Override
    public final void onItemLongClick(View view, int position) {

    }

    @Override
    public void onDestroyView() {
        // recyclerView is set only in onViewCreated, so it may be null here.
        if (recyclerView != null) {
            // Dropping the animator and the adapter detaches the rows and holders from this view
            // before it goes.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        // Cleared so the next onViewCreated builds a new adapter.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // A failed cast is the expected path for hosts that do not implement SettingsCallback.
            listener = (SettingsCallback) activity;
        } catch (ClassCastException e) {
            // The host activity does not listen, so this fragment takes the callbacks itself.
            listener = this;
        }
        super.onAttach(activity);
    }

    @Override
    public void onTitleResChanged(int titleRes) {

    }

    @Override
    public void onBooleanSettingChanged(int option, boolean newValue) {

    }
}
