package app.ui;

import app.ui.fw;

import com.android.volley.VolleyError;

public final class ProgramErrorListener implements fw.O000000o {
    final CategoryPresenter presenter;

    public ProgramErrorListener(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error itself is not read; a failure only logs and fires no callback.
        DebugLog.logError();
    }
}
