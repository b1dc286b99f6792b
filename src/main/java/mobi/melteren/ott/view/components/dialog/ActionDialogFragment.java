package mobi.melteren.ott.view.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose dialog a given listener (usually the fragment that opens it) makes from
 * the fragment's arguments.
 */
public class ActionDialogFragment extends DialogFragment {

    /**
     * A screen part that shows its dialogs through ActionDialogFragment.
     */
    public interface ActionDialogListener extends ComponentFragment.DialogHostCallback {
    }

    private ActionDialogListener listener;

    public static ActionDialogFragment newInstance(Bundle arguments, ActionDialogListener listener) {
        ActionDialogFragment fragment = new ActionDialogFragment();
        fragment.setArguments(arguments);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener == null) {
            if (getParentFragment() instanceof ActionDialogListener) {
                listener = (ActionDialogListener) getParentFragment();
            } else if (context instanceof ActionDialogListener) {
                listener = (ActionDialogListener) context;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = listener == null ? null : listener.getDialogToShow(getArguments());
        return dialog != null ? dialog : super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDialogDismissed();
    }
}
