package mobi.melteren.componentsutils.useragent;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;

/**
 * View helpers shared by the screens: theme colours on views, sizes in pixels, the keyboard, the
 * screen orientation and numbers, sizes and times as text in the app's language.
 */
public final class ViewUtils {

    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    private static final int[] AVATAR_COLORS = {0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7,
            0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE};

    private ViewUtils() {
    }

    // ---- colours ----

    /**
     * A theme colour on a view: the text of a text view, the image of an image view, else the
     * background.
     */
    public static void applyColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            setImageColor((ImageView) view, color);
        } else if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void applyColor(Drawable drawable, int color) {
        if (drawable != null) setDrawableColor(drawable.mutate(), color);
    }

    public static void setBackgroundColor(View view, int color) {
        if (view != null) view.setBackgroundColor(color);
    }

    public static void setBackgroundTint(View view, int color) {
        if (view == null) return;
        if (view.getBackground() != null) {
            setDrawableColor(view.getBackground().mutate(), color);
        } else {
            view.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    public static void setButtonTint(View button, int color) {
        setBackgroundTint(button, color);
    }

    public static void setButtonTint(int color, CompoundButton... buttons) {
        tintCompoundButtons(color, buttons);
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) view.setTextColor(color);
    }

    public static void setTextColor(int color, TextView... views) {
        for (TextView view : views) setTextColor(view, color);
    }

    public static void setLinkTextColor(TextView view, int color) {
        if (view != null) view.setLinkTextColor(color);
    }

    public static void setLinkTextColor(int color, TextView... views) {
        for (TextView view : views) setLinkTextColor(view, color);
    }

    public static void setImageColor(ImageView view, int color) {
        if (view != null) view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void setImageColor(int color, ImageView... views) {
        for (ImageView view : views) setImageColor(view, color);
    }

    /**
     * An empty list's picture in the current theme: drawn in the theme's secondary text colour.
     */
    public static void setupEmptyStateImage(Context context, ImageView image) {
        setImageColor(image, UIThemeManager.getmInstance().getText_secondary_color());
    }

    public static Drawable setDrawableColor(Drawable drawable, int color) {
        if (drawable != null) drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * The compound drawables around a text view's text.
     */
    public static void setDrawableColor(TextView view, int color) {
        if (view == null) return;
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            if (drawable != null) setDrawableColor(drawable.mutate(), color);
        }
        for (Drawable drawable : view.getCompoundDrawables()) {
            if (drawable != null) setDrawableColor(drawable.mutate(), color);
        }
    }

    /**
     * The placeholder colour of an avatar: one of a fixed set, the same for the same id.
     */
    public static int getAvatarColor(Context context, String id) {
        return AVATAR_COLORS[Math.floorMod(id == null ? 0 : id.hashCode(), AVATAR_COLORS.length)];
    }

    public static Drawable getTintedDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * The toolbar's title, subtitle and icons in one colour.
     */
    public static void tintToolbar(Toolbar toolbar, int color) {
        if (toolbar == null) return;
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
        if (toolbar.getNavigationIcon() != null) setDrawableColor(toolbar.getNavigationIcon().mutate(), color);
        if (toolbar.getOverflowIcon() != null) setDrawableColor(toolbar.getOverflowIcon().mutate(), color);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) setDrawableColor(icon.mutate(), color);
        }
    }

    public static void tintFab(FloatingActionButton fab, int color, int rippleColor) {
        if (fab == null) return;
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
        fab.setRippleColor(rippleColor);
    }

    public static void tintCompoundButtons(int color, CompoundButton... buttons) {
        for (CompoundButton button : buttons) {
            if (button != null) CompoundButtonCompat.setButtonTintList(button, ColorStateList.valueOf(color));
        }
    }

    public static void setCheckBoxColor(CompoundButton checkBox, int color) {
        tintCompoundButtons(color, checkBox);
    }

    /**
     * The track in lineColor, the thumb in the accent colour when on.
     */
    public static void setSwitchColors(SwitchCompat switchCompat, int lineColor, int accentColor) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        switchCompat.setThumbTintList(new ColorStateList(states, new int[]{accentColor, 0xFFF1F1F1}));
        switchCompat.setTrackTintList(new ColorStateList(states, new int[]{lineColor, 0xFFB0B0B0}));
    }

    public static void setEditTextColors(int textColor, int hintColor, int lineColor, EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText == null) continue;
            editText.setTextColor(textColor);
            editText.setHintTextColor(hintColor);
            editText.setBackgroundTintList(ColorStateList.valueOf(lineColor));
        }
    }

    public static void setTextInputColors(int color, TextInputLayout... layouts) {
        for (TextInputLayout layout : layouts) {
            if (layout == null) continue;
            layout.setHintTextColor(ColorStateList.valueOf(color));
            layout.setBoxStrokeColor(color);
        }
    }

    /**
     * The app's font and the theme's primary text colour.
     */
    public static void applyTextTheme(TextView... views) {
        applyFont(views);
        setTextColor(UIThemeManager.getmInstance().getText_primary_color(), views);
    }

    /**
     * Text views in the app's font.
     */
    public static void updateTextViews(TextView... views) {
        applyFont(views);
    }

    /**
     * The name the account shows: the full name the user saved on this device, else its profile
     * name (the profile row keeps the first name alone).
     */
    public static String formatAccountName(String accountName, String profileName) {
        return accountName == null || accountName.isEmpty() ? profileName : accountName;
    }

    /**
     * The app's font from assets/fonts; a view keeps its typeface when the font file is absent.
     */
    public static void applyFont(TextView... views) {
        for (TextView view : views) {
            if (view == null) continue;
            try {
                view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(),
                        "fonts/" + AppPrefSetting.getInstance().getFontName()));
            } catch (RuntimeException e) {
                return;
            }
        }
    }

    // ---- binding adapters ----

    public static void setText(TextView view, CharSequence text) {
        if (view != null) view.setText(text);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the view only while it has text. */
    public static void adjustTextView(TextView view, String text) {
        setVisible(view, text != null && !text.isEmpty());
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) view.setImageResource(resId);
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) view.setBackground(drawable);
    }

    // ---- sizes ----

    public static int dpToPx(Context context, int dp) {
        return Math.round(dpToPx(context, (float) dp));
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getToolbarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) return 0;
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(View view) {
        int id = view.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Image messages take two thirds of the shorter screen side.
     */
    public static float getImageSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 2f / 3f;
    }

    public static float getMaxImageWidth(Context context) {
        return getImageSize(context);
    }

    public static float getThumbSize(Context context) {
        return getImageSize(context);
    }

    public static float getVideoThumbSize(Context context) {
        return getImageSize(context);
    }

    /**
     * A sticker row holds four stickers across the screen.
     */
    public static float getStickerUnitSize(Context context) {
        return getScreenWidth(context) / 4f;
    }

    /**
     * width x height scaled so its longer side is maxSize, keeping the aspect ratio.
     */
    public static Point scaleToFit(int maxSize, int width, int height) {
        if (width <= 0 || height <= 0) return new Point(maxSize, maxSize);
        if (width >= height) {
            return new Point(maxSize, Math.max(1, Math.round(maxSize * (float) height / width)));
        }
        return new Point(Math.max(1, Math.round(maxSize * (float) width / height)), maxSize);
    }

    // ---- keyboard, orientation, threads ----

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) showSoftKeyboard(focus, 0);
    }

    public static void showSoftKeyboard(View view, long delayMillis) {
        view.postDelayed(() -> {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }, delayMillis);
    }

    /**
     * Holds the activity in the orientation it is shown in, e.g. while a voice message records.
     */
    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(isPortrait(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void runOnUiThread(Context context, Runnable runnable) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void vibrate(Context context, int millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    // ---- numbers and text ----

    /**
     * Whether digits are shown as Persian ones: the app's language is Persian.
     */
    public static boolean shouldLocalizeDigits() {
        return "fa".equals(AppPrefSetting.getInstance().getLanguage());
    }

    public static String toPersianDigits(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS[c - '0'] : c);
        }
        return out.toString();
    }

    public static String toPersianDigits(int number) {
        return toPersianDigits(String.valueOf(number));
    }

    /**
     * Digits in the app's language.
     */
    public static String localizeDigits(String text) {
        return shouldLocalizeDigits() ? toPersianDigits(text) : text;
    }

    public static String localizeDigits(String text, String language) {
        return localizeText(language, text);
    }

    public static String localizeText(String language, String text) {
        return "fa".equals(language) ? toPersianDigits(text) : text;
    }

    public static String formatNumber(int number) {
        return localizeDigits(String.valueOf(number));
    }

    /**
     * A count in short form: 950, 1.2K, 3.4M.
     */
    public static String formatCount(Context context, float count) {
        DecimalFormat format = new DecimalFormat("#.#");
        String text;
        if (count >= 1_000_000f) {
            text = format.format(count / 1_000_000f) + "M";
        } else if (count >= 1_000f) {
            text = format.format(count / 1_000f) + "K";
        } else {
            text = format.format(count);
        }
        return localizeDigits(text);
    }

    /**
     * The count with the word for one or for many: "1 member", "5 members".
     */
    public static String getQuantityText(Context context, int count, String one, String many) {
        return localizeDigits(count + " " + (count == 1 ? one : many));
    }

    public static String formatFileSize(Context context, float bytes) {
        return localizeDigits(android.text.format.Formatter.formatShortFileSize(context, (long) bytes));
    }

    public static String formatFileSize(Context context, long bytes) {
        return formatFileSize(context, (float) bytes);
    }

    /**
     * mm:ss (h:mm:ss from an hour on) from milliseconds.
     */
    public static String formatDuration(Context context, long millis) {
        return formatDuration(context, millis, true);
    }

    public static String formatDuration(Context context, long millis, boolean localize) {
        String text = DateUtils.formatElapsedTime(Math.max(0, millis) / 1000);
        return localize ? localizeDigits(text) : text;
    }

    public static String formatDate(Context context, long timestamp) {
        return formatDate(context, timestamp, null);
    }

    public static String formatDate(Context context, long timestamp, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        if (timeZone != null) format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return localizeDigits(format.format(new Date(timestamp)));
    }

    /**
     * The time of day of timestamp, or its date when it is not today.
     */
    public static String formatTime(Context context, long timestamp, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(DateUtils.isToday(timestamp) ? "HH:mm" : "yyyy/MM/dd", Locale.US);
        if (timeZone != null) format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return localizeDigits(format.format(new Date(timestamp)));
    }

    public static String formatTime(Context context, long timestamp, long now) {
        SimpleDateFormat format = new SimpleDateFormat(
                now - timestamp < DateUtils.DAY_IN_MILLIS ? "HH:mm" : "yyyy/MM/dd", Locale.US);
        return localizeDigits(format.format(new Date(timestamp)));
    }

    /**
     * "5 minutes ago" style text for the time since lastSeen.
     */
    public static String getLastSeenText(Context context, long now, long lastSeen) {
        return DateUtils.getRelativeTimeSpanString(lastSeen, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String getLastSeenText(Context context, long now, long lastSeen, String language) {
        return localizeText(language, getLastSeenText(context, now, lastSeen));
    }

    public static String getLastOnlineText(Context context, long lastSeen, long now, String language) {
        return getLastSeenText(context, now, lastSeen, language);
    }

    public static String formatLastSeenDate(Context context, long lastSeen, String language) {
        return localizeText(language, formatTime(context, lastSeen, (String) null));
    }

    /**
     * The call row's icon: missed, received (in) or made (out).
     */
    public static void setCallTypeIcon(ImageView view, mobi.melteren.ott.provider.enums.EventType type,
                                       mobi.melteren.ott.provider.enums.DirectionType direction) {
        if (view == null || type == null) return;
        view.setImageResource(type == mobi.melteren.ott.provider.enums.EventType.MISSED_CALL
                ? mobi.melteren.ott.R.drawable.ic_communication_call_missed
                : direction == mobi.melteren.ott.provider.enums.DirectionType.IN
                ? mobi.melteren.ott.R.drawable.ic_communication_call_received
                : mobi.melteren.ott.R.drawable.ic_communication_call_made);
    }

    /**
     * A media item's download button, as the media viewer shows it: start while nothing is held,
     * stop while transmitting, hidden once finished. The file's key rides on the button for its
     * click.
     */
    public static void setDownloadAction(android.widget.ImageButton button,
                                         mobi.melteren.ott.provider.enums.DownloadState state, String fileKey) {
        if (button == null) return;
        button.setTag(fileKey);
        if (state == mobi.melteren.ott.provider.enums.DownloadState.FINISHED) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setClickable(true);
        button.setImageResource(state == mobi.melteren.ott.provider.enums.DownloadState.TRANSMITTING
                ? mobi.melteren.ott.R.drawable.ic_file_stop_download
                : mobi.melteren.ott.R.drawable.ic_file_start_download);
    }
}
