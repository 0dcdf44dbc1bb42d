/*
 * Two-button notice fragment. Confirm opens a SetPasswordDialog in SET mode, hands on the
 * ResultCallback and closes this dialog; cancel only closes it. The buttons are wired in
 * onViewCreated from the view made in onCreateView, and cancel gets the initial focus.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldavik.all.R;
import com.beldavik.childlock.fragment.SetPasswordDialog;

public final class SetPasswordAttentionDialog extends BaseDialogFragment implements View.OnClickListener {
    private View contentView;
    /**
     * Passed unchanged to the opened dialog; this class never calls it.
     */
    public ResultCallback listener;

    @Override
    public final void onClick(View paramView) {
        int id = paramView.getId();
        if (id == R.id.mButtonConfirm) {
            SetPasswordDialog dialog = new SetPasswordDialog();
            dialog.listener = this.listener;
            dialog.fromSettings = false;
            dialog.type = SetPasswordDialog.TYPE.SET;
            // The new dialog is shown before this one dismisses, using the same fragment manager.
            dialog.show(getFragmentManager(), "SetPasswordDialog");
            dismissInternal(false, false);
        } else if (id == R.id.mButtonCancel) {
            dismissInternal(false, false);
        }
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setDialogStyle(R.style.InputPasswordDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is true, so when a container is given the returned view is that container,
        // not the inflated layout's root.
        this.contentView = inflater.inflate(R.layout.dialog_attention, container, true);
        return this.contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View paramView, Bundle paramBundle) {
        this.contentView.findViewById(R.id.mButtonCancel).setOnClickListener(this);
        this.contentView.findViewById(R.id.mButtonConfirm).setOnClickListener(this);
        // Keep the soft keyboard hidden
        dialog.getWindow().setSoftInputMode(2);
        super.onViewCreated(paramView, paramBundle);
        this.contentView.findViewById(R.id.mButtonCancel).requestFocus();
    }
}
