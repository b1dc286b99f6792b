/*
 * Shows one subscription item from the launch bundle, with its price, description and poster,
 * above a horizontal list of its products. The list machinery comes from ActivityList. onListReady
 * creates the adapter, attaches an endless-scroll listener and requests the first page. Every page
 * request goes through loadItems, which enqueues an API call for the subscription's products and
 * appends each successful page to the shared items list before refreshing the adapter.
 */
package ir.belrilia.mobile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.ContentAdapter;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.ContentInfoList;
import ir.belrilia.mobile.data.model.VodItem;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityList;
import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.common.helper.common.EndlessScrollListener;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityDetailSubscription extends ActivityList
{

	VodItem			  subscription = null;
	private ImageView coverImage;
	private TextView  priceView;
	private TextView  descriptionView;
	/**
	 * Read from the launch bundle. Only TYPE_VOD_SUBSCRIPTION lets scrolling load more pages.
	 */
	AppConstants.VodRequestType callMethod;


	@Override
	public final void setLayout()
	{
		setContentView(AppResources.Layout.activity_detail_subscription);
	}


	@Override
	public final void readExtras(Bundle bundle)
	{
		super.readExtras(bundle);
		title = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
		subscription = (VodItem) bundle.getSerializable("BUNDLE_OBJECT");
		// These lookups depend on the content view already being set when readExtras runs.
		coverImage = (ImageView) findViewById(AppResources.Id.detailItemIV);
		priceView = (TextView) findViewById(AppResources.Id.detail_price);
		descriptionView = (TextView) findViewById(AppResources.Id.detail_description_value);
		callMethod = (AppConstants.VodRequestType) bundle.getSerializable("BUNDLE_TYPE_CALL_METHOD");

	}


	@Override
	public final void setupViews()
	{
		super.setupViews();

		if (subscription != null)
		{
			// Any exception from the nested price fields is swallowed, and the price view keeps
			// its previous text.
			try
			{
				priceView.setText("هر ماه " + subscription.purchaseInfo.priceItem.price.amount + " - " + subscription.purchaseInfo.priceItem.price.currencySymbol);
			}
			catch (Exception e)
			{
				// price info may be incomplete
			}
			String description = subscription.description;
			if (description == null)
				description = "";
			descriptionView.setText(description);

			String cover = subscription.poster;
			if (cover == null)
				cover = "";
			// Shows a gray placeholder while the poster loads, then cross-fades it in.
			Glide.with(activity).load((Object) cover).apply(new RequestOptions().placeholder(AppResources.ColorRes.gray)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
				.into(coverImage);

		}
	}


	@Override
	public final void createLayoutManager()
	{
		// reverseLayout is true, so the first item sits at the right end and the list grows
		// leftward.
		layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
	}


	@Override
	public final void onListReady()
	{
		if (items == null)
			items = new ArrayList<>();
		adapter = new ContentAdapter(activity, items, AppConfig.LayoutType.TYPE_VOD_PRODUCT);

		helper = new EndlessScrollListener((LinearLayoutManager) layoutManager)
		{
			@Override
			public void onLoadMore(int page)
			{
				progressView.setVisibility(View.VISIBLE);
				// Later pages ask for 10 items, the same as the first load, so page
				// boundaries from the server line up with what is already shown.
				int n = 10;
				// Shifted by one because page 1 is already requested directly in onListReady. If
				// the listener first reports page 1, page 2 is fetched.
				int c = page + 1;

				switch (callMethod)
				{

					case TYPE_VOD_SUBSCRIPTION:
						loadItems(activity, subscription, progressView, c, n);
						break;

					default:
						// Other call methods load nothing more, so the indicator is hidden again.
						progressView.setVisibility(View.GONE);
				}
			}
		};

		recyclerView.addOnScrollListener(helper);
		loadItems(activity, subscription, progressView, 1, 10);
	}


	public final void loadItems(Context context, VodItem item, ProgressView progressView, int pageNumber, int pageSize)
	{

		// With no item or an empty id, no request is made and the progress indicator is left
		// untouched.
		if (item != null && item.id != null && !item.id.equals(""))

		{

			if (progressView != null)
				progressView.setVisibility(View.VISIBLE);

			String region = ShimaApplication.getPreference("APP_USER_REGION_ID");
			// The arguments are the stored user region, the subscription id, page size, page
			// number and a fixed "true" flag.
			Call<ContentInfoList> call = ShimaApplication.getApiService().getSubscriptionProducts(region, item.id, pageSize, pageNumber, "true");
			call.enqueue(new ApiCallback<ContentInfoList>(context, call)
			{
				@Override
				public void onSuccess(Call<ContentInfoList> c, Response<ContentInfoList> r)
				{
					if (progressView != null)
						progressView.setVisibility(View.GONE);
					ContentInfoList list = r.body();

					if (list != null && list.items != null)
					{
						// Pages are appended, so the list accumulates. A null body or null item
						// list adds nothing and leaves the adapter as it is.
						items.addAll(list.items);
						updateEmptyState();
						adapter.notifyDataSetChanged();
					}
				}
			});

		}

	}

}
