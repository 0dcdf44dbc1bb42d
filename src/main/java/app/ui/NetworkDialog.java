/*
 * Shows a network-error dialog with setting and exit buttons whose clicks call the matching public
 * listener fields. onCreate sets the message text and gives the setting button initial focus.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.TvApp;

public final class NetworkDialog extends Dialog {

    private Button exitButton;
    public NetworkDialogListener exitListener;
    private TextView messageView;
    private Button settingButton;
    public NetworkDialogListener settingListener;
    /**
     * When a button's listener is set, the click runs that listener and leaves the dialog open, so
     * closing it is up to the listener. With the listener null, the click just dismisses. Clicks
     * from other views are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.setting) {
                if (settingListener != null) {
                    settingListener.onAction();
                    return;
                }
            } else if (view.getId() != R.id.exit) {
                return;
            } else {
                if (exitListener != null) {
                    exitListener.onAction();
                    return;
                }
            }
            dismiss();
        }
    };

    public interface NetworkDialogListener {

        void onAction();
    }

    public NetworkDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(true);
        setContentView(R.layout.network_dialog);
        this.settingButton = (Button) findViewById(R.id.setting);
        this.exitButton = (Button) findViewById(R.id.exit);
        this.messageView = (TextView) findViewById(R.id.content);
        this.messageView.setText(TvApp.getApplication().getString(R.string.msg_neterror));
        // The setting button takes initial focus, so the first confirm key press acts on it rather
        // than on exit.
        this.settingButton.requestFocus();
        this.settingButton.requestFocusFromTouch();
        this.settingButton.setFocusable(true);
        this.settingButton.setOnClickListener(this.clickListener);
        this.exitButton.setOnClickListener(this.clickListener);
    }
}
