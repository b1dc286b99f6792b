/*
 * Builds one page of a scrollable emoji picker. The constructor inflates the page layout and picks
 * a square cell size and column count from the screen size class and orientation. It then fills a
 * RecyclerView adapter from a background thread. Fixed categories come from static Emojicon
 * arrays, while categories 6 and 7 are read from the recent-emoji store instead. Either loader
 * builds the item list off the UI thread and posts adapter.setItems back to it. Each cell's view
 * holder reports taps to this page, which forwards the chosen Emojicon to the callbacks inherited
 * from EmojiPageBase.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.componentsutils.useragent.DisplayUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.recentemoji.RecentEmoji;
import mobi.melteren.ott.provider.recentemoji.RecentEmojiProvider;
import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.emojisticker.EmojiPageBase;
import mobi.melteren.ott.view.conversation.emojisticker.EmojiPageCallbacks;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.item.EmojiItem;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.viewholder.EmojiViewHolder;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.AnimalEmojis;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.EmojiList;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.ObjectEmojis;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.PlaceEmojis;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.SmileyEmojis;
import mobi.melteren.ott.view.tools.bitmap.ImageLoader;

public final class EmojiGridPage extends EmojiPageBase implements EmojiPageCallbacks {

    private Activity activity;
    ImageLoader drawableLoader;
    private EmojiAdapter adapter;
    private int category;
    /**
     * Pixel sizes handed to every EmojiViewHolder; both are set once in the constructor and kept
     * equal, so cells are square.
     */
    int cellWidth;
    int cellHeight;

    private View rootView;

    public static EmojiGridPage newInstance(Activity activity, int category) {
        return new EmojiGridPage(activity, category);
    }

    private EmojiGridPage(Activity activity, int category) {
        this.activity = activity;
        this.category = category;
        rootView = LayoutInflater.from(this.activity).inflate(R.layout.fragment_emoji_grid, null, false);
        // Masking screenLayout isolates the size class; the >= test also counts any class above
        // XLARGE as extra large, while LARGE must match exactly.
        boolean isXLargeScreen = (this.activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean isLargeScreen = (this.activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        int SPAN_COUNT;
        // Orientation and size class choose both the width fraction and the column count, and each
        // fraction is the reciprocal of its SPAN_COUNT, so one row spans the screen width: 0.125
        // of the width × 8 columns = 1, and in large landscape 0.0625 × 16 = 1.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isXLargeScreen) {
                cellWidth = DisplayUtils.getInstance().widthPercent(0.06666667F);
            } else if (isLargeScreen) {
                cellWidth = DisplayUtils.getInstance().widthPercent((float) .1);
            } else {
                cellWidth = DisplayUtils.getInstance().widthPercent((float) .125);
            }
            cellHeight = cellWidth;
            if (isXLargeScreen) {
                SPAN_COUNT = 15;
            } else if (isLargeScreen) {
                SPAN_COUNT = 10;
            } else {
                SPAN_COUNT = 8;
            }
        } else {
            if (isXLargeScreen) {
                cellWidth = DisplayUtils.getInstance().widthPercent(0.041666668F);
            } else if (isLargeScreen) {
                cellWidth = DisplayUtils.getInstance().widthPercent((float) .0625);
            } else {
                cellWidth = DisplayUtils.getInstance().widthPercent(0.071428575F);
            }
            cellHeight = cellWidth;
            if (isXLargeScreen) {
                SPAN_COUNT = 24;
            } else if (isLargeScreen) {
                SPAN_COUNT = 16;
            } else {
                SPAN_COUNT = 14;
            }
        }

        drawableLoader = new ImageLoader(this.activity);
        // The column count set here must match the cell width computed above, or a row of cells no
        // longer matches the screen width.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, SPAN_COUNT);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        adapter = new EmojiAdapter(this.activity);

        // Fixed size tells RecyclerView that adapter changes do not change its own size, so it can
        // skip a full relayout when items arrive.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Effectively final copies let the thread lambdas below capture the activity and the
        // chosen array.
        Activity finalActivity = this.activity;
        Emojicon[] dataList = null;
        switch (this.category) {
            case 1:
                dataList = AnimalEmojis.animals;
                break;
            case 2:
                dataList = ObjectEmojis.objects;
                break;
            case 3:
                dataList = SmileyEmojis.smileys;
                break;
            case 4:
                dataList = PlaceEmojis.places;
                break;
            case 5:
                dataList = EmojiList.EMOJIS;
                break;
            // Categories 6 and 7 leave dataList null, which routes the page to the recent-emoji
            // store instead of a static array.
            case 6:
                break;
            case 7:
                break;
            // Any unlisted category, including 0 or negatives, falls back to the smiley set.
            default:
                dataList = SmileyEmojis.smileys;
                break;
        }
        final Emojicon[] finalDataList = dataList;
        // Pages without a fixed emoji set are filled from the stored emojis
        if (finalDataList != null)
            new Thread(() -> loadEmojis(finalDataList, finalActivity)).start();
        else new Thread(() -> loadFromDatabase()).start();
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final int getEmojiCount() {
        // Reports 0 until a background load has posted its items to the adapter.
        return adapter != null ? adapter.getItemCount() : 0;
    }

    /**
     * Runs on a worker thread; ids count up from 0, so each item's id equals its index in the
     * array.
     */
    private void loadEmojis(Emojicon[] dataList, Activity finalActivity) {
        ArrayList<ListItem> data = new ArrayList<>();
        int id = 0;
        for (Emojicon emoji : dataList) {
            data.add(new EmojiItem(id, emoji));
            id++;
        }
        // setItems changes the RecyclerView's adapter, so it is posted to the UI thread rather
        // than called from this worker.
        finalActivity.runOnUiThread(() -> updateAdapter(data));
    }

    private void updateAdapter(ArrayList<ListItem> data) {
        adapter.setItems(data);
    }

    /**
     * Runs on a worker thread so the DAO query stays off the UI thread; rows become EmojiItems in
     * the order getAll returns them.
     */
    private void loadFromDatabase() {
        List<RecentEmoji> recentEmojis = RecentEmojiProvider.getDao().getAll();
        ArrayList<ListItem> data = new ArrayList<>();

        int id = 0;
        for (RecentEmoji recentEmoji : recentEmojis) {
            Emojicon emoji = null;
            // The stored source says how value encodes the emoji: a single char, a whole string,
            // or a decimal code point.
            switch (recentEmoji.source) {
                case CHAR:
                    // Only the first char of value is used for CHAR rows.
                    emoji = Emojicon.fromChar(recentEmoji.value.charAt(0));
                    break;
                case CHARS:
                    emoji = Emojicon.fromString(recentEmoji.value);
                    break;
                case CODE_POINT:
                    // parseInt throws NumberFormatException on non-digit text, which ends this
                    // thread before the adapter is updated.
                    emoji = Emojicon.fromCodePoint(Integer.parseInt(recentEmoji.value));
                    break;
            }
            data.add(new EmojiItem(id, emoji));
            id++;
        }
        activity.runOnUiThread(() -> refreshAdapter(data));
    }

    private void refreshAdapter(ArrayList<ListItem> data) {
        adapter.setItems(data);
    }

    @Override
    public final void onEmojiSelected(EmojiItem emojiItem) {
        // With no callbacks attached, the tap is ignored.
        if (callbacks != null)
            callbacks.onEmojiSelected(emojiItem.emojicon);
    }

    final class EmojiAdapter extends BaseAdapter2 {

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Casts to BaseViewHolder so binding takes the same path as bindViewHolder below; the
            // holders this adapter creates are EmojiViewHolders, which extend it.
            super.bindViewHolder((BaseViewHolder) viewHolder, position);
        }

        public EmojiAdapter(Context context) {
            super(context);
        }

        @Override
        public final void bindViewHolder(BaseViewHolder viewHolder, int position) {
            super.bindViewHolder(viewHolder, position);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Only view type 1, the type every EmojiItem sets, gets a holder; any other type
            // returns null.
            switch (viewType) {
                // view type of emoji cells
                case 1:
                    // Passing the page as listener routes each cell's tap back to onEmojiSelected
                    // above; the shared loader and cell sizes come from the enclosing page.
                    holder = new EmojiViewHolder(inflater, parent, cellWidth,cellHeight, drawableLoader, EmojiGridPage.this);
                    break;
            }
            return holder;
        }
    }
}
