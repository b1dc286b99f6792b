/*
 * Hosts the cache settings screen and turns request codes from the list into four dialogs:
 * keep-media period, clear selected media, clear local database and log out. A dialog is requested
 * by putting a "dialog_id" into a Bundle and calling showFragment, and getDialogToShow builds the
 * dialog that matches that id. Confirmed choices queue jobs on the application, and their results
 * come back as EventBus events. Each handler moves to the UI thread with runOnUiThread before it
 * touches the fragment or queues follow-up jobs. Registering in onCreate and unregistering in
 * onDestroy limit event delivery to the activity's lifetime.
 */
package mobi.melteren.ott.view.settings.mainsettings.messages.cachesetting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.LogOutEvent;
import mobi.melteren.ott.logic.jobs.LogOutFromAppJob;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.logic.cleanup.CacheEntry;
import mobi.melteren.ott.logic.storage.cleanup.MediaCleaner;
import mobi.melteren.ott.logic.cleanup.KeepMediaPeriod;
import mobi.melteren.ott.logic.cleanup.MediaType;
import mobi.melteren.ott.logic.cleanup.jobs.AvailableSpaceJob;
import mobi.melteren.ott.logic.cleanup.jobs.CacheSizeJob;
import mobi.melteren.ott.logic.cleanup.jobs.ClearDatabaseJob;
import mobi.melteren.ott.logic.cleanup.jobs.ClearMediaJob;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.CacheSizeEvent;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.CalculateSizeEvent;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.ClearMediaDoneEvent;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.DatabaseSizeEvent;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.results.ClearCacheFailedEvent;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.results.SettingsUpdatedEvent;
import mobi.melteren.ott.view.components.dialog.ComponentFragment;
import mobi.melteren.ott.view.components.fragment.FragmentExtensionsKt;
import mobi.melteren.ott.view.newdesign.mainpage.MainPageManager;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.tools.Dialogs;
import mobi.melteren.ott.view.tools.ResourceUtils;

public class CacheSettingsListActivity extends BaseSettingsActivity implements ComponentFragment.DialogHostCallback {

    /**
     * These ids travel in the "dialog_id" Bundle entry from setTitleRes to getDialogToShow, so
     * each value must stay distinct.
     */
    private static final int DIALOG_FOR_KEEP_MEDIA = 10;
    private static final int DIALOG_FOR_CLEAR_CACHE = 11;
    private static final int DIALOG_FOR_LOCAL_DATABASE = 12;
    private static final int DIALOG_FOR_LOG_OUT = 13;

    /**
     * Set in createFragment so that the event handlers can write sizes into its fields; it is null
     * until createFragment runs.
     */
    private CacheSettingsFragment cacheFragment;

    /**
     * Kept as fields so the same listener instance is passed every time the dialog is rebuilt.
     */
    private DialogInterface.OnClickListener clearDatabaseListener = (dialog, which) -> postClearCacheRequest(dialog, which);
    private DialogInterface.OnClickListener logoutListener = (dialog, which) -> postLogoutRequest(dialog, which);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the sizes measured by the jobs, and the log out, come back as events
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate. Without it, the default bus would keep a reference
        // to this activity and keep delivering events after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.cache_settings);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        cacheFragment = new CacheSettingsFragment();
        return cacheFragment;
    }

    @Override
    public Dialog getDialogToShow(Bundle params) {
        // getInt returns 0 when the key is absent, and 0 matches no case, so the method falls
        // through to return null.
        int dialog_id = params.getInt("dialog_id");
        switch (dialog_id) {
            case DIALOG_FOR_KEEP_MEDIA: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(ResourceUtils.getString(R.string.keep_media));
                // The tapped index reaches onKeepMediaChosen in this order: 0 for week, 1 for
                // month, 2 for forever.
                builder.setItems(new CharSequence[]{getString(R.string.one_week), ResourceUtils.getString(R.string.one_month)
                        , ResourceUtils.getString(R.string.forever)}, (dialog, which) -> onKeepMediaChosen(dialog, which));
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                return alert;
            }
            case DIALOG_FOR_CLEAR_CACHE: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(ResourceUtils.getString(R.string.clear_cache));


                LayoutInflater inflater = getLayoutInflater();
                boolean isFarsi = AppPrefSetting.getInstance().getLanguage().equals("fa");
                // Inflated without a parent because the dialog attaches it through setView below.
                View dialogLayout = inflater.inflate(R.layout.dialog_settings_cache_setting_selection, null);

                CheckBox checkBox1 = dialogLayout.findViewById(R.id.checkBox1);
                TextView checkBoxText1 = dialogLayout.findViewById(R.id.checkBoxText1);
                CheckBox checkBox2 = dialogLayout.findViewById(R.id.checkBox2);
                TextView checkBoxText2 = dialogLayout.findViewById(R.id.checkBoxText2);
                CheckBox checkBox3 = dialogLayout.findViewById(R.id.checkBox3);
                TextView checkBoxText3 = dialogLayout.findViewById(R.id.checkBoxText3);
                CheckBox checkBox4 = dialogLayout.findViewById(R.id.checkBox4);
                TextView checkBoxText4 = dialogLayout.findViewById(R.id.checkBoxText4);
                ViewUtils.tintCompoundButtons(
                        UIThemeManager.getmInstance().getAccent_color(),
                        new CompoundButton[]{checkBox1, checkBox2, checkBox3, checkBox4});

                TextView textView1 = dialogLayout.findViewById(R.id.textView1);
                TextView textView2 = dialogLayout.findViewById(R.id.textView2);
                TextView textView3 = dialogLayout.findViewById(R.id.textView3);
                TextView textView4 = dialogLayout.findViewById(R.id.textView4);
                ViewUtils.setTextColor(
                        UIThemeManager.getmInstance().getText_secondary_color(),
                        new TextView[]{textView1, textView2, textView3, textView4});

                // All four categories start checked, so confirming without changes clears every
                // media type.
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(true);
                checkBox4.setChecked(true);

                // Each entry's key is compared with the MediaType names to pick its row. For
                // example, a key equal to MediaType.Video.toString() fills the second label and
                // size. A key that matches no name is ignored, and a row with no entry keeps the
                // layout's own text.
                ArrayList<CacheEntry> entries = MediaCleaner.getCacheEntries();
                for (int i = 0; i < entries.size(); i++) {
                    String key = entries.get(i).key;
                    String sizeFormat = ViewUtils.formatFileSize(this, entries.get(i).time);
                    if (isFarsi)
                        sizeFormat = ViewUtils.toPersianDigits(sizeFormat);

                    if (key.equals(MediaType.Image.toString())) {
                        checkBoxText1.setText(ResourceUtils.getString(R.string.photos_clear_cache));
                        textView1.setText(sizeFormat);
                    } else if (key.equals(MediaType.Video.toString())) {
                        checkBoxText2.setText(ResourceUtils.getString(R.string.videos_clear_cache));
                        textView2.setText(sizeFormat);
                    } else if (key.equals(MediaType.Voice.toString())) {
                        checkBoxText3.setText(ResourceUtils.getString(R.string.voices_clear_cache));
                        textView3.setText(sizeFormat);
                    } else if (key.equals(MediaType.Other.toString())) {
                        checkBoxText4.setText(ResourceUtils.getString(R.string.other_clear_cache));
                        textView4.setText(sizeFormat);
                    }
                }

                builder.setView(dialogLayout);
                builder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null);
                // The checkboxes are captured by reference, so clearSelectedCache reads their
                // state at the moment the button is pressed, not when the dialog was built.
                builder.setPositiveButton(ResourceUtils.getString(R.string.clear_cache), (dialog, which) -> clearSelectedCache(
                        checkBox1, checkBox2, checkBox3, checkBox4
                        , dialog, which));

                AlertDialog alert = builder.create();
                alert.show();
                // AlertDialog buttons exist only after show(), which is why the colors are set
                // after showing the dialog.
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                return alert;
            }
            case DIALOG_FOR_LOCAL_DATABASE: {
                return Dialogs.showDialog(this, ResourceUtils.getString(R.string.local_database_title_dialog),
                        ResourceUtils.getString(R.string.clear_cached_text_message),
                        ResourceUtils.getString(R.string.clear),
                        clearDatabaseListener,
                        ResourceUtils.getString(R.string.cancel_cap),
                        null);
            }
            case DIALOG_FOR_LOG_OUT: {
                return Dialogs.showDialog(this, ResourceUtils.getString(R.string.log_out_title_dialog),
                        ResourceUtils.getString(R.string.log_out_description_dialog),
                        ResourceUtils.getString(R.string.ok_cap),
                        logoutListener,
                        ResourceUtils.getString(R.string.cancel_cap),
                        null);
            }
        }
        // Unknown ids produce no dialog.
        return null;
    }

    @Override
    public final void setTitleRes(int requestCode) {
        // Request codes from the list rows: 7001 opens keep media, 8001 opens clear cache, 7002
        // opens the local database dialog and 2009 opens log out. Any other code is ignored.
        if (7001 == requestCode) {
            Bundle params = new Bundle();
            params.putInt("dialog_id", DIALOG_FOR_KEEP_MEDIA);
            FragmentExtensionsKt.showFragment(this, params);
        } else if (8001 == requestCode) {
            Bundle params = new Bundle();
            params.putInt("dialog_id", DIALOG_FOR_CLEAR_CACHE);
            FragmentExtensionsKt.showFragment(this, params);
        } else if (7002 == requestCode) {
            Bundle params = new Bundle();
            params.putInt("dialog_id", DIALOG_FOR_LOCAL_DATABASE);
            FragmentExtensionsKt.showFragment(this, params);
        } else if (2009 == requestCode) {
            Bundle params = new Bundle();
            params.putInt("dialog_id", DIALOG_FOR_LOG_OUT);
            FragmentExtensionsKt.showFragment(this, params);
        }
    }

    private void onKeepMediaChosen(DialogInterface dialog, int selection) {
        // selection is the tapped row index. Any value other than 0, 1 or 2 changes nothing and
        // does not refresh.
        switch (selection) {
            case 0:
                MediaCleaner.setKeepMediaPeriod(KeepMediaPeriod.Week);
                fragment.refresh();
                break;
            case 1:
                MediaCleaner.setKeepMediaPeriod(KeepMediaPeriod.Month);
                fragment.refresh();
                break;
            case 2:
                MediaCleaner.setKeepMediaPeriod(KeepMediaPeriod.Forever);
                fragment.refresh();
                break;
        }
    }

    private void clearSelectedCache(CheckBox checkBox1, CheckBox checkBox2
            , CheckBox checkBox3, CheckBox checkBox4
            , DialogInterface dialog, int which) {
        ArrayList<MediaType> selectedItems = new ArrayList<>();
        // The photos checkbox covers three types. For example, with only boxes 1 and 3 checked,
        // the list becomes [Image, Thumbnail, Temps, Voice].
        if (checkBox1.isChecked()) {
            selectedItems.add(MediaType.Image);
            selectedItems.add(MediaType.Thumbnail);
            selectedItems.add(MediaType.Temps);
        }
        if (checkBox2.isChecked()) {
            selectedItems.add(MediaType.Video);
        }
        if (checkBox3.isChecked()) {
            selectedItems.add(MediaType.Voice);
        }
        if (checkBox4.isChecked()) {
            selectedItems.add(MediaType.Other);
        }

        // With nothing checked, no job is queued and the list is not refreshed.
        if (selectedItems.size() > 0) {
            ClearMediaJob clearMediaJob = new ClearMediaJob(selectedItems);
            MyApplication.getInstance().addJob(clearMediaJob);
            // This refresh runs right after queuing, before the job finishes. New sizes arrive
            // later through ClearMediaDoneEvent and the size events.
            fragment.refresh();
        }
    }

    public void onEvent(ClearMediaDoneEvent finishEvent) {
        // A finished media clear queues an AvailableSpaceJob on the UI thread to measure again.
        runOnUiThread(() -> postRefreshCacheEvent());

    }

    private static void postRefreshCacheEvent() {
        AvailableSpaceJob sizeJob = new AvailableSpaceJob();
        MyApplication.getInstance().addJob(sizeJob);
    }

    public void onEvent(DatabaseSizeEvent sizeEvent) {
        // The size is formatted on the thread that delivered the event. Only the field write and
        // the refresh run on the UI thread.
        String sizeFormat = ViewUtils.formatFileSize(this, sizeEvent.size);
        runOnUiThread(() -> setDatabaseSize(sizeFormat));

    }

    private void setDatabaseSize(String sizeFormat) {
        // The new text is written before refresh so that the rebuilt list shows it in place of the
        // calculating placeholder.
        if (cacheFragment.databaseSize != null) {
            cacheFragment.databaseSize = sizeFormat;
            cacheFragment.refresh();
        }
    }

    public void onEvent(CacheSizeEvent sizeEvent) {
        // Same flow as the database size, but for the cache size shown on the clear-cache row.
        String sizeFormat = ViewUtils.formatFileSize(this, sizeEvent.size);
        runOnUiThread(() -> setCacheSize(sizeFormat));
    }

    private void setCacheSize(String sizeFormat) {
        if (cacheFragment.cacheSize != null) {
            cacheFragment.cacheSize = sizeFormat;
            cacheFragment.refresh();
        }
    }

    public void onEvent(SettingsUpdatedEvent event) {
        runOnUiThread(() -> onSettingsUpdated());
    }

    private static void onSettingsUpdated() {
    }

    public void onEvent(ClearCacheFailedEvent event) {
        runOnUiThread(() -> onClearCacheFailed());
    }

    /**
     * After the toast, the list is refreshed so it shows the current stored values again.
     */
    private void onClearCacheFailed() {
        Toast.makeText(this, ResourceUtils.getString(R.string.error_message_please_try_again_later), Toast.LENGTH_SHORT).show();
        cacheFragment.refresh();
    }

    public void onEvent(CalculateSizeEvent event) {
        // Queues a new CacheSizeJob, whose result comes back here as a CacheSizeEvent.
        runOnUiThread(() -> postCalculateSizeEvent());
    }

    private static void postCalculateSizeEvent() {
        CacheSizeJob sizeJob = new CacheSizeJob();
        MyApplication.getInstance().addJob(sizeJob);
    }

    public void onEvent(LogOutEvent logOutEvent) {
        // The screen leaves for the main page only when this event arrives, not when the log-out
        // job is queued.
        runOnUiThread(() -> returnToMainPage());
    }

    private void returnToMainPage() {
        MainPageManager.INSTANCE.openMainPage(this);
    }

    /**
     * Runs when the Clear button of the local database dialog is pressed. It only queues a
     * ClearDatabaseJob and does not refresh the list itself.
     */
    private static void postClearCacheRequest(DialogInterface dialog, int which) {
        ClearDatabaseJob clearDatabaseJob = new ClearDatabaseJob();
        MyApplication.getInstance().addJob(clearDatabaseJob);
    }

    /**
     * Runs when OK is pressed in the log-out dialog and queues a LogOutFromAppJob. The activity
     * stays open until a LogOutEvent is received.
     */
    private static void postLogoutRequest(DialogInterface dialog, int which) {
        LogOutFromAppJob logOutJob = new LogOutFromAppJob();
        MyApplication.getInstance().addJob(logOutJob);
    }
}
