package mobi.melteren.ott.view.settings.mainsettings.changebackground;

import android.app.Activity;

import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.CheckBoxItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * The chat background setting: one switch row per kind of background, the chosen one on. A
 * background is stored as its ordinal.
 */
public class ChangeBackgroundConversationActivity extends BaseSettingsActivity {

    /** Row typeIds are this base plus the background's ordinal. */
    static final int TYPE_ID_BASE = 4100;

    /** The backgrounds: the theme's own, or one of the drawables named as backgrounds. */
    public enum BackgroundType {
        default_background(R.string.default_background, 0),
        blue(R.string.background_blue, R.drawable.gradient_bg_blue),
        green(R.string.background_green, R.drawable.gradient_bg_green),
        orange(R.string.background_orange, R.drawable.gradient_bg_orange);

        final int mStringId;
        final int mDrawableId;

        BackgroundType(int mStringId, int mDrawableId) {
            this.mStringId = mStringId;
            this.mDrawableId = mDrawableId;
        }
    }

    /**
     * Shows the chosen background behind a chat screen; the default one leaves the window as it is.
     */
    public static void showChosenBackground(Activity activity) {
        int drawableId = BackgroundType.values()[AppPrefSetting.getInstance().getChatBackground()].mDrawableId;
        if (drawableId != 0) {
            activity.getWindow().setBackgroundDrawableResource(drawableId);
        }
    }

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.chat_background);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new BackgroundList();
    }

    @Override
    public final void setTitleRes(int typeId) {
    }

    public static final class BackgroundList extends BaseSettingsFragment {

        @Override
        protected void setItems(List<ListItem> items) {
            int current = AppPrefSetting.getInstance().getChatBackground();
            items.clear();
            for (BackgroundType type : BackgroundType.values()) {
                items.add(new CheckBoxItem(ResourceUtils.getString(type.mStringId), type.ordinal() == current, TYPE_ID_BASE + type.ordinal(), type.ordinal()));
            }
        }

        /**
         * Turning a row on chooses its background; turning the chosen one off keeps it, so one is
         * always chosen.
         */
        @Override
        public void onBooleanSettingChanged(int typeId, boolean newValue) {
            if (newValue) {
                AppPrefSetting.getInstance().preferences.edit().putInt("mobi.melteren.ott.model.pref.KEY_CHAT_BACKGROUND", typeId - TYPE_ID_BASE).apply();
            }
            refresh();
        }
    }
}
