/*
 * Profile header row with a name, a status line and a round avatar, bound from a
 * ProfileHeaderItem. The app language is read once, when the holder is built. For "fa", both text
 * lines go through Persian digit conversion. A null or empty status falls back to a default string
 * resource, and AvatarLoader gets a path and a count taken from the item.
 */
package mobi.melteren.ott.view.settings.holders;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.items.ProfileHeaderItem;
import mobi.melteren.ott.view.tools.AvatarLoader;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class ProfileHolder extends BaseViewHolder<ListItem> {
    private final Activity context;
    private TextView nameView;
    private TextView statusView;
    private RoundAvatarImageView avatar;
    private View divider;
    /**
     * A snapshot from AppPrefSetting; a later language change shows only in holders created after
     * it.
     */
    private String language;

    public ProfileHolder(Activity context, ItemClickListener listener, LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, mobi.melteren.ott.R.layout.settings_item_profile, listener);

        this.context = context;

        divider = itemView.findViewById(mobi.melteren.ott.R.id.divider_line);
        avatar = (RoundAvatarImageView) itemView.findViewById(mobi.melteren.ott.R.id.imageView1);
        nameView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView1);
        statusView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView2);
        FrameLayout root = (FrameLayout) itemView.findViewById(mobi.melteren.ott.R.id.root_profile_item_layout);

        language = AppPrefSetting.getInstance().getLanguage();

        ViewUtils.applyColor(divider, UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.applyColor(nameView, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.applyColor(statusView, UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.applyFont(new TextView[]{nameView});
    }

    @Override
    public final void bind(ListItem item) {

        ProfileHeaderItem phi = (ProfileHeaderItem) item;
        // An exact, case-sensitive match on "fa".
        if (language.equals("fa")) {
            // The name line shows the item's avatarUrl field.
            nameView.setText(ViewUtils.toPersianDigits(phi.avatarUrl));
            // A null or empty status falls back to the default string, and that fallback is
            // digit-converted too.
            statusView.setText(ViewUtils.toPersianDigits((phi.statusText == null || phi.statusText.isEmpty()) ? ResourceUtils.getString(mobi.melteren.ott.R.string.im_using_soroush) : phi.statusText));
        } else {
            nameView.setText(phi.avatarUrl);
            statusView.setText((phi.statusText == null || phi.statusText.isEmpty()) ? ResourceUtils.getString(R.string.im_using_soroush) : phi.statusText);
        }
        // unreadCount and phoneNumber become the count and image path arguments of
        // AvatarLoader.load.
        int microT = phi.unreadCount;
        String imagePath = phi.phoneNumber;
        AvatarLoader.load(avatar, imagePath, microT);
        // The first row's divider is made INVISIBLE, which keeps its space.
        if (phi.position == 0)
            divider.setVisibility(View.INVISIBLE);
        else
            divider.setVisibility(View.VISIBLE);
    }

}
