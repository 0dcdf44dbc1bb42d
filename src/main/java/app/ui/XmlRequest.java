/*
 * Volley request that fetches a document with GET and delivers it as an XmlPullParser positioned
 * at its start. parseNetworkResponse runs on a Volley worker thread: it decodes the body with the
 * charset named in the response headers and wraps the text in a new parser. deliverResponse then
 * hands that parser to the listener. A decoding or parser-setup failure becomes a ParseError for
 * the error listener.
 */
package app.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlRequest extends Request<XmlPullParser> {
    private final Response.Listener<XmlPullParser> listener;
    private String tag = "XmlRequest";

    public XmlRequest(String str, Response.Listener<XmlPullParser> listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET, and str is the URL.
        super(0, str, errorListener);
        this.listener = listener;
    }

    @Override
    public final Response<XmlPullParser> parseNetworkResponse(NetworkResponse networkResponse) {
        AnimModes.init();
        try {
            // The whole body is decoded into one String first, so the parser reads from memory
            // rather than from the network stream.
            String str = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
            newPullParser.setInput(new StringReader(str));
            return Response.success(newPullParser, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (XmlPullParserException e2) {
            return Response.error(new ParseError(e2));
        }
    }

    @Override
    public final void deliverResponse(XmlPullParser xmlPullParser) {
        this.listener.onResponse(xmlPullParser);
    }
}
