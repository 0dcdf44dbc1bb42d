/*
 * Handles a successful program response. The data string is decoded with Codec and parsed into a
 * ProgrameBeanP, and its objects become poster-and-title rows. These rows are sent through
 * onProgramsLoaded together with the full object list. Nothing is sent when the result, its data,
 * the parsed bean or its object list is missing.
 */
package app.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.beldavik.vod.Bean.AppResult;
import com.beldavik.vod.Bean.ProgrameBeanP;
import com.beldavik.vod.Bean.ProgrameObjectBeanP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProgramResponseListener implements Response.Listener {
    final CategoryPresenter presenter;

    public ProgramResponseListener(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Object result) {
        AppResult appResult = (AppResult) result;
        if (appResult == null || TextUtils.isEmpty(appResult.getData())) {
            return;
        }
        String decrypted = Codec.decode(appResult.getData());
        ProgrameBeanP programBean = JSON.parseObject(decrypted, ProgrameBeanP.class);
        if (programBean != null && programBean.getObjects() != null) {
            List<ProgrameObjectBeanP> objects = programBean.getObjects();
            ArrayList<Map<String, String>> irList = new ArrayList<>();
            for (int j = 0; j < objects.size(); j++) {
                // Only the first 23 programs are listed
                if (j < 23 && objects.get(j) != null) {
                    // Null entries within the first 23 are skipped and not replaced, so 30 objects
                    // with one null among the first 23 give 22 rows.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("poster", objects.get(j).getImageurl());
                    map.put("title", objects.get(j).getName());
                    irList.add(map);
                }
            }
            if (presenter.listener != null) {
                // The full list is passed unfiltered, so after a skipped null a row's index no
                // longer matches its object's index.
                presenter.listener.onProgramsLoaded(irList, objects);
            }
        }
    }
}
