/*
 * Dialog that shows one message from the tv_toast layout; callers set the public messageView text
 * after construction.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beldavik.brasiltv.R;

public final class ToastDialog extends Dialog {
    /**
     * Assigned in the constructor; AppHelper.showDialog writes the message into it before showing
     * the dialog.
     */
    public TextView messageView;

    public ToastDialog(Context paramContext, int themeResId) {
        super(paramContext, themeResId);
        View view = LayoutInflater.from(paramContext).inflate(R.layout.tv_toast, null);
        this.messageView = view.findViewById(R.id.tv_smtv_toast);
        setContentView(view);
        // Do not take input focus away from the window below
        getWindow().setFlags(8, 8);
    }
}
