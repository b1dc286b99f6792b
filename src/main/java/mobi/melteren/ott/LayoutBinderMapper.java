/*
 * Turns an inflated view into the generated binding class for its layout, for the data binding
 * runtime. getDataBinder maps the layout resource id through layoutIds to a local number from 1 to
 * 24. It then checks the root view's tag against the expected "layout/<name>_0" string before
 * constructing the binding. getLayoutId goes the other way, from tag to resource id, through
 * layoutIdsByTag, and convertBrIdToString names variable ids through brNames. The three static
 * tables are filled once when the class loads and are only read afterwards.
 */
package mobi.melteren.ott;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.databinding.SuggestCategoryItemBindingImpl;
import mobi.melteren.ott.databinding.SlideShowItemBindingImpl;
import mobi.melteren.ott.databinding.PayResultBindingImpl;
import mobi.melteren.ott.databinding.SuggestContactItemBindingImpl;
import mobi.melteren.ott.databinding.GifMediaViewerItemBindingImpl;
import mobi.melteren.ott.databinding.PhotoMediaViewerItemBindingImpl;
import mobi.melteren.ott.databinding.VideoMediaViewerItemBindingImpl;
import mobi.melteren.ott.databinding.ChatProgressItemBinding;
import mobi.melteren.ott.databinding.SharedMediaItemBinding;
import mobi.melteren.ott.databinding.SliderBannerItemBindingImpl;
import mobi.melteren.ott.databinding.StickerMarketSettingsItemBindingImpl;
import mobi.melteren.ott.databinding.FavoriteChargeBindingImpl;
import mobi.melteren.ott.databinding.BillPaymentBindingImpl;
import mobi.melteren.ott.databinding.ChargeActionsBindingImpl;
import mobi.melteren.ott.databinding.ChannelSuggestItemBindingImpl;
import mobi.melteren.ott.databinding.ConversationItemBindingImpl;
import mobi.melteren.ott.databinding.CallInfoItemBindingImpl;
import mobi.melteren.ott.databinding.CallsItemBindingImpl;
import mobi.melteren.ott.databinding.ConversationsItemBindingImpl;
import mobi.melteren.ott.databinding.FloatingForwardItemBindingImpl;
import mobi.melteren.ott.databinding.InnerSuggestChannelBindingImpl;
import mobi.melteren.ott.databinding.ChatProgressActionBindingImpl;
import mobi.melteren.ott.databinding.PayBillBinding;
import mobi.melteren.ott.databinding.ChargeStatusBindingImpl;

public final class LayoutBinderMapper extends DataBinderMapper {

    /**
     * Maps each layout resource id to a local number that selects a switch case in getDataBinder;
     * the capacity 24 matches the number of entries put below. Any id not put here reads back as
     * 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(24);

    static {
        // Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has
        // to mean "not one of these layouts". A layout added here also needs a matching switch
        // case and a layoutIdsByTag entry, or getDataBinder returns null and getLayoutId returns 0
        // for it.
        layoutIds.put(R.layout.chat_progress_action_data_binding_list_item, 1);
        layoutIds.put(R.layout.dialog_show_bill_history, 2);
        layoutIds.put(R.layout.dialog_show_charge_history, 3);
        layoutIds.put(R.layout.dialog_show_favorite_charge, 4);
        layoutIds.put(R.layout.fragment_another_bill_payment, 5);
        layoutIds.put(R.layout.fragment_soroush_charge, 6);
        layoutIds.put(R.layout.image_suggest_channel_layout_item_list, 7);
        layoutIds.put(R.layout.include_share_media_bottom_view, 8);
        layoutIds.put(R.layout.list_item_calls_info_new_design, 9);
        layoutIds.put(R.layout.list_item_calls_new_design, 10);
        layoutIds.put(R.layout.list_item_conversations_db, 11);
        layoutIds.put(R.layout.list_item_floating_forward, 12);
        layoutIds.put(R.layout.list_item_new_design_inner_suggest_channel, 13);
        layoutIds.put(R.layout.list_item_new_design_suggest_category_with_recycler_view, 14);
        layoutIds.put(R.layout.list_item_new_design_suggest_slide_show_with_recycler_view, 15);
        layoutIds.put(R.layout.list_item_pay_history, 16);
        layoutIds.put(R.layout.list_item_suggest_contact, 17);
        layoutIds.put(R.layout.media_viewer_gif_list_item, 18);
        layoutIds.put(R.layout.media_viewer_photo_list_item, 19);
        layoutIds.put(R.layout.media_viewer_video_list_item, 20);
        layoutIds.put(R.layout.shared_file_list_item, 21);
        layoutIds.put(R.layout.shared_media_photo_list_item, 22);
        layoutIds.put(R.layout.slider_banner_layout_item_list, 23);
        layoutIds.put(R.layout.sticker_market_settings_list_item, 24);
    }

    /**
     * Called with the root of a freshly inflated layout. It returns a new binding bound to that
     * view, or null if the layout is not one of this mapper's. It throws if the tag is missing or
     * names a different layout.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.list_item_pay_history gives 16, while a layout this table doesn't
        // hold gives 0, which skips the switch and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only layouts in the table need a tag; for any other id the view's tag is never read.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is the only thing that confirms which layout the root came from, so a
            // missing tag fails loudly instead of producing a binding for the wrong views.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts just the one tag string of its layout and otherwise throws
            // IllegalArgumentException naming the layout and echoing the received tag. For
            // example, case 16 builds PayResultBindingImpl only for
            // "layout/list_item_pay_history_0".
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/chat_progress_action_data_binding_list_item_0".equals(tag)) {
                        return new ChatProgressActionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for chat_progress_action_data_binding_list_item is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/dialog_show_bill_history_0".equals(tag)) {
                        // The binding class a case constructs need not share its layout's name;
                        // this switch is the only place that pairing is made, so renaming a
                        // binding class means changing its case here.
                        return new PayBillBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_bill_history is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/dialog_show_charge_history_0".equals(tag)) {
                        return new ChargeStatusBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_charge_history is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/dialog_show_favorite_charge_0".equals(tag)) {
                        return new FavoriteChargeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_favorite_charge is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_another_bill_payment_0".equals(tag)) {
                        return new BillPaymentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_another_bill_payment is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/fragment_soroush_charge_0".equals(tag)) {
                        return new ChargeActionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_soroush_charge is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/image_suggest_channel_layout_item_list_0".equals(tag)) {
                        return new ChannelSuggestItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for image_suggest_channel_layout_item_list is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/include_share_media_bottom_view_0".equals(tag)) {
                        return new ConversationItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_share_media_bottom_view is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/list_item_calls_info_new_design_0".equals(tag)) {
                        return new CallInfoItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_calls_info_new_design is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/list_item_calls_new_design_0".equals(tag)) {
                        return new CallsItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_calls_new_design is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/list_item_conversations_db_0".equals(tag)) {
                        return new ConversationsItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_conversations_db is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/list_item_floating_forward_0".equals(tag)) {
                        return new FloatingForwardItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_floating_forward is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/list_item_new_design_inner_suggest_channel_0".equals(tag)) {
                        return new InnerSuggestChannelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_new_design_inner_suggest_channel is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/list_item_new_design_suggest_category_with_recycler_view_0".equals(tag)) {
                        return new SuggestCategoryItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_new_design_suggest_category_with_recycler_view is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/list_item_new_design_suggest_slide_show_with_recycler_view_0".equals(tag)) {
                        return new SlideShowItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_new_design_suggest_slide_show_with_recycler_view is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/list_item_pay_history_0".equals(tag)) {
                        return new PayResultBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_pay_history is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/list_item_suggest_contact_0".equals(tag)) {
                        return new SuggestContactItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_suggest_contact is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/media_viewer_gif_list_item_0".equals(tag)) {
                        return new GifMediaViewerItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for media_viewer_gif_list_item is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/media_viewer_photo_list_item_0".equals(tag)) {
                        return new PhotoMediaViewerItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for media_viewer_photo_list_item is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/media_viewer_video_list_item_0".equals(tag)) {
                        return new VideoMediaViewerItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for media_viewer_video_list_item is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/shared_file_list_item_0".equals(tag)) {
                        return new ChatProgressItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for shared_file_list_item is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/shared_media_photo_list_item_0".equals(tag)) {
                        return new SharedMediaItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for shared_media_photo_list_item is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/slider_banner_layout_item_list_0".equals(tag)) {
                        return new SliderBannerItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for slider_banner_layout_item_list is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/sticker_market_settings_list_item_0".equals(tag)) {
                        return new StickerMarketSettingsItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sticker_market_settings_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached for a layout id not in layoutIds, or for a local number with no case in the
        // switch.
        return null;
    }

    /**
     * Multi-root variant: a null or empty array gives null. For a layout in the table, the first
     * view must carry a tag, or a RuntimeException is thrown. There is no switch here, so after
     * that check every path returns null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Lists the data binding library's base-adapters mapper as the single dependency, so the
        // runtime can consult it for layouts and ids this mapper doesn't know.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The layout a root view's tag names ("layout/<name>_0"); 0 for a tag of no layout here.
     */
    @Override
    public final int getLayoutId(String tag) {
        // A null tag skips the map lookup and, like an unknown tag, gives 0. For example,
        // "layout/list_item_suggest_contact_0" gives R.layout.list_item_suggest_contact.
        Integer layoutId = tag == null ? null : layoutIdsByTag.get(tag);
        // The null check keeps a missing key from throwing NullPointerException when the Integer
        // is unboxed to int.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * The name of a layout variable by its id, as the bindings' setters notify it; null for an
     * unknown id.
     */
    @Override
    public final String convertBrIdToString(int id) {
        // SparseArray.get returns null for ids not put below, such as 2 or 3.
        return brNames.get(id);
    }

    /**
     * Inverse of layoutIds, keyed by root tag and holding the same 24 layouts. Each key must equal
     * the string the matching getDataBinder case compares against, so the two change together.
     */
    private static final java.util.HashMap<String, Integer> layoutIdsByTag = new java.util.HashMap<>(24);

    static {
        // Every key is the layout name with a "layout/" prefix and a "_0" suffix. Renaming a
        // layout changes both this key and the string in its switch case.
        layoutIdsByTag.put("layout/chat_progress_action_data_binding_list_item_0", R.layout.chat_progress_action_data_binding_list_item);
        layoutIdsByTag.put("layout/dialog_show_bill_history_0", R.layout.dialog_show_bill_history);
        layoutIdsByTag.put("layout/dialog_show_charge_history_0", R.layout.dialog_show_charge_history);
        layoutIdsByTag.put("layout/dialog_show_favorite_charge_0", R.layout.dialog_show_favorite_charge);
        layoutIdsByTag.put("layout/fragment_another_bill_payment_0", R.layout.fragment_another_bill_payment);
        layoutIdsByTag.put("layout/fragment_soroush_charge_0", R.layout.fragment_soroush_charge);
        layoutIdsByTag.put("layout/image_suggest_channel_layout_item_list_0", R.layout.image_suggest_channel_layout_item_list);
        layoutIdsByTag.put("layout/include_share_media_bottom_view_0", R.layout.include_share_media_bottom_view);
        layoutIdsByTag.put("layout/list_item_calls_info_new_design_0", R.layout.list_item_calls_info_new_design);
        layoutIdsByTag.put("layout/list_item_calls_new_design_0", R.layout.list_item_calls_new_design);
        layoutIdsByTag.put("layout/list_item_conversations_db_0", R.layout.list_item_conversations_db);
        layoutIdsByTag.put("layout/list_item_floating_forward_0", R.layout.list_item_floating_forward);
        layoutIdsByTag.put("layout/list_item_new_design_inner_suggest_channel_0", R.layout.list_item_new_design_inner_suggest_channel);
        layoutIdsByTag.put("layout/list_item_new_design_suggest_category_with_recycler_view_0", R.layout.list_item_new_design_suggest_category_with_recycler_view);
        layoutIdsByTag.put("layout/list_item_new_design_suggest_slide_show_with_recycler_view_0", R.layout.list_item_new_design_suggest_slide_show_with_recycler_view);
        layoutIdsByTag.put("layout/list_item_pay_history_0", R.layout.list_item_pay_history);
        layoutIdsByTag.put("layout/list_item_suggest_contact_0", R.layout.list_item_suggest_contact);
        layoutIdsByTag.put("layout/media_viewer_gif_list_item_0", R.layout.media_viewer_gif_list_item);
        layoutIdsByTag.put("layout/media_viewer_photo_list_item_0", R.layout.media_viewer_photo_list_item);
        layoutIdsByTag.put("layout/media_viewer_video_list_item_0", R.layout.media_viewer_video_list_item);
        layoutIdsByTag.put("layout/shared_file_list_item_0", R.layout.shared_file_list_item);
        layoutIdsByTag.put("layout/shared_media_photo_list_item_0", R.layout.shared_media_photo_list_item);
        layoutIdsByTag.put("layout/slider_banner_layout_item_list_0", R.layout.slider_banner_layout_item_list);
        layoutIdsByTag.put("layout/sticker_market_settings_list_item_0", R.layout.sticker_market_settings_list_item);
    }

    /**
     * Variable ids and their names, as used by the binding setters' notifyPropertyChanged and
     * setVariable. For example, 20 is "sectionItem", which SuggestCategoryItemBindingImpl.setItem
     * notifies, and 35 is "groupItem", which SlideShowItemBindingImpl.setItem notifies.
     */
    private static final android.util.SparseArray<String> brNames = new android.util.SparseArray<>();

    static {
        // Id 0 is "_all", the field id the onChangeItem methods treat as a change to every
        // property of the observed item.
        brNames.put(0, "_all");
        brNames.put(1, "channel");
        brNames.put(4, "channelItem");
        brNames.put(7, "item");
        brNames.put(8, "dialog");
        brNames.put(10, "contact");
        brNames.put(12, "forwardTarget");
        brNames.put(17, "presenter");
        brNames.put(19, "charge");
        brNames.put(20, "sectionItem");
        brNames.put(21, "conversation");
        brNames.put(22, "callsItem");
        brNames.put(26, "bill");
        brNames.put(29, "sticker");
        brNames.put(30, "handler");
        brNames.put(31, "selected");
        brNames.put(32, "selection");
        brNames.put(33, "selectionMode");
        brNames.put(35, "groupItem");
    }
}
