/*
 * Takes the ready XmlPullParser from a successful request and starts a new EpgParseTask on the
 * owning loader. A null parser is ignored.
 */
package app.ui;

import com.android.volley.Response;

import org.xmlpull.v1.XmlPullParser;

final class EpgSuccessListener implements Response.Listener<XmlPullParser> {
    final EpgLoader epgRequestModel;

    EpgSuccessListener(EpgLoader model) {
        epgRequestModel = model;
    }

    @Override
    public final void onResponse(XmlPullParser xmlPullParser) {
        if (xmlPullParser != null) {
            this.epgRequestModel.new EpgParseTask().execute(new XmlPullParser[]{xmlPullParser});
        }
    }
}
