package mobi.melteren.ott.view.stickermarket.stickersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.sticker.StickerDetails;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup;
import mobi.melteren.ott.view.settings.mainsettings.general.GeneralSettingActivity;

/** The general settings' stickers row lists the downloaded packs; unchecking one hides it from the sticker pane. */
@RunWith(RobolectricTestRunner.class)
public class StickerSettingsActivityTest {

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void uncheckedPackIsHiddenFromTheStickerPane() throws InterruptedException {
        StickerPackageHelper.getDao().insertPackage(pack(7));
        StickerPackageHelper.getDao().insertPackage(pack(8));
        Activity general = Robolectric.setupActivity(GeneralSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(general.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        StickerSettingsActivity settings = Robolectric.buildActivity(StickerSettingsActivity.class, shadowOf(general).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) settings.<android.view.ViewGroup>findViewById(R.id.container_frame).getChildAt(0);
        for (long end = System.currentTimeMillis() + 10000; list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, list.getAdapter().getItemCount());
        CheckBox box = laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox);
        assertTrue(box.isChecked());

        box.performClick();

        assertTrue(StickerPackageHelper.getDao().getPackageById(7).isHidden);
        EmojiStickerPopup pane = new EmojiStickerPopup(settings, 600);
        pane.show();
        assertFalse(pane.contains(7));
        assertTrue(pane.contains(8));
    }

    private static StickerDetails pack(int id) {
        StickerDetails details = new StickerDetails();
        details.packageId = id;
        details.name = "pack" + id;
        details.downloadState = StickerPackageState.READY;
        return details;
    }
}
