/*
 * Two-button confirmation dialog whose views are built in the constructor, so its public message
 * view and buttons can be set right after construction. Clicks are routed to the public positive
 * or negative DialogInterface listeners; a button with no listener does nothing, and neither click
 * dismisses the dialog itself.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.ResourceIds.LayoutIds;
import app.ui.ResourceIds.StyleIds;
import app.ui.ResourceIds.ViewIds;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    public TextView messageView;
    private TextView titleView;
    public Button cancelButton;
    public Button confirmButton;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.btn_confirm && this.positiveListener != null) {
            // Confirm passes which=0 and cancel which=1, not the DialogInterface.BUTTON_*
            // constants.
            this.positiveListener.onClick(this, 0);
        } else if (id == ViewIds.btn_cancel && this.negativeListener != null) {
            this.negativeListener.onClick(this, 1);
        }
    }

    public ConfirmDialog(Context context) {
        // Uses the dialog_style theme from ResourceIds.
        this(context, StyleIds.dialog_style);
    }

    private ConfirmDialog(Context context, int style) {
        super(context, style);
        this.setContentView(LayoutIds.makesure_dialog);
        this.titleView = findViewById(ViewIds.sure_text);
        this.messageView = findViewById(ViewIds.sure_text2);
        this.cancelButton = findViewById(ViewIds.btn_cancel);
        this.confirmButton = findViewById(ViewIds.btn_confirm);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }
}
