/*
 * TypeToken subclass typed to AppResult that only keeps a reference to its presenter.
 */
package app.ui;

import com.beldavik.vod.Bean.AppResult;

public final class CategoryRequest extends TypeToken<AppResult> {
    final CategoryPresenter presenter;

    public CategoryRequest(CategoryPresenter presenter) {
        this.presenter = presenter;
    }
}
