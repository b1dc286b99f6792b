/*
 * View holder for a suggested channel. It applies theme text colors, binds the item and callback
 * into the data binding, tints the subtitle background by follow state and loads a round avatar
 * with Glide.
 */
package mobi.melteren.ott.view.main.explorechannelslist.newdesign.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.databinding.InnerSuggestChannelBinding;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ChannelSuggestCallback;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreChannelItem;

public final class ExploreChannelViewHolder extends BaseItemViewHolder {

    private final ChannelSuggestCallback listener;
    private final Activity activity;
    private InnerSuggestChannelBinding binding;

    public ExploreChannelViewHolder(Activity activity, int viewType, ViewGroup parent, ChannelSuggestCallback listener) {
        super(InnerSuggestChannelBinding.inflate(LayoutInflater.from(activity), parent), viewType, null);
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void applyTheme() {
        // binding is assigned only here, so applyTheme must run before bind, or bind fails on a
        // null binding.
        binding = (InnerSuggestChannelBinding) dataBinding;

        if (binding != null) {
            ViewUtils.setTextColor(binding.countView, UIThemeManager.getmInstance().getText_primary_color());
            ViewUtils.setTextColor(binding.titleView, UIThemeManager.getmInstance().getText_secondary_color());
        }

    }

    @Override
    public void bind(ListItem item) {

        ExploreChannelItem exploreItem = (ExploreChannelItem) item;
        binding.setChannel(exploreItem);
        binding.setListener(listener);


        // Followed items get the followed-button color; all others get the accent color.
        ViewUtils.setDrawableColor(binding.subtitleView.getBackground(), exploreItem.followed ? UIThemeManager.getmInstance().getExplore_channel_followed_button_color() : UIThemeManager.getmInstance().getAccent_color());

        // When the activity is no longer alive the image load is skipped, but the binding and tint
        // above are already applied.
        if (!ViewUtils.isActivityAlive(activity)) {
            return;
        }

        // Glide is tied to the application context rather than the activity. It loads the URL in
        // link with a circle crop and no animation into the avatar view.
        Glide
                .with(activity.getApplicationContext())
                .load(exploreItem.link).apply(RequestOptions.circleCropTransform())
                .dontAnimate()
                .into(binding.avatar);
    }

}
