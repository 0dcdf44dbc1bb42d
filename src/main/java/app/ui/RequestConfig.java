/*
 * Holder of request parameters (context, URL, page, mode, flags, tags and titles) with no
 * behaviour of its own.
 */
package app.ui;

import android.content.Context;

public final class RequestConfig {
    public int flags;
    public Context mContext;
    public String mTags;
    public String mTitles;
    public int mode;
    public int page;
    public String url;
}
