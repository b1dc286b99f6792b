/*
 * Abstract channel detail screen on top of the fullscreen player activity, with a toolbar, a
 * program guide list and back, fullscreen and favorite buttons. readExtras takes the title and the
 * channel's content bundle. setupViews builds an EpgAdapter from the bundle's items. When a
 * channel id extra is present, it swaps in the cached channel entry and has ContentLoader load
 * into that same adapter. Subclasses handle favorites through two hooks, one that reads stored
 * state and one that wires the button.
 */
package ir.belrilia.mobile.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.EpgAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.ItemSlot;
import ir.belrilia.mobile.data.model.EpgEntry;

import java.util.ArrayList;

abstract public class ActivityDetailChannel	extends PlayerFullscreenActivity
{

	protected TextView			titleView;
	protected ImageView			backButton;
	protected ImageView			fullscreenButton;
	protected ImageView			favoriteButton;
	protected String				title	  = "";
	protected ProgressView		progressView;
	protected Toolbar toolbar;
	protected RecyclerView.LayoutManager	layoutManager;
	protected RecyclerView recyclerView;
	protected RecyclerView.Adapter	adapter;
	protected ContentBundle				channelData	  = null;
	/**
	 * Set only by the loadFavoriteState hook, so it stays false unless a subclass overrides that
	 * hook.
	 */
	protected boolean			isFavorite = false;


	@Override
	public final void setLayout()
	{
		setContentView(AppResources.Layout.activity_detail_channel);
	}


	@Override
	public final void readExtras(Bundle bundle)
	{
		super.readExtras(bundle);
		title = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
		channelData = (ContentBundle) bundle.getSerializable("BUNDLE_OBJECT");
	}


	@Override
	public final void bindViews()
	{
		super.bindViews();

		backButton = (ImageView) findViewById(AppResources.Id.ic_back);
		progressView = (ProgressView) findViewById(AppResources.Id.progress_view);
		titleView = (TextView) findViewById(AppResources.Id.toolbar_title);

		fullscreenButton = (ImageView) findViewById(AppResources.Id.ic_fullscreen);
		favoriteButton = (ImageView) findViewById(AppResources.Id.ic_favorite);
		recyclerView = (RecyclerView) findViewById(AppResources.Id.recyclerview_list);
		toolbar = (Toolbar) findViewById(AppResources.Id.toolbar);
	}


	@Override
	public final void setupViews()
	{
		super.setupViews();

		progressView.setVisibility(View.GONE);
		if (title == null)
			title = "";
		titleView.setText(title);
		// Must run before updateFavoriteIcon so the icon shows the loaded state.
		loadFavoriteState();
		updateFavoriteIcon();

		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		if (channelData != null && channelData.items != null)
		{
			adapter = new EpgAdapter(activity, channelData.items, EpgAdapter.EpgType.TYPE_ACTICTY_DETAIL_CHANNEL);
			ItemSlot slot = AppHelper.findCurrentProgram(channelData);
			// Scrolls to the row before the current program, so one earlier program stays visible
			// above it. For index 5 the list scrolls to position 4. Index 0 scrolls nowhere, which
			// avoids position -1.
			if (slot.index > 0)
			{
				recyclerView.scrollToPosition(slot.index - 1);
			}
		}
		else
		{
			// An empty list still gives the RecyclerView an EpgAdapter, so the cast and the
			// updateItems call below work when no bundle data arrived.
			adapter = new EpgAdapter(activity, new ArrayList<EpgEntry>(), EpgAdapter.EpgType.TYPE_ACTICTY_DETAIL_CHANNEL);
		}

		recyclerView.setAdapter(adapter);

		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("BUNDLE_CHANNEL_ID"))
		{
			String cID = (String) getIntent().getExtras().get("BUNDLE_CHANNEL_ID");
			// A cached application entry for this id replaces the bundle's items at once. The
			// loader is called either way, with a date offset of 0 and the same adapter.
			ContentBundle channelContent = ShimaApplication.channelsById.get(cID);
			if (channelContent != null)
			{
				ArrayList<EpgEntry> epgItems = channelContent.items;
				((EpgAdapter) adapter).updateItems(epgItems);
			}
			ContentLoader.loadCategoryItems(activity, cID, AppHelper.getDateOffsetTehran(0), new ArrayList<ContentBundle>(), adapter);
		}
	}


	protected final void updateFavoriteIcon()
	{
		if (isFavorite)
			favoriteButton.setImageResource(AppResources.Drawable.ic_favorite_full);
		else
			favoriteButton.setImageResource(AppResources.Drawable.ic_favorite_empty);
	}


	/**
	 * The default does nothing, so the favorite button gets no listener unless a subclass
	 * overrides this.
	 */
	protected void bindFavoriteClick()
	{
		// hook for subclasses
	}


	protected void loadFavoriteState()
	{
		// hook for subclasses
	}


	@Override
	public final void bindListeners()
	{
		super.bindListeners();

		backButton.setOnClickListener(v -> onBackClick(v));
		fullscreenButton.setOnClickListener(v -> onResizeClick(v));
		bindFavoriteClick();
	}


	private void onBackClick(View v)
	{
		onBackPressed();
	}


	private void onResizeClick(View view)
	{
		toggleOrientation();
	}


	@Override
	public void onBackPressed()
	{

		// In landscape, back only rotates to portrait. A second press then runs the normal back
		// handling.
		if (getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE)
		{
			toggleOrientation();
			return;
		}
		super.onBackPressed();
	}

}
