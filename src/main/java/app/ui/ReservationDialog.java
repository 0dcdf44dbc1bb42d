/*
 * Confirmation dialog fragment configured through arguments: newInstance stores a type, a tip
 * message and an autofocus flag, which onCreate reads back before onCreateView builds the view.
 * The type picks the button labels. The negative button dismisses, and the positive button reports
 * to the public OnConfirmListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beldavik.brasiltv.R;

public final class ReservationDialog extends BaseDialogFragment implements View.OnClickListener {
    public ReservationDialog.OnConfirmListener listener;
    private Button negativeButton;
    private Button positiveButton;
    public TextView tipOneText;
    private TextView tipTwoText;
    /**
     * Stays -1 until the arguments are read; -1 matches no case in onCreateView.
     */
    private int type = -1;
    private String tipMessage = "";
    private boolean autoFocus;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static ReservationDialog newInstance(int type, String tipMessage) {
        ReservationDialog dialog = new ReservationDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("tipMsg", tipMessage);
        // Always true from newInstance, so the positive button takes focus.
        args.putBoolean("isRequest", true);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onClick(View paramView) {
        if (paramView.getId() == R.id.btn_negative) {
            // The negative button closes the dialog without notifying the listener.
            dismissInternal(false, false);
        } else if (paramView.getId() == R.id.btn_positive) {
            // The dialog is not dismissed here.
            this.listener.onConfirm();
        }
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
            // A missing tipMsg key yields null, replacing the empty-string default.
            this.tipMessage = getArguments().getString("tipMsg");
            this.autoFocus = getArguments().getBoolean("isRequest");
        }
        setDialogStyle(R.style.ReservationDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_reservation, container, false);
        tipOneText = rootView.findViewById(R.id.tv_tip_1);
        tipTwoText = rootView.findViewById(R.id.tv_tip_2);
        positiveButton = rootView.findViewById(R.id.btn_positive);
        negativeButton = rootView.findViewById(R.id.btn_negative);
        tipOneText.setText(this.tipMessage);
        // Types 0, 1 and 2 select the exist, time and clear label pairs; any other type, such as
        // the default -1, keeps the labels from the layout.
        switch (this.type) {
            case 0:
                this.positiveButton.setText(R.string.dialog_exist_positive);
                this.negativeButton.setText(R.string.dialog_exist_negative);
                break;
            case 1:
                this.positiveButton.setText(R.string.dialog_time_positive);
                this.negativeButton.setText(R.string.dialog_time_negative);
                break;
            case 2:
                this.positiveButton.setText(R.string.dialog_clear_positive);
                this.negativeButton.setText(R.string.dialog_clear_negative);
                break;
        }

        this.positiveButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
        if (this.autoFocus) {
            // Focus is requested while the view is built, so the positive button is preselected
            // for key navigation.
            this.positiveButton.requestFocus();
        }
        return rootView;
    }
}
