/*
 * TypeToken subclass typed to AppResult whose only state is its presenter reference.
 */
package app.ui;

import com.beldavik.vod.Bean.AppResult;

public final class EmptyAppResultRequest extends TypeToken<AppResult> {
    final CategoryPresenter presenter;

    public EmptyAppResultRequest(CategoryPresenter presenter) {
        this.presenter = presenter;
    }
}
