/*
 * Shows a vertical list with a title bar, a progress spinner and an empty-state view. onCreate
 * reads the title from the BUNDLE_TOOLBAR_TITLE argument, and setupView binds the views. onStart
 * then builds a LinearLayoutManager and attaches whatever adapter the setupAdapter hook left in
 * adapter. Once items holds the loaded data, updateEmptyState hides the spinner and shows either
 * the list or the empty view.
 */
package org.cyrenia.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import ir.belrilia.mobile.R;

public class ListFragment extends BaseFragment {

    public RecyclerView.Adapter adapter;
    /**
     * Data checked by updateEmptyState. Nothing here creates it, so it must be set before that
     * call.
     */
    public ArrayList<Object> items;
    public ProgressView progressView;
    protected View emptyView;
    protected String title = "";
    protected ImageView backButton;
    protected TextView titleView;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key leave the title empty rather than null.
        title = getArguments() == null ? "" : getArguments().getString("BUNDLE_TOOLBAR_TITLE", "");
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);
        backButton = view.findViewById(R.id.ic_back);
        progressView = view.findViewById(R.id.progress_view);
        titleView = view.findViewById(R.id.toolbar_title);
        recyclerView = view.findViewById(R.id.recyclerview_list);
        emptyView = view.findViewById(R.id.root_recycle_no_item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The context field is refreshed on each start, so it is usable from onStart onward.
        context = getActivity();

        // The spinner is shown on every start and stays visible until updateEmptyState hides it.
        progressView.setVisibility(View.VISIBLE);

        if(title == null)
            title = "";
        titleView.setText(title);

        // setupView must have bound recyclerView and titleView by now. A new layout manager and a
        // fresh setupAdapter call happen on each start, so coming back to this fragment rebuilds
        // the adapter.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        setupAdapter();
        recyclerView.setAdapter(adapter);

    }

    /**
     * Hook for subclasses to assign adapter. The default does nothing, so a null adapter leaves
     * the list blank.
     */
    protected void setupAdapter() {

    }

    public final void updateEmptyState() {
        progressView.setVisibility(View.GONE);
        // With items empty, only the empty view shows. With three items, only the list shows.
        if(items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume, replacing the previous listener. A click calls the hosting
        // activity's onBackPressed, so the fragment must still be attached.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

}
