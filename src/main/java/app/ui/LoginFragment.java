/*
 * Login screen that authenticates a username and password through AuthRequester and reports the
 * outcome to an OnLoginListener. If an earlier successful login saved credentials, onStart fills
 * them in and signs in at once behind a spinner; otherwise it shows the input form. A status of
 * "Active" counts as success and stores the credentials. Any other status hides the spinner and
 * shows the form with the message. One lazily created requester serves both the manual and
 * automatic paths, and onStop cancels its requests and drops it.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beldavik.all.R;

public final class LoginFragment extends Fragment {
    private final String simpleName = getClass().getSimpleName();
    public LoginFragment.OnLoginListener listener;
    /**
     * Called when the test button is clicked; if it is null, the click does nothing.
     */
    public View.OnClickListener testClickListener;
    private Button activeButton;
    private Button testButton;
    private LinearLayout container;
    private ImageView loadingImage;
    private EditText usernameInput;
    private EditText passwordInput;
    /**
     * Held between the request and its result so only credentials that succeeded are written to
     * preferences.
     */
    private String savedUsername;
    private String savedPassword;
    private AuthRequester loginRequest;
    private TextView warnText;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Creates the requester at most once per start-stop cycle; onStop sets it back to null, so the
     * next use builds a new one with the current context.
     */
    private void ensureLoginRequest(Context context) {
        if (loginRequest == null) {
            LoginFragment fragment = this;
            loginRequest = new AuthRequester(context, (result, message) -> fragment.onLoginResult(result, message));
        }
    }

    private void dispatchTestClick(View view) {
        if (testClickListener != null) {
            testClickListener.onClick(view);
        }
    }

    private void onLoginResult(String status, String message) {
        // Only the exact, case-sensitive status "Active" counts as success; the spinner is not
        // stopped on this path.
        if (status.equals("Active")) {
            if (listener != null) {
                listener.onFinish(true, message);
            }
            // Saved under these keys so onStart can log in automatically next time.
            PrefsUtil.put("UesrName", savedUsername);
            PrefsUtil.put("UesrPWD", savedPassword);
            return;
        }
        // setAnimation(null) detaches the rotation started at request time before the spinner is
        // hidden.
        loadingImage.setAnimation(null);
        loadingImage.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        warnText.setText(message);
        // The warning is stretched to 1.5 times its normal width and drawn in the error color.
        warnText.setTextScaleX((float) 1.5);
        warnText.setTextColor(getResources().getColor(R.color.errorColor));
    }

    private void attemptLogin(View view) {
        String username;
        String password;
        username = usernameInput.getText().toString();

        password = passwordInput.getText().toString();

        // Nothing happens if either field is empty, and no warning is shown.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
            ensureLoginRequest(view.getContext());
            this.savedUsername = username;
            this.savedPassword = password;
            loginRequest.authenticate(username, password);
            loadingImage.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.loading_rotate);
            loadingImage.startAnimation(animation);
            // The form stays hidden while the request runs and returns only on a result other than
            // "Active".
            container.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginFragment fragment = this;
        // Button listeners are set here, after onViewCreated has already bound the buttons.
        activeButton.setOnClickListener(view -> fragment.attemptLogin(view));
        testButton.setOnClickListener(v -> fragment.dispatchTestClick(v));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches any running spinner animation so it does not continue after the view is gone.
        loadingImage.setAnimation(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        String username = "";
        String password = "";
        // Automatic login with the saved credentials
        username = PrefsUtil.get("UesrName");
        password = PrefsUtil.get("UesrPWD");
        // Automatic login needs both saved values; the form stays hidden meanwhile because
        // onViewCreated set it to GONE.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            ensureLoginRequest(activity);
            this.savedUsername = username;
            this.savedPassword = password;
            usernameInput.setText(username);
            passwordInput.setText(password);
            loginRequest.authenticate(username, password);
            loadingImage.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_rotate);
            loadingImage.startAnimation(animation);
        } else {
            container.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (loginRequest != null) {

            AuthRequester request = loginRequest;
            // init() runs before getQueue(); the queue then cancels every request tagged with this
            // requester.
            RequestManager.init();
            RequestManager.getQueue().cancelAll(request);
            // Dropping the requester makes a later onStart build a new one, and Volley delivers no
            // results for the requests it cancelled.
            loginRequest = null;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.ll_con);
        // The form starts hidden; onStart decides whether to show it or start automatic login.
        container.setVisibility(View.GONE);
        loadingImage = view.findViewById(R.id.loading_img);
        usernameInput = view.findViewById(R.id.edit_username);
        passwordInput = view.findViewById(R.id.edit_password);
        activeButton = view.findViewById(R.id.active_btn);
        testButton = view.findViewById(R.id.test_btn);
        warnText = view.findViewById(R.id.warn_txt);
        usernameInput.requestFocus();
    }


    public interface OnLoginListener {
        void onFinish(boolean success, String message);
    }
}
