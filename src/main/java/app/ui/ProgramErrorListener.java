/*
 * Volley error callback for the program request; it calls DebugLog.logError without passing the
 * error, and no presenter listener method is called.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProgramErrorListener implements Response.ErrorListener {
    final CategoryPresenter presenter;

    public ProgramErrorListener(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        DebugLog.logError();
    }
}
