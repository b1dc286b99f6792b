/*
 * Shows a screen with a toolbar whose title comes from the launch bundle, a back button, and an
 * underlined link that opens a fixed web page in a custom tab. The base activity's hooks split the
 * work: views are bound, then filled with content, then given click listeners.
 */
package ir.belrilia.mobile.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.helper.AppHelper;

import org.cyrenia.core.base.activity.ActivityBase;

public class ActivityBuyHelp extends ActivityBase
{

	private ImageView backButton;
	private String title = "";
	protected ProgressView progressView;
	private TextView	   titleView;
	private TextView	   siteLinkView;


	@Override
	public final void setLayout()
	{
		setContentView(AppResources.Layout.activity_buy_help);
	}


	@Override
	public final void readExtras(Bundle bundle)
	{
		super.readExtras(bundle);
		title = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
		// Looked up here rather than in bindViews, so it depends on the content view already being
		// set when readExtras runs.
		siteLinkView = (TextView) findViewById(AppResources.Id.site_click);
	}


	@Override
	public final void bindViews()
	{
		super.bindViews();
		backButton = (ImageView) findViewById(AppResources.Id.ic_back);
		progressView = (ProgressView) findViewById(AppResources.Id.progress_view);
		titleView = (TextView) findViewById(AppResources.Id.toolbar_title);
	}


	@Override
	public final void setupViews()
	{
		super.setupViews();

		// Nothing loads on this screen, so the progress indicator is hidden at once.
		progressView.setVisibility(View.GONE);
		if (title == null)
			title = "";
		titleView.setText(title);

		// ORs in the underline flag so the view's existing paint flags are kept.
		siteLinkView.setPaintFlags(siteLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		siteLinkView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppHelper.openUrlInCustomTab(activity, "http://tvshop.example");
			}
		});

	}


	@Override
	public final void bindListeners()
	{
		super.bindListeners();
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sends the toolbar back icon through the same path as the system back key.
				onBackPressed();
			}
		});
	}

}
