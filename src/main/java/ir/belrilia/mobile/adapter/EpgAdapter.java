/*
 * Binds a list of EpgEntry program-guide rows to a RecyclerView and starts playback for them. Each
 * bound row compares the entry's start and end times with the current time. That picks a past,
 * upcoming or live icon and background, and the row is also marked if its position is set in
 * selectedPositions. Tapping a row selects it and opens ProgramTabsFragment. Tapping the play icon
 * goes through playEpg, which either plays a live channel or looks up a recording and gives its
 * stream URL to ActivityDetailChannelTV, exchanging a signed URL first when needed. updateItems
 * replaces the list and scrolls the attached RecyclerView to the entry airing now.
 */
package ir.belrilia.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.activity.ActivityDetailChannelTV;
import ir.belrilia.mobile.api.ShimaApplication;
import org.cyrenia.core.common.helper.common.ApiCallback;
import ir.belrilia.mobile.data.model.EpgEntry;
import ir.belrilia.mobile.data.model.MediaResource;
import ir.belrilia.mobile.data.model.MediaResourceSetList;
import ir.belrilia.mobile.data.model.UrlResponse;
import ir.belrilia.mobile.fragment.dialog.ProgramTabsFragment;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.model.dto.SignedUrl;
import org.cyrenia.core.base.holder.EpgHolder;
import org.cyrenia.core.common.adapter.RecyclerAdapter;
import org.cyrenia.core.common.ui.ActivityCoreBase;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

public final class EpgAdapter extends RecyclerAdapter implements Serializable
{
    /**
     * Set in onAttachedToRecyclerView; while it is still null, updateItems changes the list but
     * does not scroll.
     */
    RecyclerView recyclerView;
    /**
     * Tells which screen the adapter serves: the program-tab dialog receives it, and the play icon
     * uses catch-up playback only for TYPE_ACTICTY_DETAIL_CHANNEL.
     */
    public enum EpgType
    {
        TYPE_ACTICTY_DETAIL_CHANNEL,
        TYPE_ACTICTY_EPG
    }

    /**
     * Positions drawn as selected; showEpgDetail clears it and sets only the tapped position, so
     * the selected row gets the gray background on its next bind.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * Filled in the constructor from the theme's selectableItemBackground; its resourceId is the
     * background for rows that are not airing now.
     */
    TypedValue            selectableBackground  = new TypedValue();
	EpgType contentType = null;

    /**
     * contentType should not be null, because the play icon's click handler calls equals on it.
     */
    public EpgAdapter(Context context, ArrayList<?> objects, EpgType contentType)
	{
		super(context, objects);

        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectableBackground, true);

		this.contentType = contentType;
	}
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
    /**
     * Chooses between catch-up and live playback. With catchUp, a user who is not logged in is
     * sent to login; otherwise the program's recordings are requested and the first recording's
     * HLS source is played. Without catchUp, a logged-in user gets ContentLoader.playChannel and
     * anyone else is sent to login.
     */
    public static void playEpg(Context context, EpgEntry subject, boolean catchUp)
    {
        boolean isLogin = AppHelper.isUserLoggedIn();
        if (catchUp) {
            if (isLogin == false) {
                AppHelper.startLogin(context);
                return;
            } else if (AppHelper.isUserLoggedIn()) {
                // Returns without playing when startTime, compared as a string with the current
                // epoch milliseconds, sorts greater.
                if (subject != null && subject.startTime != null && subject.startTime.compareTo(String.valueOf(System.currentTimeMillis())) > 0) {
                    return;
                }
                // An entry missing its id or channelId sends no request, and the return below
                // still skips the login step.
                if (subject != null && subject.id != null && subject.channelId != null) {
                    Call<MediaResourceSetList> call = ShimaApplication.getApiService().getProgramRecordings(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), subject.channelId, subject.id);
                    call.enqueue(new ApiCallback<MediaResourceSetList>(context, call) {
                        @Override
                        public void onSuccess(Call<MediaResourceSetList> call, Response<MediaResourceSetList> response) {
                            SignedUrl mis = new SignedUrl();
                            MediaResourceSetList rst = response.body();
                            if (rst != null) {
                                if (rst.items != null && rst.items.size() > 0) {
                                    // Only the first recording set is used; a null body, an empty
                                    // items list or null mediaResources ends here without playing.
                                    ArrayList<MediaResource> sets = rst.items.get(0).mediaResources;
                                    if (sets != null) {
                                        mis = AppHelper.findHlsSource(sets);
                                        String url = mis.url;
                                        boolean needST = mis.signOauth;
                                        // A source without signOauth is played from its own URL; a
                                        // signed one is passed to fetchStreamAndPlay to be
                                        // exchanged for the stream address.
                                        if (needST == false) {
                                            if (url != null) {
                                                playStream(context, url);
                                            }
                                        } else {
                                            fetchStreamAndPlay(context, url);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void handleHttpError(Call call, Response response) {
                            // a 404 is not reported
                            if (response.raw().code() == 404) {
                                return;
                            }
                            // Error codes other than 404 go to the default ApiCallback handling.
                            super.handleHttpError(call, response);
                        }
                    });
                }
                // Returns right after queueing, so playback happens later in the callback and the
                // login fallback below is not reached.
                return;
            }
        } else if (isLogin) {
            ContentLoader.playChannel(context, subject);
            return;
        }
        // Reached only when catchUp is false and the user is not logged in.
        AppHelper.startLogin(context);
    }

    /**
     * Exchanges a signed URL for a playable one through fetchUrl, then plays it the same way
     * playStream does; a null argument sends no request.
     */
    static void fetchStreamAndPlay(Context context, String entitlementSignedUrl)
    {
        if( entitlementSignedUrl == null )
            return;

        Call<UrlResponse> call = ShimaApplication.getApiService().fetchUrl(entitlementSignedUrl);
        call.enqueue(new ApiCallback<UrlResponse>(context, call) {
            @Override
            public void onSuccess(Call<UrlResponse> call, Response<UrlResponse> response) {
                super.onSuccess(call, response);
                UrlResponse rst = response.body();
                if( rst != null )
                {
                    String url = rst.url;
                    if( url == null )
                        url = "";
                    // append the HLS playlist extension
                    url = url.replace( "==", "==.m3u8");

                    // context must be an ActivityDetailChannelTV, otherwise this cast throws
                    // ClassCastException inside the callback.
                    ActivityDetailChannelTV activity = (ActivityDetailChannelTV)context;

                    // Reuses the activity's current intent, setting the stream URI and the player
                    // VIEW action before handing it to onNewIntent and restarting playback.
                    Intent resultIntent = activity.getIntent();
                    resultIntent.setData(Uri.parse(url));
                    resultIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                    activity.onNewIntent(resultIntent);
                    activity.restartPlayback();
                }
            }
        });
    }

    /**
     * Points the running ActivityDetailChannelTV at url by rewriting its intent, delivering it
     * through onNewIntent and calling restartPlayback; context must be that activity.
     */
    static void playStream(Context context, String url)
    {
        ActivityDetailChannelTV activity = (ActivityDetailChannelTV)context;

        Intent resultIntent = activity.getIntent();
        resultIntent.setData(Uri.parse(url));
        resultIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        activity.onNewIntent(resultIntent);
        activity.restartPlayback();
    }

    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the row layout's root layout params are not resolved
		// against the RecyclerView.
		View view = inflater.inflate(AppResources.Layout.row_detail_channel_epg, null);

		EpgHolder holder = new EpgHolder(view, this.context);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		// items must hold EpgEntry objects; anything else fails this cast.
		EpgEntry subject = (EpgEntry) items.get(position);
		onBind(viewHolder, subject,position);
	}

	private void onBind(RecyclerView.ViewHolder holder, final EpgEntry subject, int pos)
	{
        EpgHolder rowHolder = (EpgHolder) holder;
        rowHolder.rootView.setSelected(selectedPositions.get(pos, false));
        rowHolder.programTitle.setText(subject.title != null ? subject.title : "عنوان برنامه");
		// A null duration shows a fixed fallback string; otherwise the number is followed by a
		// fixed suffix.
		rowHolder.duration.setText(subject.duration != null ? subject.duration+" \u062f\u0642\u06cc\u0642\u0647" : "مدت برنامه");
		Calendar c = Calendar.getInstance();
		// Now is formatted as yyyy/MM/dd HH:mm:ss in the device's default time zone, and the row's
		// formatted times are compared with it as strings.
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String formattedDate = df.format(c.getTime());
		// Any parse or formatting failure, such as a null or non-numeric startTime or duration,
		// jumps to the empty catch and leaves the icon, background and play click handler unset
		// for this bind.
		try {
			String stratTime = AppHelper.formatDateTimeTehran(Long.parseLong(subject.startTime));
			// End is start plus duration minutes in milliseconds: startTime 1000000 and duration
			// 30 give 1000000 + 30*60*1000 = 2800000.
			String endTime_long = String.valueOf(Long.parseLong(subject.startTime) + (long)Long.parseLong(subject.duration) * 60 * 1000);
			String endTime = AppHelper.formatDateTimeTehran(Long.parseLong(endTime_long));
            rowHolder.playIcon.setVisibility(View.GONE);
            // Three cases: an end before now gets the VOD play icon, a start after now gets the
            // reminder icon, and anything else counts as airing now with the orange gradient.
            if (endTime.compareTo(formattedDate)<0)
            {
                rowHolder.playIcon.setImageResource(AppResources.Drawable.ic_play_vod);
                rowHolder.rootView.setBackgroundResource(selectableBackground.resourceId);
            }else if ( stratTime.compareTo(formattedDate) > 0)
            {
                rowHolder.playIcon.setImageResource(AppResources.Drawable.ic_reminder);
                rowHolder.rootView.setBackgroundResource(selectableBackground.resourceId);
            }else
            {
                rowHolder.playIcon.setImageResource(AppResources.Drawable.ic_playing_epg);
                rowHolder.rootView.setBackgroundResource(AppResources.Drawable.gradient_bg_orange);
            }

            // Selection overrides the time-based background with gray.
            if(rowHolder.rootView.isSelected())
            {
                rowHolder.rootView.setBackgroundResource(AppResources.Drawable.gradient_bg_gray);
            }

            rowHolder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the detail-channel screen plays catch-up; other screens play the
                    // channel live.
                    if (contentType.equals(EpgType.TYPE_ACTICTY_DETAIL_CHANNEL))
                        playEpg(context,subject,true);
                    else
                        playEpg(context,subject,false);
                }
            });
        }catch (Exception e) { }


        // A null or non-numeric startTime leaves the start time text unset.
        try {
            String startTimeStr = AppHelper.formatTimeTehran(Long.parseLong(subject.startTime));
            if (!startTimeStr.equals("")) rowHolder.startTime.setText("زمان شروع : "+startTimeStr);
        } catch (NumberFormatException e) { }

        // Tapping anywhere on the row selects it and opens the program details.
        rowHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEpgDetail(pos,subject,view);
            }
        });
	}
	/**
	 * Makes pos the only selected position and rebinds all rows so the gray selection shows. It
	 * then opens ProgramTabsFragment with the screen type and the entry in its bundle. If context
	 * is not an ActivityCoreBase or the dialog cannot be shown, the exception is swallowed and
	 * only the selection changes.
	 */
	private void showEpgDetail(int pos,EpgEntry subject,View view)
    {
        selectedPositions.clear();
        selectedPositions.put(pos, true);
        notifyDataSetChanged();

        try {

            ActivityCoreBase activity = (ActivityCoreBase) context;
            androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_TYPE_PARENT",contentType);
            bundle.putSerializable("BUNDLE_OBJECT", subject);
            ProgramTabsFragment fragment = ProgramTabsFragment.newInstance(bundle);
            fragment.show(fm, fragment.getClass().getCanonicalName());
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Swaps in a new list. When attached to a RecyclerView, it scrolls to the first entry whose
     * start is at or before now and whose end is at or after now, or to position 0 if none
     * matches.
     */
    public void updateItems(ArrayList<?> items)
	{
		// clear() empties the previous list object before the field is pointed at the new one.
		this.items.clear();
		this.items = items;
		notifyDataSetChanged();
        if (recyclerView != null)
        {
            int scrollPos = 0;
            for (int i = 0; i < this.items.size(); i++)
            {
                EpgEntry subject = (EpgEntry) this.items.get(i);
                
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                final String formattedDate = df.format(c.getTime());
                String stratTime, endTime;
                try {
                    stratTime = AppHelper.formatDateTimeTehran(Long.parseLong(subject.startTime));
                    String endTime_long = String.valueOf(Long.parseLong(subject.startTime) + (long)Long.parseLong(subject.duration) * 60 * 1000);
                    endTime = AppHelper.formatDateTimeTehran(Long.parseLong(endTime_long));
                } catch (NumberFormatException e) { continue; }
                if (endTime.compareTo(formattedDate)>=0 && stratTime.compareTo(formattedDate) <= 0)
                {
                    scrollPos = i;
                    break;
                }
            }
            recyclerView.scrollToPosition(scrollPos);
        }
	}
}
