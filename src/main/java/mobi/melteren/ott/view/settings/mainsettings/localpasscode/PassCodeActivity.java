package mobi.melteren.ott.view.settings.mainsettings.localpasscode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * The passcode screen. As a lock it asks for the stored passcode and lets the user in only with it;
 * to change the passcode it asks for the current one first, when told to, then for the new one
 * twice before storing it.
 */
public class PassCodeActivity extends BaseActivity {

    static final String KEY_IS_LOCK = "KEY_IS_LOCK";
    static final String KEY_IS_CHANGE = "KEY_IS_CHANGE";
    static final String KEY_VERIFY_CURRENT = "KEY_VERIFY_CURRENT";

    private static final int STEP_CURRENT = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_CONFIRM = 2;

    private boolean isLock;
    private int step;
    private String newPassCode;

    private TextView titleView;
    private TextView errorView;
    private EditText passCodeEditText;

    /**
     * The intent that opens this screen: as a lock, or to change the passcode, asking for the
     * current one first when verifyCurrent is set.
     */
    public static Intent createIntent(Context context, boolean isLock, boolean isChange, boolean verifyCurrent) {
        return new Intent(context, PassCodeActivity.class)
                .putExtra(KEY_IS_LOCK, isLock)
                .putExtra(KEY_IS_CHANGE, isChange)
                .putExtra(KEY_VERIFY_CURRENT, verifyCurrent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code);

        titleView = findViewById(R.id.textView1);
        errorView = findViewById(R.id.textView2);
        passCodeEditText = findViewById(R.id.pass_code_edit_text);
        Button okButton = findViewById(R.id.ok_button);
        findViewById(R.id.root_layout).setBackgroundColor(UIThemeManager.getmInstance().getRecycler_view_background_color());
        titleView.setTextColor(UIThemeManager.getmInstance().getText_primary_color());

        isLock = getIntent().getBooleanExtra(KEY_IS_LOCK, false);
        boolean isChange = getIntent().getBooleanExtra(KEY_IS_CHANGE, false);
        boolean verifyCurrent = getIntent().getBooleanExtra(KEY_VERIFY_CURRENT, false);
        showStep(isLock || (isChange && verifyCurrent) ? STEP_CURRENT : STEP_NEW);

        okButton.setOnClickListener(this::onOkClicked);
    }

    private void showStep(int newStep) {
        step = newStep;
        passCodeEditText.setText("");
        switch (step) {
            case STEP_CURRENT:
                titleView.setText(ResourceUtils.getString(R.string.enter_pass_code));
                break;
            case STEP_NEW:
                titleView.setText(ResourceUtils.getString(R.string.enter_new_pass_code));
                break;
            case STEP_CONFIRM:
                titleView.setText(ResourceUtils.getString(R.string.confirm_new_pass_code));
                break;
        }
    }

    private void showError(int messageRes) {
        errorView.setText(ResourceUtils.getString(messageRes));
        errorView.setVisibility(View.VISIBLE);
    }

    private void onOkClicked(View view) {
        String entered = passCodeEditText.getText().toString();
        errorView.setVisibility(View.GONE);
        switch (step) {
            case STEP_CURRENT:
                if (!entered.equals(AppPrefSetting.getInstance().getPassCode())) {
                    showError(R.string.wrong_pass_code);
                    passCodeEditText.setText("");
                } else if (isLock) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showStep(STEP_NEW);
                }
                break;
            case STEP_NEW:
                if (entered.isEmpty()) {
                    showError(R.string.empty_pass_code);
                } else {
                    newPassCode = entered;
                    showStep(STEP_CONFIRM);
                }
                break;
            case STEP_CONFIRM:
                if (entered.equals(newPassCode)) {
                    AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_PASS_CODE", newPassCode).apply();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showError(R.string.pass_codes_do_not_match);
                    showStep(STEP_NEW);
                }
                break;
        }
    }

    /**
     * A lock can't be left by going back: the app goes to the background instead.
     */
    @Override
    public void onBackPressed() {
        if (isLock) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
