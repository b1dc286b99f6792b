/*
 * Channel detail variant that keeps favorites as a list of channel ids and keeps the layout in
 * step with the device orientation. loadFavoriteState copies the saved ids into favoriteList and
 * marks the channel favorite if its source id is listed. Each click edits that in-memory list and
 * saves the whole list back. The orientation overrides call the parent's layout methods directly,
 * so applying a layout never triggers another toggle.
 */
package ir.belrilia.mobile.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.model.dto.StringList;
import ir.belrilia.mobile.ui.StatusBarTinter;

import java.util.ArrayList;

public class ActivityDetailChannelTV extends ActivityDetailChannel
{

	ArrayList<String> favoriteList = new ArrayList<>();
	String tempID = "";


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		StatusBarTinter.applyTheme(this, toolbar, titleView, backButton);


	}


	@Override
	protected final void loadFavoriteState()
	{

		StringList favoriteChannels = AppHelper.loadFavoriteChannels();
		if (favoriteChannels != null && favoriteChannels.tags != null)
			favoriteList.addAll(favoriteChannels.tags);

		// tempID keeps its previous value when the channel has no source id.
		if (channelData != null && channelData.source != null && channelData.source.id != null)
			tempID = channelData.source.id;

		if (favoriteList.contains(tempID))
		{
			// yes, favorite is marked
			isFavorite = true;
		}
		else
		{
			// no, favorite isn't marked
			isFavorite = false;
		}

	}


	@Override
	protected final void bindFavoriteClick()
	{
		favoriteButton.setOnClickListener(v -> onFavoriteClick(v));
	}


	private void onFavoriteClick(View view)
	{
		if (isFavorite)
		{
			// unmark favorite
			ArrayList<String> tempList = favoriteList;
			String tempIdLocal = tempID;
			// tempList is favoriteList itself, so removals change the in-memory favorites.
			// Stepping i back after a removal rechecks the element that shifted into slot i, so
			// every copy of the id goes: [a, b, b] with id b becomes [a].
			for (int i = 0; i < tempList.size(); i++)
			{
				if (tempList.get(i).equals(tempIdLocal))
					tempList.remove(i--);
			}
			StringList list = new StringList();
			list.tags.addAll(tempList);
			AppHelper.saveFavoriteChannels(list);

			isFavorite = false;
			updateFavoriteIcon();
		}
		else
		{
			// mark as favorite
			ArrayList<String> tempList = favoriteList;
			String tempIdLocal = tempID;
			// When the id is already listed, nothing is saved and the icon is left alone.
			if (!tempList.contains(tempIdLocal))
			{
				tempList.add(tempIdLocal);

				StringList list = new StringList();
				list.tags.addAll(tempList);
				AppHelper.saveFavoriteChannels(list);

				isFavorite = true;
				updateFavoriteIcon();
			}
		}
	}


	@Override
	protected final void showLandscapeLayout()
	{
		// Rotates the device first when needed, so the layout and the orientation agree.
		if (getOrientation(this) == Configuration.ORIENTATION_PORTRAIT)
			toggleOrientation();

		super.showLandscapeLayout();
	}


	@Override
	protected final void showPortraitLayout()
	{
		if (getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE)
			toggleOrientation();

		super.showPortraitLayout();
	}


	@Override
	protected final void toggleOrientation()
	{
		super.toggleOrientation();

		int o = getOrientation(this);
		if (o == Configuration.ORIENTATION_PORTRAIT)
		{
			// Uses the parent's layout methods, because the overrides above would call
			// toggleOrientation again.
			super.showLandscapeLayout();
		}
		else if (o == Configuration.ORIENTATION_LANDSCAPE)
		{
			super.showPortraitLayout();
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// A system rotation applies the matching layout without toggling.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			super.showLandscapeLayout();
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			super.showPortraitLayout();
	}

}
