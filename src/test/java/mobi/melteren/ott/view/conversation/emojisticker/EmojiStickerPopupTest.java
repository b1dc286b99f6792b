package mobi.melteren.ott.view.conversation.emojisticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.sticker.StickerDetails;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.SmileyEmojis;

/** The chat screen's emoji/sticker pane: a tapped emoji reaches the listener; it holds the ready sticker packs. */
@RunWith(RobolectricTestRunner.class)
public class EmojiStickerPopupTest {

    private final List<Emojicon> inserted = new ArrayList<>();

    private EmojiStickerPopup shownPopup(Activity activity) {
        EmojiStickerPopup popup = new EmojiStickerPopup(activity, 600);
        popup.setListener(new EmojiStickerPopup.Listener() {
            @Override
            public void insertEmoji(Emojicon emojicon) {
                inserted.add(emojicon);
            }

            @Override
            public void onStickerSelected(int i, int j, int l, String stickerCompleteID) {
            }

            @Override
            public void onBackspace() {
            }
        });
        popup.show();
        return popup;
    }

    @Test
    public void tappedSmileyGoesToTheListener() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiStickerPopup popup = shownPopup(activity);
        ViewGroup tabs = popup.getContentView().findViewById(R.id.emoji_sticker_tabs);
        tabs.getChildAt(1).performClick();
        FrameLayout page = popup.getContentView().findViewById(R.id.emoji_sticker_page);
        RecyclerView grid = (RecyclerView) page.getChildAt(0);
        for (long end = System.currentTimeMillis() + 10000; grid.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 600);

        grid.getChildAt(2).findViewById(R.id.root_frameLayout).performClick();

        assertEquals(1, inserted.size());
        assertEquals(SmileyEmojis.smileys[2], inserted.get(0));
    }

    @Test
    public void holdsReadyStickerPacksOnly() {
        StickerPackageHelper.getDao().insertPackage(pack(7, StickerPackageState.READY));
        StickerPackageHelper.getDao().insertPackage(pack(8, StickerPackageState.TRANSMITTING));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        EmojiStickerPopup popup = shownPopup(activity);

        assertTrue(popup.contains(7));
        assertFalse(popup.contains(8));
    }

    private static StickerDetails pack(int id, StickerPackageState state) {
        StickerDetails details = new StickerDetails();
        details.packageId = id;
        details.name = "pack" + id;
        details.downloadState = state;
        return details;
    }
}
