package mobi.melteren.ott.view.conversation.emojisticker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.sticker.StickerDetails;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.EmojiGridPage;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon;
import mobi.melteren.ott.view.conversation.emojisticker.sticker.EmptyStickerView;
import mobi.melteren.ott.view.conversation.emojisticker.sticker.StickerGridView;

/**
 * The chat screen's emoji/sticker pane, shown in the keyboard's place: a row of tabs (the emoji
 * categories, then one tab per ready sticker pack, or the empty sticker page when there is none)
 * above the open page, and a backspace key. Choices go to the listener.
 */
public class EmojiStickerPopup extends PopupWindow implements EmojiPageBase.Callbacks {

    public interface Listener {
        void insertEmoji(Emojicon emojicon);

        void onStickerSelected(int i, int j, int l, String stickerCompleteID);

        void onBackspace();
    }

    // EmojiGridPage categories: 6 the stored (recent) emojis, 3 smileys, 1 animals, 2 objects, 4 places, 5 symbols
    private static final int[] CATEGORIES = {6, 3, 1, 2, 4, 5};
    private static final int[] CATEGORY_TITLES = {R.string.emoji_tab_recent, R.string.emoji_tab_smileys,
            R.string.emoji_tab_animals, R.string.emoji_tab_objects, R.string.emoji_tab_places, R.string.emoji_tab_symbols};

    private final Activity activity;
    private final LinearLayout tabs;
    private final FrameLayout pageContainer;
    private final List<EmojiStickerPage> stickerPages = new ArrayList<>();
    private final Set<Integer> packageIds = new HashSet<>();
    private Listener listener;

    public EmojiStickerPopup(Activity activity, int height) {
        super(LayoutInflater.from(activity).inflate(R.layout.emoji_sticker_popup, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, height, false);
        this.activity = activity;
        tabs = getContentView().findViewById(R.id.emoji_sticker_tabs);
        pageContainer = getContentView().findViewById(R.id.emoji_sticker_page);
        getContentView().findViewById(R.id.emoji_backspace).setOnClickListener(v -> {
            if (listener != null)
                listener.onBackspace();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        for (EmojiStickerPage page : stickerPages)
            page.listener = listener;
    }

    /**
     * Fills the pane with its pages and opens the first one.
     */
    public void show() {
        tabs.removeAllViews();
        stickerPages.clear();
        packageIds.clear();
        for (int i = 0; i < CATEGORIES.length; i++) {
            EmojiGridPage page = EmojiGridPage.newInstance(activity, CATEGORIES[i]);
            page.callbacks = this;
            addTab(activity.getString(CATEGORY_TITLES[i]), page.getView());
        }
        for (StickerDetails pack : StickerPackageHelper.getDao().getPackagesByState(StickerPackageState.READY)) {
            if (pack.isHidden)
                continue;
            packageIds.add(pack.packageId);
            addStickerPage(pack.name != null ? pack.name : activity.getString(R.string.emoji_tab_stickers),
                    StickerGridView.newInstance(activity, pack.packageId));
        }
        if (packageIds.isEmpty())
            addStickerPage(activity.getString(R.string.emoji_tab_stickers), new EmptyStickerView(activity));
        openPage(tabs.getChildAt(0), (View) tabs.getChildAt(0).getTag());
    }

    /**
     * Whether the pane holds the sticker pack.
     */
    public boolean contains(int packageId) {
        return packageIds.contains(packageId);
    }

    @Override
    public void onEmojiSelected(Emojicon emojicon) {
        if (listener != null)
            listener.insertEmoji(emojicon);
    }

    private void addStickerPage(String title, EmojiStickerPage page) {
        page.listener = listener;
        stickerPages.add(page);
        addTab(title, page.getView());
    }

    private void addTab(String title, View page) {
        TextView tab = new TextView(activity);
        tab.setText(title);
        tab.setPadding(24, 16, 24, 16);
        tab.setTag(page);
        tab.setOnClickListener(v -> openPage(v, page));
        tabs.addView(tab);
    }

    private void openPage(View tab, View page) {
        for (int i = 0; i < tabs.getChildCount(); i++)
            tabs.getChildAt(i).setSelected(tabs.getChildAt(i) == tab);
        pageContainer.removeAllViews();
        if (page.getParent() != null)
            ((ViewGroup) page.getParent()).removeView(page);
        pageContainer.addView(page);
    }
}
