/*
 * Base activity for the app's screens. It fixes the window to landscape without a title, fades in
 * and out on finish, and adds a window flag while resumed that it clears again on pause. It owns
 * at most one LoadingDialog at a time: showMessageDialog replaces any dialog still showing, and
 * onStop tears it down through dismissMessageDialog. A static helper maps Volley error classes to
 * short coded toast messages built from string resources.
 */
package com.beldavik.vod.act;

import app.ui.AppManager;
import app.ui.DebugLog;
import app.ui.LoadingDialog;
import app.ui.ToastUtils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.beldavik.all.R;

public abstract class BaseActivity extends FragmentActivity {

	protected Context activityContext;
	private LoadingDialog loadingDialog;
	public int maxRetries = 3;

	/**
	 * Builds each message as a type resource, a digit, then a string resource: timeouts give 2,
	 * parse or server errors 3, and auth failures the net-type prefix with 1. Any other error
	 * class reaches the final else and shows nothing.
	 */
	public static void showVolleyError(VolleyError volleyError, Context context) {
		String errorMsg;

		if (volleyError instanceof TimeoutError) {
			DebugLog.log();
			errorMsg = context.getString(R.string.error_code_cateory_type) + "2"
					+ context.getString(R.string.error_code_cateory_string);
		} else if ((volleyError instanceof ParseError) || (volleyError instanceof ServerError)) {
			DebugLog.log();
			errorMsg = context.getString(R.string.error_code_cateory_type) + "3"
					+ context.getString(R.string.error_code_cateory_string);
		} else if (volleyError instanceof AuthFailureError) {
			DebugLog.log();
			errorMsg = context.getString(R.string.error_code_net_type) + "1"
					+ context.getString(R.string.error_code_net_string);
		} else if (volleyError instanceof NetworkError) {
			DebugLog.log();
			errorMsg = context.getString(R.string.error_code_cateory_type) + "2"
					+ context.getString(R.string.error_code_cateory_string);
			// An unresolvable host is spotted by searching the error's string form, and it raises
			// the code from 2 to 4.
			if (volleyError.toString().contains("UnknownHostException")) {
				errorMsg = context.getString(R.string.error_code_cateory_type) + "4"
						+ context.getString(R.string.error_code_cateory_string);
			}
			ToastUtils.makeErrorToast(context, errorMsg).show();

			// NoConnectionError is a Volley subclass of NetworkError, so it reaches this branch
			// and shows a second toast after the one above.
			if (volleyError instanceof NoConnectionError) {
				DebugLog.log();
				errorMsg = context.getString(R.string.error_code_net_type) + "1"
						+ context.getString(R.string.error_code_net_string);
				ToastUtils.makeErrorToast(context, errorMsg).show();
			}
			// This branch has already shown its toasts, so it returns instead of falling through
			// to the shared toast below.
			return;
		} else {
			return;
		}

		ToastUtils.makeErrorToast(context, errorMsg).show();

	}

	public final void showMessageDialog(Context context, int resId) {
		// Only a dialog that is still showing is dismissed; a hidden earlier one is simply dropped
		// by the reassignment.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		loadingDialog = new LoadingDialog(context, R.style.Exitdialog);
		loadingDialog.loadingText.setText(resId);
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	public final void dismissMessageDialog() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(1);
		// 横屏显示
		setRequestedOrientation(0);
		// Subclasses read this as their Context, so it is null until this onCreate has run.
		activityContext = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		AppManager.getInstance().trimMemory();
		super.onLowMemory();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the window flag that onResume adds, so the flag applies only while the activity
		// is in the foreground.
		getWindow().clearFlags(128);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		getWindow().addFlags(128);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

		dismissMessageDialog();
	}

}
