package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beldavik.all.R;

/**
 * The registration page that LoginActivity shows in place of the login page: a new account
 * through RegisterClient. A refusal is shown here in red; a created account is shown as a toast
 * and reported to promoListener, which returns to the login page.
 */
public final class PromoFragment extends Fragment {
    public RegisterClient.OnFinishListener promoListener;
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView messageText;

    public static PromoFragment newInstance() {
        return new PromoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usernameInput = view.findViewById(R.id.promo_username);
        passwordInput = view.findViewById(R.id.promo_password);
        messageText = view.findViewById(R.id.promo_msg);
        Button registerButton = view.findViewById(R.id.promo_register);
        registerButton.setOnClickListener(v -> new RegisterClient(v.getContext(), this::onRegistered)
            .register(usernameInput.getText().toString(), passwordInput.getText().toString()));
        usernameInput.requestFocus();
    }

    private void onRegistered(boolean success, String message) {
        if (success) {
            AppHelper.showToast(getActivity(), message);
        } else {
            messageText.setText(message);
            messageText.setTextColor(getResources().getColor(R.color.errorColor));
        }
        if (promoListener != null) {
            promoListener.onFinish(success, message);
        }
    }
}
