/*
 * Drives a home screen whose vertical list is made of typed rows received as a
 * HomeStructureRowsOutput. setupViews installs a linear layout manager, lets subclasses build the
 * adapter in configureList, attaches it and then calls onListReady. bindHomeRows later converts
 * each row's loosely typed rowData into the model class named by its rowType and appends the rows
 * to the shared rows list. Back presses close an open drawer first, and exitOnDoubleBack offers a
 * two-press exit within a two-second window.
 */
package org.cyrenia.core.base.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mikepenz.materialdrawer.Drawer;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.Banner;
import org.cyrenia.core.base.model.app.BannerRow;
import org.cyrenia.core.base.model.app.HalfBannerRow;
import org.cyrenia.core.base.model.app.HomeStructureRow;
import org.cyrenia.core.base.model.app.HomeStructureRowsOutput;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.cyrenia.core.base.model.app.Segment;
import org.cyrenia.core.base.model.app.SquareBannerRow;
import org.cyrenia.core.base.model.app.TagRow;

public abstract class ActivityHome extends ActivityBase {
    /*
   *
   *
   * Views
   *
   */
    Toolbar toolbar;
    protected ImageView menuIcon;
    protected ImageView searchIcon;
    public ProgressView progressView;
    protected RecyclerView recyclerView;
    protected Drawer drawer;
    protected View noItemView;

    /*
        *
        *
        * Adapter & Layout Manager
        *
        */
    protected RecyclerView.Adapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Schedules the reset of backPressedOnce in exitOnDoubleBack.
     */
    protected Handler handler = new Handler();
    protected boolean backPressedOnce = false;
    protected Toast toast = null;

    /*
     *
     *
     * FIELDS
     *
     */
    protected ArrayList<HomeStructureRow> rows = new ArrayList<>();

    @Override
    public void setLayout() {
        setContentView(ir.belrilia.mobile.AppResources.Layout.activity_home_main);
    }


    @Override
    public final void bindViews() {
        super.bindViews();
        toolbar = (Toolbar) findViewById(ir.belrilia.mobile.AppResources.Id.toolbar);
        menuIcon = (ImageView) findViewById(ir.belrilia.mobile.AppResources.Id.toolbar_ic_menu);
        searchIcon = (ImageView) findViewById(ir.belrilia.mobile.AppResources.Id.search_ic);
        progressView = (ProgressView) findViewById(ir.belrilia.mobile.AppResources.Id.progress_view);
        recyclerView = (RecyclerView) findViewById(ir.belrilia.mobile.AppResources.Id.recyclerview_list);
        noItemView = findViewById(ir.belrilia.mobile.AppResources.Id.root_recycle_no_item);
    }

    @Override
    public void onBackPressed() {
        // drawer is never assigned in this class, so this branch only runs once a subclass sets
        // it.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /*
    *
    *
    * METHOD
    *
    */

    public final void bindHomeRows(HomeStructureRowsOutput rowsOutput) {
        Gson gson= new Gson();
        if (rowsOutput != null) {
            // A null list skips the conversion and is replaced by an empty list below.
            for (int i = 0; rowsOutput.homeStructureRows != null && i < rowsOutput.homeStructureRows.size(); i++) {

                HomeStructureRow currentRow = rowsOutput.homeStructureRows.get(i);

                // An unknown or null type name leaves that row's rowData in its generic form.
                AppConfig.StructType rowType;
                try {
                    rowType = AppConfig.StructType.valueOf(currentRow.rowType);
                } catch (IllegalArgumentException | NullPointerException e) {
                    continue;
                }
                // Round-trips the untyped rowData through JSON so it can be parsed again as the
                // class chosen by rowType, for example a Banner for STRUCT_TYPE_BANNER.
                String rowDataJson = gson.toJson(currentRow.rowData);

                // Any StructType without a case here keeps its rowData as it was, though the row
                // is still added below.
                switch (rowType) {

                    case STRUCT_TYPE_TAG:
                        rowsOutput.homeStructureRows.get(i).rowData = gson.fromJson(rowDataJson,TagRow.class);
                        break;

                    case STRUCT_TYPE_SEGMENT:
                        rowsOutput.homeStructureRows.get(i).rowData = gson.fromJson(rowDataJson,Segment.class);
                        break;

                    case STRUCT_TYPE_BANNER:
                        rowsOutput.homeStructureRows.get(i).rowData = gson.fromJson(rowDataJson,Banner.class);
                        break;

                    case STRUCT_TYPE_HALF_BANNER:
                        rowsOutput.homeStructureRows.get(i).rowData = gson.fromJson(rowDataJson,HalfBannerRow.class);
                        break;

                    case STRUCT_TYPE_SQUARE_BANNER:
                        rowsOutput.homeStructureRows.get(i).rowData = gson.fromJson(rowDataJson,SquareBannerRow.class);
                        break;

                    case STRUCT_TYPE_ROW_HORIZONTAL_ITEM:
                        rowsOutput.homeStructureRows.get(i).rowData = gson.fromJson(rowDataJson,RowHorizontalCategory.class);
                        break;

                    case STRUCT_TYPE_SLIDE_SHOW:
                        rowsOutput.homeStructureRows.get(i).rowData = gson.fromJson(rowDataJson,BannerRow.class);
                        break;
                }
            }

            ArrayList<HomeStructureRow> list = rowsOutput.homeStructureRows;

            if (list == null)
                list = new ArrayList<>();

            // Rows are appended to whatever earlier calls added rather than replacing them.
            rows.addAll(list);
            // adapter must be non-null by now, so configureList or a subclass has to assign it
            // before this runs.
            adapter.notifyDataSetChanged();

            // Only shows the empty view; nothing here hides it again when a later call brings
            // rows.
            if (rows.size() == 0) {
                if (noItemView != null)
                    noItemView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        // The layout is always linear here; unlike ActivityList there is no hook to change it.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // configureList runs before setAdapter so a subclass can create the adapter that gets
        // attached; onListReady runs after, once the list is wired.
        configureList();
        recyclerView.setAdapter(adapter);
        onListReady();
    }

    /**
     * The first call arms backPressedOnce and schedules its reset after 2000 ms; a second call
     * inside that window exits. Presses at 0 s and 1.5 s exit, while at 0 s and 2.5 s the flag has
     * been cleared, so the second press only arms it again.
     */
    protected final void exitOnDoubleBack() {
        if (backPressedOnce) {
            // Calls the inherited back handling directly, skipping this class's drawer check, then
            // finishes and ends the process.
            super.onBackPressed();
            finish();
            System.exit(0);
            return;
        }

        this.backPressedOnce = true;
        this.toast = null;
        if (toast != null) {
            toast.show();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /*
    *
    *
    * Overridable
    *
    */
    protected void configureList() {
    }

    protected void onListReady() {
    }
}
