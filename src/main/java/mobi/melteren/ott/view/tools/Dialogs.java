/*
 * Builds, shows and returns themed AlertDialogs for the app, each from its own static method.
 * Plain dialogs use the builder's buttons and recolor them with the theme accent after show().
 * Custom dialogs inflate a layout and color and set fonts on its views through ViewUtils. They
 * wire their buttons to private handlers that dismiss the dialog, and some then resize the window
 * with setDialogWidth. The UI-mode dialog reuses showMessageDialog and, on confirm, applies the
 * chosen tab mode, refreshes the main page and restarts the activity.
 */
package mobi.melteren.ott.view.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import mobi.melteren.componentsutils.useragent.DisplayUtils;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.rate.RateAction;
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger;
import mobi.melteren.ott.logic.rating.bazaar.AppRatingHelper;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.newdesign.mainpage.MainPageManager;
import mobi.melteren.ott.view.newdesign.mainpage.UpdateChecker;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.ChangeTabTracker;

public final class Dialogs {

	//region "Methods"
	// =============================================================================================
	// ======================================== Methods ============================================
	// =============================================================================================
	public static AlertDialog showDialog(Activity activity, String title, String message, String okCap,
			DialogInterface.OnClickListener onOkClickListener,
			String canselCap,
			DialogInterface.OnClickListener onCancelClickListener) {

		// Back and outside taps can cancel this dialog, which is the builder default;
		// showDialogNotCancelable differs only in turning that off.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(okCap, onOkClickListener);
		builder.setNegativeButton(canselCap, onCancelClickListener);
		AlertDialog show = builder.create();
		// show() must come before getButton, because AlertDialog creates its buttons when it is
		// first shown and getButton would return null earlier.
		show.show();
		show.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
		show.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
		return show;
	}

	public static AlertDialog showDialogNotCancelable(Activity activity, String title, String message, String okCap,
			DialogInterface.OnClickListener onOkClickListener,
			String canselCap,
			DialogInterface.OnClickListener onCancelClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(title);
		builder.setMessage(message);
		// With cancelable off, only the two buttons can close this dialog.
		builder.setCancelable(false);
		builder.setPositiveButton(okCap, onOkClickListener);
		builder.setNegativeButton(canselCap, onCancelClickListener);
		AlertDialog show = builder.create();
		show.show();
		show.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
		show.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
		return show;
	}

	/**
	 * Same as showDialog but without a title; showUiModeDialog passes its title text in as the
	 * message here.
	 */
	public static AlertDialog showMessageDialog(Activity activity, String message, String okCap, DialogInterface.OnClickListener onOkClickListener,
			String canselCap, DialogInterface.OnClickListener onCancelClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
		builder.setMessage(message);
		builder.setPositiveButton(okCap, onOkClickListener);
		builder.setNegativeButton(canselCap, onCancelClickListener);
		AlertDialog show = builder.create();
		show.show();
		show.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
		show.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
		return show;
	}


	public static AlertDialog showFollowChannelDialog(
			Activity activity,
			String imageUrl,
			View.OnClickListener onYesClickListener,
			View.OnClickListener onNoClickListener
	) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
		LayoutInflater inflater = activity.getLayoutInflater();
		// The parent is null because the dialog takes ownership of the view through setView; the
		// annotation only silences the lint warning.
		@SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_follow_channel, null);
		builder.setView(view);
		ImageView bannerImageView = view.findViewById(R.id.soroush_icon);
		Button follow_textView_yes = view.findViewById(R.id.update_textView_yes);
		Button follow_textView_no = view.findViewById(R.id.update_textView_no);
		// Glide loads the banner image in the background and center-crops it into the view.
		Glide.with(activity).load(imageUrl).apply(RequestOptions.centerCropTransform()).into(bannerImageView);
		follow_textView_yes.setOnClickListener(onYesClickListener);
		AlertDialog dialog = builder.create();
		// These listeners are on layout buttons, not builder buttons, so a tap does not dismiss
		// the dialog by itself; the caller's listeners must use the returned dialog.
		follow_textView_no.setOnClickListener(onNoClickListener);
		dialog.show();
		return dialog;
	}

	public static AlertDialog showSimpleDialog(Activity activity, String message, String okCap) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
		builder.setMessage(message);
		// A null listener means the button just dismisses the dialog.
		builder.setPositiveButton(okCap, null);
		AlertDialog show = builder.create();
		show.show();
		show.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
		show.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());

		return show;
	}


	/**
	 * The yes button goes to onRateAccepted and the no button to onRateDismissed; both receive the
	 * same RateAction.
	 */
	public static AlertDialog showCafeBazaarRateDialog(
			Activity activity,
			String title,
			String description,
			String okCap, String noCap,
			RateAction action
	) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
		LayoutInflater inflater = activity.getLayoutInflater();
		@SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_cafe_bazzar_rate, null);
		builder.setView(view);
		TextView update_title = view.findViewById(R.id.update_title);
		TextView update_description = view.findViewById(R.id.update_description);
		Button update_textView_yes = view.findViewById(R.id.update_button_yes);
		Button update_textView_no = view.findViewById(R.id.update_button_no);
		update_title.setText(title);
		update_description.setText(description);
		update_textView_no.setText(noCap);
		update_textView_yes.setText(okCap);
		// Only the title gets the app font here.
		ViewUtils.applyFont(new TextView[]{update_title});
		ViewUtils.applyColor(view, UIThemeManager.getmInstance().getRecycler_view_background_color());
		ViewUtils.applyColor(update_title, UIThemeManager.getmInstance().getText_primary_color());
		ViewUtils.applyColor(update_description, UIThemeManager.getmInstance().getText_primary_color());
		ViewUtils.applyColor(update_textView_yes, UIThemeManager.getmInstance().getButton_text_color());
		ViewUtils.applyColor(update_textView_no, UIThemeManager.getmInstance().getButton_text_color());
		ViewUtils.setBackgroundTint(update_textView_yes, UIThemeManager.getmInstance().getAccent_color());
		ViewUtils.setBackgroundTint(update_textView_no, UIThemeManager.getmInstance().getAccent_color());
		// The dialog is created before the listeners are set, because both lambdas capture it in
		// order to dismiss it.
		AlertDialog dialog = builder.create();
		update_textView_yes.setOnClickListener(v -> onRateAccepted(action, dialog, activity, v));
		update_textView_no.setOnClickListener(v -> onRateDismissed(action, dialog, activity, v));
		dialog.show();
		return dialog;
	}

	/**
	 * Logs the acceptance, uses up the rating chance, resets the rate counter to 0, opens the
	 * Bazaar page and then dismisses the dialog. Only a CALL action also finishes the activity;
	 * any other action leaves it running.
	 */
	private static void onRateAccepted(RateAction action, AlertDialog dialog, Activity activity, View v) {
		AnalyticsLogger.logRateAccepted(action);
		AppRatingHelper.consumeRatingChance();
		AppPrefSetting.getInstance().setRateCounter(0);
		AppRatingHelper.openBazaarPage();
		dialog.dismiss();
		switch (action) {
			case CALL:
				activity.finish();
				break;
		}
	}

	/**
	 * Unlike the accept path, this one leaves the rating chance and counter as they are; only CALL
	 * finishes the activity.
	 */
	private static void onRateDismissed(RateAction action, AlertDialog dialog, Activity activity, View v) {
		AnalyticsLogger.logRateDismissed(action);
		dialog.dismiss();
		switch (action) {
			case CALL:
				activity.finish();
				break;
		}
	}

	/**
	 * The yes button dismisses the dialog and opens the download page through onUpdateClick; the
	 * no button only dismisses it.
	 */
	public static AlertDialog showUpdateDialog(
			Activity activity,
			String title,
			String description,
			String okCap, String noCap
	) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
		LayoutInflater inflater = activity.getLayoutInflater();
		@SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_update, null);
		builder.setView(view);
		TextView update_title = view.findViewById(R.id.update_title);
		TextView update_description = view.findViewById(R.id.update_description);
		TextView update_textView_yes = view.findViewById(R.id.update_textView_yes);
		TextView update_textView_no = view.findViewById(R.id.update_textView_no);
		View vertical_Line = view.findViewById(R.id.vertical_line);
		View horizontal_Line = view.findViewById(R.id.horizontal_line);
		update_title.setText(title);
		update_description.setText(description);
		update_textView_no.setText(noCap);
		update_textView_yes.setText(okCap);
		// Only the title and the yes label get the app font; the no label keeps the layout's font.
		ViewUtils.applyFont(new TextView[]{update_title, update_textView_yes});
		ViewUtils.applyColor(vertical_Line, UIThemeManager.getmInstance().getUpdate_dialog_line_color());
		ViewUtils.applyColor(horizontal_Line, UIThemeManager.getmInstance().getUpdate_dialog_line_color());
		// This recolors the layout's own background drawable instead of setting a new one.
		ViewUtils.setDrawableColor(view.getBackground(), UIThemeManager.getmInstance().getRecycler_view_background_color());
		ViewUtils.applyColor(update_title, UIThemeManager.getmInstance().getText_primary_color());
		ViewUtils.applyColor(update_description, UIThemeManager.getmInstance().getText_primary_color());
		ViewUtils.setTextColor(UIThemeManager.getmInstance().getText_primary_color(), new TextView[]{update_textView_no});
		ViewUtils.setTextColor(UIThemeManager.getmInstance().getAccent_color(), new TextView[]{update_textView_yes});
		AlertDialog dialog = builder.create();
		update_textView_yes.setOnClickListener(v -> onUpdateClick(dialog, activity, v));
		update_textView_no.setOnClickListener(v -> dismissDialog(dialog, v));
		dialog.show();
		// Called after show(), with WRAP_CONTENT as the height.
		setDialogWidth(activity, dialog, LinearLayout.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	private static void dismissDialog(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	/**
	 * Despite its name, this sets both width and height, and only in portrait. There the width
	 * comes from DisplayUtils.widthPercent(.75f) and the height is the value passed in; in
	 * landscape the window keeps its default size. In both orientations the window background
	 * becomes transparent.
	 */
	private static void setDialogWidth(Activity activity, AlertDialog dialog, int height) {
		Window window = dialog.getWindow();
		if (window != null) {

			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				// Copying the current attributes keeps every other window setting; only width and
				// height are overridden below.
				layoutParams.copyFrom(dialog.getWindow().getAttributes());

				layoutParams.width = DisplayUtils.getInstance().widthPercent(.75f);
				layoutParams.height = height;
				dialog.getWindow().setAttributes(layoutParams);
			}
			// With a clear window background, only the inflated layout's own background is
			// visible.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	/**
	 * The dialog is dismissed before the download page opens, and the click is logged under the
	 * event name update_dialog_click.
	 */
	private static void onUpdateClick(AlertDialog dialog, Activity activity, View v) {
		dialog.dismiss();
		UpdateChecker.openDownloadPage(activity);
		UpdateChecker.logUpdateEvent("update_dialog_click");
	}


	/**
	 * Built without the app dialog style. The chat type becomes a word that is placed into the
	 * R.string.title_report_dialog format string.
	 */
	@SuppressLint("StringFormatInvalid")
	public static AlertDialog showReportThanksDialog(Activity activity, ChatType chatType) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		@SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_thanks_for_reporting, null);
		TextView textView = dialogView.findViewById(R.id.textView1);
		// Any chat type outside the four cases leaves this empty string in the text; a null
		// chatType throws NullPointerException at the switch.
		String strChatType = "";
		switch (chatType) {
			case SINGLE:
				strChatType = "user";
				break;
			case GROUP:
				strChatType = "group";
				break;
			case BOT:
				strChatType = "bot";
				break;
			case CHANNEL:
				strChatType = "channel";
				break;
		}
		textView.setText(activity.getString(R.string.title_report_dialog, strChatType));
		dialogBuilder.setPositiveButton(ResourceUtils.getString(R.string.ok_cap), null);
		dialogBuilder.setView(dialogView);
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
		return dialog;
	}

	/**
	 * Tries this app's details screen first and falls back to the general applications list if no
	 * activity handles it. An exception from the fallback call reaches the caller.
	 */
	public static void openAppSettings(Activity activity) {
		try {
			//OPEN APPLICATION SETTINGS
			Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The "package:" scheme tells the settings screen which app to show.
			appSettings.setData(Uri.parse("package:" + activity.getPackageName()));
			activity.startActivity(appSettings);
		}
		catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
		}
	}


	/**
	 * A null mode returns without showing anything. The mode is matched case-insensitively against
	 * four keys; if none match, the title stays null and the dialog still shows, with no message.
	 * The cancel button has a null listener, so it only dismisses.
	 */
	public static void showUiModeDialog(final Activity activity, String lastSelectedMode) {
		if (lastSelectedMode == null)
			return;
		boolean mMergeAdvanced = lastSelectedMode.equalsIgnoreCase("UI_mergedAdvanced");
		boolean mSeparateAdvanced = lastSelectedMode.equalsIgnoreCase("UI_classifiedAdvanced");
		boolean mMergeClassic = lastSelectedMode.equalsIgnoreCase("UI_mergedClassic");
		final boolean mSeparateClassic = lastSelectedMode.equalsIgnoreCase("UI_classifiedClassic");
		// The lambda captures the four flags, so confirming applies the mode that matched when the
		// dialog was built.
		DialogInterface.OnClickListener onClickListener = (dialog, which) -> applyUiModeChoice(mMergeAdvanced, mSeparateAdvanced, mMergeClassic, mSeparateClassic, activity, dialog, which);
		String title = null;
		if (mMergeAdvanced)
			title = ResourceUtils.getString(R.string.title_show_dialog_user_interface_merge_advanced);
		else if (mSeparateAdvanced)
			title = ResourceUtils.getString(R.string.title_show_dialog_user_interface_separate_advanced);
		else if (mMergeClassic)
			title = ResourceUtils.getString(R.string.title_show_dialog_user_interface_merge_classic);
		else if (mSeparateClassic)
			title = ResourceUtils.getString(R.string.title_show_dialog_user_interface_classified_classic);
		// The title text fills the message slot of showMessageDialog, with R.string.emal on the
		// positive button and R.string.enseraf on the negative one.
		Dialogs.showMessageDialog(activity, title, ResourceUtils.getString(R.string.emal), onClickListener, ResourceUtils.getString(R.string.enseraf), null);
	}

	/**
	 * The four keys are distinct strings, so at most one flag is true and the first true branch
	 * wins. The main page is refreshed and the activity restarted even if no flag is set.
	 */
	private static void applyUiModeChoice(boolean mMergeAdvanced, boolean mSeparateAdvanced, boolean mMergeClassic, boolean mSeparateClassic, Activity activity, DialogInterface dialog, int which) {
		if (mMergeAdvanced) {
			ChangeTabTracker.applyMergeMode();
		}
		else if (mSeparateAdvanced) {
			ChangeTabTracker.applySeparatedMode();
		}
		else if (mMergeClassic) {
			ChangeTabTracker.applyClassicMode(true, false, false, false, false);
		}
		else if (mSeparateClassic) {
			ChangeTabTracker.applyClassicMode(false, true, true, true, false);
		}
		MainPageManager.INSTANCE.refreshMainPage(activity);
		ActivityNavigator.restartActivity(activity);
	}


	public static AlertDialog showAppUpdatedDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		@SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_app_updated, null);
		TextView textView_title = view.findViewById(R.id.textView1);
		TextView textView_content = view.findViewById(R.id.textView2);
		TextView textView_confirm = view.findViewById(R.id.textView_confirm);
		View horizontal_line = view.findViewById(R.id.horizontal_line);


		// The content text is not set here, so it comes from the layout.
		textView_title.setText(activity.getString(R.string.app_updated_title));
		textView_confirm.setText(ResourceUtils.getString(R.string.ok_cap));

		// This has to run before builder.create(), because it calls builder.setView and the dialog
		// takes its content from the builder when it is created.
		styleDialogView(builder, view, textView_title, textView_content, textView_confirm, horizontal_line);

		AlertDialog dialog = builder.create();
		textView_confirm.setOnClickListener(v -> dismissAppUpdatedDialog(dialog, v));
		dialog.show();
		setDialogWidth(activity, dialog, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	private static void dismissAppUpdatedDialog(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	/**
	 * Shared setup for the app-updated and version-changes dialogs. It attaches the view, recolors
	 * the background drawable and the divider line, sets accent and primary text colors, and
	 * applies the app font to the confirm and title views.
	 */
	private static void styleDialogView(AlertDialog.Builder builder, View view, TextView textView_title, TextView textView_content, TextView textView_confirm, View horizontal_line) {
		builder.setView(view);
		ViewUtils.setDrawableColor(view.getBackground(), UIThemeManager.getmInstance().getRecycler_view_background_color());
		ViewUtils.applyColor(textView_confirm, UIThemeManager.getmInstance().getAccent_color());
		ViewUtils.setTextColor(UIThemeManager.getmInstance().getText_primary_color(), new TextView[]{textView_content, textView_title});
		ViewUtils.applyColor(horizontal_line, UIThemeManager.getmInstance().getUpdate_dialog_line_color());
		ViewUtils.applyFont(new TextView[]{textView_confirm, textView_title});
	}

	public static AlertDialog showNewVersionChangesDialog(Activity activity, ArrayList<String> changes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		@SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_new_version_changes, null);
		TextView textView_title = view.findViewById(R.id.textView_title);
		TextView textView_content = view.findViewById(R.id.textView_content);
		TextView textView_confirm = view.findViewById(R.id.textView_confirm);
		View horizontal_line = view.findViewById(R.id.horizontal_line);

		textView_title.setText(activity.getString(R.string.new_version_changes));
		textView_confirm.setText(ResourceUtils.getString(R.string.ok_cap));
		StringBuilder stringBuilder = new StringBuilder();
		// Each change is followed by a newline, so the text ends with one; an empty list gives
		// empty content.
		for (String string : changes) {
			stringBuilder.append(string).append("\n");
		}
		textView_content.setText(stringBuilder.toString());

		styleDialogView(builder, view, textView_title, textView_content, textView_confirm, horizontal_line);

		AlertDialog dialog = builder.create();
		textView_confirm.setOnClickListener(v -> dismissChangesDialog(dialog, v));
		dialog.show();
		// The base is a thousand dp in pixels; the thirds and halves below are fractions
		// of that value.
		final int _1000Dp = DisplayUtils.getInstance().dpToPx(1000.0F);
		final int changesSize = changes.size();
		// Up to 3 changes use a third of the base and more than 6 use half; 4 to 6 wrap their
		// content. For example, if dpToPx(1000) gives 3000 px, 2 changes give 1000 px and 8 give
		// 1500 px, with integer division. setDialogWidth applies this height only in portrait.
		final int height = changesSize <= 3 ? _1000Dp / 3 : changesSize > 6 ? _1000Dp / 2 : android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		setDialogWidth(activity, dialog, height);
		return dialog;
	}

	private static void dismissChangesDialog(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	//endregion

}
