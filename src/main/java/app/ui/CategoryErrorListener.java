/*
 * Volley error callback for the category request; it calls DebugLog.logError without passing the
 * error, and no presenter listener method is called.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CategoryErrorListener implements Response.ErrorListener {
    final CategoryPresenter presenter;

    public CategoryErrorListener(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        DebugLog.logError();
    }
}
