/*
 * Callback contract reporting either a loaded channel category or an empty result.
 */
package app.ui;

import com.beldavik.brasiltv.model.c.CategoryCh;

public interface ChannelCategoryListener {
    void onCategoryLoaded(CategoryCh categoryCh);

    void onEmpty();
}
