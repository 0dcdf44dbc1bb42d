/*
 * Handles a failed EPG request by sending it again, up to a retry limit, and then reporting the
 * error through the loader's callback.
 */
package app.ui;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EpgErrorListener implements Response.ErrorListener {
    final EpgLoader epgRequestModel;

    EpgErrorListener(EpgLoader model) {
        epgRequestModel = model;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringBuilder stringBuilder;
        // retryCount lives on the loader and rises after every failure. Starting from 0, the
        // request is resent after the first and second failures, and onError fires on the third.
        if (this.epgRequestModel.retryCount < 2) {
            AnimModes.init();
            RequestManager.init();
            String date = this.epgRequestModel.date;
            // Pending requests tagged with the loader's date are cancelled first, and the
            // replacement request carries that same tag.
            RequestManager.getQueue().cancelAll(date);
            XmlRequest xmlRequest = new XmlRequest(this.epgRequestModel.requestArg, new EpgSuccessListener(this.epgRequestModel), new EpgErrorListener(this.epgRequestModel));
            xmlRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            xmlRequest.setTag(this.epgRequestModel.date);
            RequestManager.init();
            RequestManager.add(xmlRequest);
        } else {
            if (this.epgRequestModel.callback != null) {
                this.epgRequestModel.callback.onError();
            }
            stringBuilder = new StringBuilder("节目预告获取失败error\uff1a");
            stringBuilder.append(volleyError);
        }
        this.epgRequestModel.retryCount++;
    }
}
