/*
 * Sign-in dialog that reads a username and password and reports them through AuthListener. The
 * views are looked up in onCreate, so setUsername and setPassword work only after the dialog has
 * been created. Each time it is shown, it animates the auth layout with the animator of the chosen
 * effect type.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ui.ResourceIds.LayoutIds;
import app.ui.ResourceIds.ViewIds;

import com.beldavik.all.R;
import com.beldavik.login.effects.Effectstype;

public final class AuthDialog extends Dialog implements View.OnClickListener {
    private LinearLayout authLayout;
    private Button signInButton;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private String tag = "AppAuthDialog";
    private int layoutId;
    private AuthListener listener = null;
    /**
     * -1 leaves the animator's own duration; any other value, negatives included, is applied as
     * its absolute value, e.g. -250 gives 250 ms.
     */
    public int animDelay = 400;
    /**
     * Left null, it becomes RotateBottom the first time the dialog is shown.
     */
    public Effectstype effectType = null;

    public interface AuthListener {
        void onSignIn(String username, String password);

        void onInputChanged(String username, String password);
    }

    public final void setUsername(String username) {
        this.usernameEdit.setText(username);
    }

    public final void setPassword(String password) {
        this.passwordEdit.setText(password);
    }

    @Override
    public final void onClick(View v) {
        if (ViewIds.btn_sign_in == v.getId()) {
            String username = this.usernameEdit.getText().toString();
            String password = this.passwordEdit.getText().toString();
            if (this.listener != null) {
                // Reported on every sign-in click, even when a field is empty, before the
                // emptiness check.
                this.listener.onInputChanged(username, password);
            }

            // Only when both fields are non-empty is the dialog dismissed and onSignIn called;
            // otherwise it stays open.
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
                this.dismiss();
                if (this.listener != null) {
                    this.listener.onSignIn(username, password);
                }
            }
        }

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.layoutId);
        this.authLayout = findViewById(ViewIds.auth_ll);
        this.signInButton = findViewById(ViewIds.btn_sign_in);
        this.usernameEdit = findViewById(ViewIds.edit_username);
        this.passwordEdit = findViewById(ViewIds.edit_password);
        this.usernameEdit.requestFocus();
        this.signInButton.setFocusable(true);
        this.signInButton.setOnClickListener(this);
        // The effect type and delay are read when the dialog shows, so changes made before show
        // take effect.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (AuthDialog.this.effectType == null) {
                    AuthDialog.this.effectType = Effectstype.RotateBottom;
                }

                ViewAnimator animator = AuthDialog.this.effectType.getAnimator();
                if (AuthDialog.this.animDelay != -1) {
                    animator.setDuration2(Math.abs(AuthDialog.this.animDelay));
                }

                animator.animate(AuthDialog.this.authLayout);
            }
        });
    }

    /**
     * The layout id is fixed here, before onCreate inflates it.
     */
    public AuthDialog(Context context, AuthListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutId = LayoutIds.login_dialog;
        this.listener = listener;
    }

    private Context context;
}
