/*
 * Shows a video-on-demand detail screen for a ContentInfo passed in the launching bundle.
 * readExtras takes the title, transition name and content object, bindViews finds the views,
 * setupViews fills them, and bindListeners wires the taps. setupViews turns each non-null detail
 * field into a label/value row for ItemInfoAdapter, loads the poster and cover with Glide, and
 * starts a silent promo lookup. Both play buttons go through playVideo, which may send the user to
 * login and otherwise calls requestVodStream; its callback picks source or promo media from the
 * first returned item, extracts an HLS URL and opens the full-screen player. Favorites live in an
 * in-memory map that is loaded from and saved back through AppHelper, with the favorited flag and
 * the icon kept in step.
 */
package ir.belrilia.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.ItemInfoAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.model.dto.CategoryMap;
import ir.belrilia.mobile.model.dto.SignedUrl;
import ir.belrilia.mobile.data.model.ContentInfo;
import ir.belrilia.mobile.data.model.MediaResource;
import ir.belrilia.mobile.data.model.PromoItem;
import ir.belrilia.mobile.data.model.PromoList;
import ir.belrilia.mobile.data.model.PromoMedia;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.cyrenia.core.base.activity.ActivityBase;
import org.cyrenia.core.base.activity.ActivityExoPlayerFullScreen;
import org.cyrenia.core.base.model.app.ItemInfo;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The lifecycle hooks setLayout, bindViews, setupViews and bindListeners are final, so subclasses
 * change behaviour only by overriding readExtras, playVideo and autoPlayPromo.
 */
public class ActivityDetailVODBeenContentInfo extends ActivityBase {
    /**
     * The item shown, taken from the BUNDLE_OBJECT extra; its id keys the favorites map and is the
     * id sent by the stream request.
     */
    protected ContentInfo contentInfo = null;


    /**
     * Mirrors whether contentInfo.id is a key in favorites: it is set in setupViews and flipped by
     * addFavorite and removeFavorite, and it decides both the icon drawn and which of those two a
     * tap on the icon calls.
     */
    protected boolean favorited = false;
    /**
     * Made invisible by the silent promo lookup when no promo HLS URL is found.
     */
    protected Button promoButton;

    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView.Adapter adapter;
    /**
     * Shared by reference with the adapter: setupViews clears and refills this same list and then
     * notifies the adapter, so assigning a new list here would leave the adapter showing the old
     * one.
     */
    ArrayList<ItemInfo> items = new ArrayList<>();

    protected String transitionName;
    /**
     * Set from contentInfo.poster, with null turned into an empty string; it stays null if
     * setupViews returns before reaching that step. The share action also sends it.
     */
    protected String posterUrl;
    /**
     * Always given the poster URL, so the background cover shows the same image as the poster.
     */
    protected String coverUrl;
    protected String toolbarTitle = "";
    protected TextView toolbarTitleView;

    protected ImageView backIcon;
    protected ImageView bgCoverImage;
    protected ProgressView progressView;
    protected ImageView posterImage;
    protected Button playButton;
    /**
     * Favorite items keyed by content id; the insertion order is carried into each saved
     * CategoryMap.
     */
    LinkedHashMap<String, ContentInfo> favorites = new LinkedHashMap<>();

    protected ImageView favoriteIcon;
    protected RecyclerView recyclerView;
    protected ImageView shareIcon;
    protected View flingRoot;

    @Override
    public void readExtras(Bundle arg) {
        super.readExtras(arg);

        // Missing keys yield empty strings rather than null.
        this.toolbarTitle = arg.getString("BUNDLE_TOOLBAR_TITLE", "");
        transitionName = arg.getString("TRANSITION", "");
        // A missing key yields null; the cast assumes the stored object is a ContentInfo.
        contentInfo = (ContentInfo) arg.getSerializable("BUNDLE_OBJECT");

        if (contentInfo != null) {
            // Tags the item as CONTENT_INFO; the product subclass calls this method first and then
            // overwrites the tag with PRODUCT.
            contentInfo.contentType = ContentInfo.ContentType.CONTENT_INFO;
        }
    }

    @Override
    public final void setLayout() {
        setContentView(AppResources.Layout.activity_detail_vod);
    }

    @Override
    public final void bindViews() {
        super.bindViews();

        backIcon = findViewById(AppResources.Id.ic_back);
        progressView = findViewById(AppResources.Id.progress_view);
        toolbarTitleView = findViewById(AppResources.Id.toolbar_title);
        favoriteIcon = findViewById(AppResources.Id.ic_favorite);
        recyclerView = findViewById(AppResources.Id.recyclerview_list);
        posterImage = findViewById(AppResources.Id.poster_iv);
        bgCoverImage = findViewById(AppResources.Id.bg_cover_iv);
        playButton = findViewById(AppResources.Id.playVideoButton);
        promoButton = findViewById(AppResources.Id.playVideoButtonPromo);
        flingRoot = findViewById(AppResources.Id.root_fling);
        // setTransitionName exists only from API 21. It must run after posterImage is found and
        // after readExtras has set transitionName.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            posterImage.setTransitionName(transitionName);
        }
        shareIcon = findViewById(AppResources.Id.ic_share);
    }

    @Override
    public final void setupViews() {
        super.setupViews();

        // The spinner starts hidden and is shown only while a stream request is in flight.
        progressView.setVisibility(View.GONE);

        // Keeps setText from receiving null if a subclass or later code clears the title.
        if (this.toolbarTitle == null)
            this.toolbarTitle = "";

        toolbarTitleView.setText(toolbarTitle);

        // load favorites
        CategoryMap favoritesDTO = AppHelper.loadFavoriteVods();
        // Either a null result or a null categories map leaves favorites empty.
        if (favoritesDTO != null && favoritesDTO.categories != null) {
            favorites.putAll(favoritesDTO.categories);
        }

        // The flag is derived from the stored map, so the icon reflects favorites saved in earlier
        // sessions.
        if (favorites.containsKey(contentInfo.id)) {
            favorited = true;
        } else {
            favorited = false;
        }

        updateFavoriteIcon();

        // The list and its adapter are set up before the details check below, so the list exists
        // even when no rows are added.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The list's own size does not depend on its contents, which lets RecyclerView skip
        // re-measuring when rows change.
        recyclerView.setHasFixedSize(true);
        adapter = new ItemInfoAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        shareIcon.setColorFilter(getResources().getColor(AppResources.ColorRes.white));

        // Without details there is nothing to list, so the rows, the images and the promo lookup
        // are all skipped; the favorite state and the empty list are already in place.
        if (contentInfo == null || contentInfo.details == null)
            return;

        posterUrl = contentInfo.poster;
        if (posterUrl == null)
            posterUrl = "";
        coverUrl = posterUrl;

        // Clearing first keeps rows from being duplicated if setupViews runs again.
        items.clear();

        // Each non-null field adds one row, in this fixed order, and absent fields add none; an
        // item with only a title and a year gives two rows. genres and languages are converted
        // with toString, and the other fields are passed as they are.
        if (contentInfo.title != null) {
            items.add(new ItemInfo("عنوان :", contentInfo.title));
        }
        if (contentInfo.details.imdbRating != null) {
            items.add(new ItemInfo("نمره از 10 :", contentInfo.details.imdbRating));
        }
        if (contentInfo.details.year != null) {
            items.add(new ItemInfo("سال ساخت :", contentInfo.details.year));
        }
        if (contentInfo.details.genres != null) {
            items.add(new ItemInfo("ژانر :", contentInfo.details.genres.toString()));
        }
        if (contentInfo.details.releaseDate != null) {
            items.add(new ItemInfo("زمان انتشار :", contentInfo.details.releaseDate));
        }
        if (contentInfo.details.runtime != null) {
            items.add(new ItemInfo("مدت زمان :", contentInfo.details.runtime));
        }
        if (contentInfo.ageRating != null) {
            items.add(new ItemInfo("رده سنی :", contentInfo.ageRating));
        }
        if (contentInfo.details.imdbVotes != null) {
            items.add(new ItemInfo("تعداد رای :", contentInfo.details.imdbVotes));
        }
        if (contentInfo.details.metascore != null) {
            items.add(new ItemInfo("امتیاز منتقدان :", contentInfo.details.metascore));
        }
        if (contentInfo.details.director != null) {
            items.add(new ItemInfo("کارگردان :", contentInfo.details.director));
        }
        if (contentInfo.details.writer != null) {
            items.add(new ItemInfo("نویسنده :", contentInfo.details.writer));
        }
        if (contentInfo.details.producer != null) {
            items.add(new ItemInfo("تهیه کننده :", contentInfo.details.producer));
        }
        if (contentInfo.details.actors != null) {
            items.add(new ItemInfo("بازیگران :", contentInfo.details.actors));
        }
        if (contentInfo.details.awards != null) {
            items.add(new ItemInfo("جوایز دریافتی :", contentInfo.details.awards));
        }
        if (contentInfo.details.languages != null) {
            items.add(new ItemInfo("زبان :", contentInfo.details.languages.toString()));
        }
        if (contentInfo.details.countries != null) {
            items.add(new ItemInfo("کشور سازنده :", contentInfo.details.countries));
        }
        if (contentInfo.details.rottenTomatoes != null) {
            items.add(new ItemInfo("گوجه فرنگی فاسد :", contentInfo.details.rottenTomatoes));
        }
        if (contentInfo.details.description != null) {
            items.add(new ItemInfo("توضیحات :", contentInfo.details.description));
        }

        // A single notify after all rows are added redraws the list once.
        adapter.notifyDataSetChanged();

        // Glide loads both images asynchronously with a cross-fade; the poster shows a silver
        // placeholder and the cover a gray one until loading finishes.
        Glide.with(activity).load((Object) posterUrl).apply(new RequestOptions().placeholder(AppResources.ColorRes.silver)).transition(DrawableTransitionOptions.withCrossFade()).into(posterImage);
        Glide.with(activity).load((Object) coverUrl).apply(new RequestOptions().placeholder(AppResources.ColorRes.gray)).transition(DrawableTransitionOptions.withCrossFade()).into(bgCoverImage);

        // Runs last, so the promo lookup starts only after the views and the rows are ready.
        autoPlayPromo();
    }

    /**
     * Looks up the promo stream silently and hides the promo button when
     * the content has none.
     */
    protected void autoPlayPromo() {
        // Only exceptions thrown while starting the request are swallowed here, so they cannot
        // abort setupViews; anything that happens later in the asynchronous callback is outside
        // this catch.
        try {
            // findSilent true means the result can only hide the promo button: it never shows a
            // toast or opens the player.
            requestVodStream(contentInfo.id, "promo", true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the full "source" stream is gated: once AppHelper reports that the first movie was
     * viewed, a user who is not logged in is sent to login instead. Promo playback, and source
     * playback before that point, go straight to the stream request.
     */
    protected void playVideo(String streamType) {

        if (AppHelper.isFirstMovieViewed() && !AppHelper.isUserLoggedIn() && streamType.equals("source")) {
            AppHelper.startLogin(activity);
            return;
        }
        requestVodStream(contentInfo.id, streamType, false);
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both play buttons ignore taps while there is no content id.
                if (contentInfo != null && contentInfo.id != null) {
                    playVideo("source");
                }
            }
        });

        promoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentInfo != null && contentInfo.id != null) {
                    playVideo("promo");
                }
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the toolbar title and the poster URL using the application context.
                AppHelper.shareImage(ShimaApplication.context(), toolbarTitle, posterUrl);
            }
        });

        // Users who are not logged in are sent to login. Logged-in users who are not trial users
        // open a command fragment for the first entry in contentInfo.items, and only when that
        // list is non-empty.
        flingRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppHelper.isUserLoggedIn()) {
                    if (!AppHelper.isTrialUser()) {
                        if (contentInfo == null || contentInfo.items == null || contentInfo.items.size() <= 0) {
                            Activity activity = ActivityDetailVODBeenContentInfo.this.activity;
                            return;
                        }
                        // Takes the first entry even if its id is null, in which case "0" is used.
                        // The argument is the id followed by ",0", so id "123" gives "123,0".
                        String id = contentInfo.items.get(0).id;
                        if(id == null)
                            id = "0";
                        ContentLoader.showCommandFragment(activity, "vod-movie-playout", id + ",0");
                    } else {
                        Activity activity = ActivityDetailVODBeenContentInfo.this.activity;
                        getString(AppResources.Strings.only_vip);
                    }
                } else {
                    AppHelper.startLogin(activity);
                }
            }
        });

        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap toggles the current state, and each helper updates the flag and the icon
                // itself.
                if (favorited)
                    removeFavorite(favorites, contentInfo);
                else
                    addFavorite(favorites, contentInfo);
            }
        });
    }

    /**
     * Fetches the media list for vodId in the user's region and, from the first returned item,
     * takes item.mediaResources for "source" or the promo's resources for "promo"; any other type
     * leaves no resources and so an empty URL. In silent mode the result only decides whether the
     * promo button stays visible. Otherwise an empty URL shows a toast and a non-empty one opens
     * the full-screen player.
     */
    private void requestVodStream(String vodId, String streamType, boolean findSilent) {
        // Returns before the spinner is shown, so a null or empty id never leaves it visible.
        if (vodId == null || vodId.equals(""))
            return;

        progressView.setVisibility(View.VISIBLE);

        String regionId = ShimaApplication.getPreference("APP_USER_REGION_ID");
        // The region id is read from preferences on each call, and the third argument is passed as
        // the string "true".
        Call<PromoList> call = ShimaApplication.getApiService().getContentMedia(regionId, vodId, "true");
        call.enqueue(new ApiCallback<PromoList>(activity, call) {
            @Override
            public void onFailure(Call<PromoList> call, Throwable t) {
                // The base callback's failure handling runs first; then the spinner is hidden.
                super.onFailure(call, t);

                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<PromoList> call, Response<PromoList> response) {
                new SignedUrl();

                progressView.setVisibility(View.GONE);

                PromoList body = response.body();
                // A missing body or an empty item list ends the callback with no toast and no
                // launch; in silent mode it also leaves the promo button visible.
                if (body != null && body.items != null && body.items.size() > 0) {
                    PromoItem item = body.items.get(0);

                    if (item != null) {
                        PromoMedia promo = item.promo;

                        ArrayList<MediaResource> mediaResource = null;
                        if (streamType.equals("source")) {
                            mediaResource = item.mediaResources;
                        } else if (streamType.equals("promo") && promo != null) {
                            mediaResource = promo.mediaResources;
                        }

                        String url = "";
                        if (mediaResource != null && mediaResource.size() > 0) {
                            // The URL comes from the SignedUrl that findHlsSource picks from the
                            // resources; a null url is handled the same way as an empty one below.
                            SignedUrl videoItem = AppHelper.findHlsSource(mediaResource);
                            url = videoItem.url;
                        }

                        if (findSilent) {
                            if (url == null || url.equals("")) {
                                promoButton.setVisibility(View.INVISIBLE);
                            }
                            return;
                        }

                        if (url == null || url.equals("")) {
                            Toast.makeText(activity, getString(AppResources.Strings.no_vod_hls), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Written only after the URL check passes, so a failed lookup never
                        // records that a movie was viewed.
                        ShimaApplication.savePreference("KEY_IS_FIRST_MOVIE_VIEWED", "KEY_IS_FIRST_MOVIE_VIEWED_YES");

                        Intent intent = ActivityExoPlayerFullScreen.createIntent(activity, url);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void handleHttpError(Call call, Response response) {
                // HTTP errors go through the base handler first and then hide the spinner, so
                // every outcome path ends with it hidden.
                super.handleHttpError(call, response);

                progressView.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Follows the same flow as requestVodStream but calls getContentMediaList instead of
     * getContentMedia. It is protected final so the product subclass can call it with an item id
     * but cannot change it.
     */
    protected final void requestVodStreamAlt(String vodId, String streamType, boolean findSilent) {
        if (vodId == null || vodId.equals(""))
            return;

        progressView.setVisibility(View.VISIBLE);

        String regionId = ShimaApplication.getPreference("APP_USER_REGION_ID");
        Call<PromoList> call = ShimaApplication.getApiService().getContentMediaList(regionId, vodId, "true");
        call.enqueue(new ApiCallback<PromoList>(activity, call) {
            @Override
            public void onFailure(Call<PromoList> call, Throwable t) {
                super.onFailure(call, t);

                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<PromoList> call, Response<PromoList> response) {
                new SignedUrl();

                progressView.setVisibility(View.GONE);

                PromoList body = response.body();
                if (body != null && body.items != null && body.items.size() > 0) {
                    PromoItem item = body.items.get(0);

                    if (item != null) {
                        PromoMedia promo = item.promo;

                        // The source/promo choice and the silent and toast branches repeat
                        // requestVodStream exactly, so a change to one usually needs the same
                        // change in the other.
                        ArrayList<MediaResource> mediaResource = null;
                        if (streamType.equals("source")) {
                            mediaResource = item.mediaResources;
                        } else if (streamType.equals("promo") && promo != null) {
                            mediaResource = promo.mediaResources;
                        }

                        String url = "";
                        if (mediaResource != null && mediaResource.size() > 0) {
                            SignedUrl videoItem = AppHelper.findHlsSource(mediaResource);
                            url = videoItem.url;
                        }

                        if (findSilent) {
                            if (url == null || url.equals("")) {
                                promoButton.setVisibility(View.INVISIBLE);
                            }
                            return;
                        }

                        if (url == null || url.equals("")) {
                            Toast.makeText(activity, getString(AppResources.Strings.no_vod_hls), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // As in requestVodStream, the viewed marker is saved only when a playable
                        // URL was found.
                        ShimaApplication.savePreference("KEY_IS_FIRST_MOVIE_VIEWED", "KEY_IS_FIRST_MOVIE_VIEWED_YES");

                        Intent intent = ActivityExoPlayerFullScreen.createIntent(activity, url);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void handleHttpError(Call call, Response response) {
                super.handleHttpError(call, response);

                progressView.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Reads only the favorited flag, so callers must update the flag before calling this.
     */
    private void updateFavoriteIcon() {
        if (favorited) {
            favoriteIcon.setImageResource(AppResources.Drawable.ic_favorite_full);
        } else {
            favoriteIcon.setImageResource(AppResources.Drawable.ic_favorite_empty);
        }
    }

    /**
     * Does nothing when the id is already present, so a repeated tap neither duplicates the entry
     * nor saves again. Otherwise it adds the item, saves the whole map, and then sets the flag and
     * the icon.
     */
    protected final void addFavorite(LinkedHashMap<String, ContentInfo> fav, ContentInfo cont) {
        if (!fav.containsKey(cont.id)) {
            fav.put(cont.id, cont);
            // Each save copies the entire map into a fresh CategoryMap, so the stored favorites
            // are rewritten in full rather than one entry at a time.
            CategoryMap categories = new CategoryMap();
            categories.categories.putAll(fav);
            AppHelper.saveFavoriteVods(categories);
            favorited = true;

            updateFavoriteIcon();
        }
    }

    /**
     * Unlike addFavorite, this always saves and clears the flag; when the id is absent, remove
     * leaves the map unchanged and the same set is saved again.
     */
    protected final void removeFavorite(LinkedHashMap<String, ContentInfo> fav, ContentInfo cont) {
        fav.remove(cont.id);
        CategoryMap categories = new CategoryMap();
        categories.categories.putAll(fav);
        AppHelper.saveFavoriteVods(categories);
        favorited = false;

        updateFavoriteIcon();
    }
}
