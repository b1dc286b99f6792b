package mobi.melteren.ott;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DataBindingUtil reaches every data-bound app layout through LayoutBinderMapper. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBinderMapperTest {

    private static final int[] LAYOUTS = {
            R.layout.chat_progress_action_data_binding_list_item,
            R.layout.dialog_show_bill_history,
            R.layout.dialog_show_charge_history,
            R.layout.dialog_show_favorite_charge,
            R.layout.fragment_another_bill_payment,
            R.layout.fragment_soroush_charge,
            R.layout.image_suggest_channel_layout_item_list,
            R.layout.include_share_media_bottom_view,
            R.layout.list_item_calls_info_new_design,
            R.layout.list_item_calls_new_design,
            R.layout.list_item_conversations_db,
            R.layout.list_item_floating_forward,
            R.layout.list_item_new_design_inner_suggest_channel,
            R.layout.list_item_new_design_suggest_category_with_recycler_view,
            R.layout.list_item_new_design_suggest_slide_show_with_recycler_view,
            R.layout.list_item_pay_history,
            R.layout.list_item_suggest_contact,
            R.layout.media_viewer_gif_list_item,
            R.layout.media_viewer_photo_list_item,
            R.layout.media_viewer_video_list_item,
            R.layout.shared_file_list_item,
            R.layout.shared_media_photo_list_item,
            R.layout.slider_banner_layout_item_list,
            R.layout.sticker_market_settings_list_item
    };

    @Test
    public void everyDataBoundLayoutInflatesIntoItsBinding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int layout : LAYOUTS) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(activity), false);
            assertNotNull(activity.getResources().getResourceEntryName(layout), binding);
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }
}
