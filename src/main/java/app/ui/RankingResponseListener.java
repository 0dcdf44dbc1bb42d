/*
 * Handles a ranking response by decoding the AppResult data with Codec and parsing it into a
 * RankingObj; a null result or empty data skips both steps, and no presenter callback is made.
 */
package app.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.beldavik.vod.Bean.AppResult;
import com.beldavik.vod.Bean.RankingObj;

public final class RankingResponseListener implements Response.Listener {
    final CategoryPresenter presenter;

    public RankingResponseListener(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Object result) {
        AppResult appResult = (AppResult) result;
        if (appResult != null && !TextUtils.isEmpty(appResult.getData())) {
            String decrypted = Codec.decode(appResult.getData());
            JSON.parseObject(decrypted, RankingObj.class);
        }
    }
}
