package mobi.melteren.ott.view.components.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose dialog its host makes: the host builds it from the fragment's arguments,
 * so the dialog is made again after the screen is recreated.
 */
public class ComponentFragment extends DialogFragment {

    /**
     * A screen that shows its dialogs through ComponentFragment.
     */
    public interface DialogHostCallback {
        Dialog getDialogToShow(Bundle arguments);

        default void onDialogDismissed() {
        }
    }

    public static ComponentFragment newInstance(Bundle arguments) {
        ComponentFragment fragment = new ComponentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private DialogHostCallback getDialogHost() {
        if (getParentFragment() instanceof DialogHostCallback) return (DialogHostCallback) getParentFragment();
        if (getActivity() instanceof DialogHostCallback) return (DialogHostCallback) getActivity();
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogHostCallback host = getDialogHost();
        Dialog dialog = host == null ? null : host.getDialogToShow(getArguments());
        return dialog != null ? dialog : super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogHostCallback host = getDialogHost();
        if (host != null) host.onDialogDismissed();
    }
}
