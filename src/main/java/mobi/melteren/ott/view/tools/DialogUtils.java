package mobi.melteren.ott.view.tools;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.ServerErrorCode;

/**
 * Short dialogs that tell the user something: a message, or an error with its text for the
 * server's error code.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showMessage(Activity activity, String message) {
        show(activity, null, message);
    }

    public static void showError(Activity activity, String message) {
        show(activity, activity.getString(R.string.base_error_title), message);
    }

    public static void showError(Activity activity, ServerErrorCode code) {
        showError(activity, getErrorMessage(code));
    }

    private static void show(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.base_ok, null)
                .show();
    }

    /**
     * The text for an error code, or the general "try again later" one.
     */
    public static String getErrorMessage(ServerErrorCode code) {
        int res = getErrorStringRes(code);
        return ResourceUtils.getString(res == -1 ? R.string.base_error_try_again_later : res);
    }

    /**
     * The string resource for an error code that has its own text, else -1.
     */
    public static int getErrorStringRes(ServerErrorCode code) {
        if (code == null) return -1;
        switch (code) {
            case CONNECTION_ERROR:
                return R.string.base_error_connection;
            case OLD_VERSION_ERROR:
            case INVALID_CLIENT_VERSION:
                return R.string.base_error_old_version;
            case NOT_AUTHORIZED:
            case INVALID_SESSION:
            case SESSION_EXPIRED:
                return R.string.base_error_not_authorized;
            case INVALID_PHONE_NUMBER:
                return R.string.base_error_invalid_phone_number;
            case TOO_MANY_REQUEST:
            case TOO_MANY_SMS_REQUEST:
            case TOO_MANY_IVR_REQUEST:
                return R.string.base_error_too_many_requests;
            case ACTIVATION_CODE_IS_WRONG:
                return R.string.base_error_wrong_activation_code;
            case FILE_TOO_LARGE:
                return R.string.base_error_file_too_large;
            default:
                return -1;
        }
    }
}
