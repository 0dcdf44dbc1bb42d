package app.ui;

import app.ui.de;
import app.ui.fw;

import android.text.TextUtils;

import com.beldavik.vod.Bean.AppResult;
import com.beldavik.vod.Bean.RankingObj;

public final class RankingResponseListener implements fw.O00000Oo {
    final CategoryPresenter presenter;

    public RankingResponseListener(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void O000000o(Object result) {
        AppResult appResult = (AppResult) result;
        // Null or empty data is ignored. The parsed RankingObj is not kept, so nothing reaches the
        // presenter's listener.
        if (appResult != null && !TextUtils.isEmpty(appResult.getData())) {
            String decrypted = ResponseDecoder.decode(appResult.getData());
            de.parseObject(decrypted, RankingObj.class);
        }
    }
}
