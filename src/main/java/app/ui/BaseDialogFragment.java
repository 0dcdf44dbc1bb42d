package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs: an androidx DialogFragment that keeps its window in {@code dialog}
 * and its host in {@code activity}. The close methods are one call under the names the dialogs use.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /** The dialog window, created before onCreateView. */
    public Dialog dialog;
    /** The activity the dialog is attached to. */
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    /** Shows the dialog window with the given theme. */
    public void setDialogStyle(int theme) {
        setStyle(STYLE_NORMAL, theme);
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /**
     * Closes the dialog; allowStateLoss closes it even after the host saved its state. All callers
     * pass fromOnDismiss false (the window is still open).
     */
    public void dismiss(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        dismiss(allowStateLoss, fromOnDismiss);
    }

    public void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        dismiss(allowStateLoss, fromOnDismiss);
    }

    public void closeDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        dismiss(allowStateLoss, fromOnDismiss);
    }

    public void close(boolean allowStateLoss, boolean fromOnDismiss) {
        dismiss(allowStateLoss, fromOnDismiss);
    }
}
