/*
 * Fetches an XML programme guide over the network and turns it into per-channel lists of timed
 * programme entries. RefreshTask queues an XmlRequest tagged with date. EpgSuccessListener hands
 * the returned parser to EpgParseTask, which runs parseXml off the main thread and reports the
 * list to callback. On failure, EpgErrorListener resends or reports. retryCount, date, requestArg
 * and callback are fields shared by all these helpers.
 */
package app.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.beldavik.brasiltv.model.FilmChannelEpg;
import com.beldavik.brasiltv.model.bean.EpgResultData;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EpgLoader {
    public String date;
    /**
     * Counts failed attempts for the current fetch. RefreshTask.run resets it to 0, and
     * EpgErrorListener compares it against 2.
     */
    int retryCount = 0;
    /**
     * Passed as the URL of every XmlRequest this loader builds.
     */
    public String requestArg = "0";
    private String logTag = "LiveEpgRequest";
    public Timer refreshTimer;
    public TimerTask refreshTask;
    private String requestMethod = "getEPG";
    /**
     * The device's raw GMT offset, captured once at construction. parseXml compares it with
     * "-03:00" to decide whether programme times need converting.
     */
    private String gmtOffset;
    public EpgLoader.EpgCallback callback;

    public interface EpgCallback {
        void onSuccess(ArrayList<FilmChannelEpg> filmChannelEpgs, String str);

        void onError();
    }

    /**
     * str becomes date, which tags requests, is stamped on every parsed entry and is passed to
     * onSuccess.
     */
    public EpgLoader(String str) {
        this.date = str;
        this.gmtOffset = EpgTimeUtils.getGmtOffsetString();
    }

    /**
     * Walks the pull events. A filminfoepg start tag opens a channel with fresh time and content
     * lists, and each time or content tag adds its text. The matching end tag pairs content with
     * time by index into EpgResultData entries and adds the channel to the result. A parse or IO
     * error stops the walk, but channels already completed are still returned.
     */
    final ArrayList<FilmChannelEpg> parseXml(XmlPullParser xmlPullParser) {
        ArrayList<FilmChannelEpg> filmChannelEpgs = new ArrayList<>();
        String nextText;
        FilmChannelEpg epg = null;
        ArrayList<String> time = null;
        ArrayList<String> content = null;
        ArrayList<EpgResultData> epgResultDatas = null;
        try {
            int eventType = xmlPullParser.getEventType();
            // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
            while (eventType != 1) {
                switch (eventType) {
                    case 2:
                        String name = xmlPullParser.getName();
                        if (name != null && name.equals("filminfoepg")) {
                            epg = new FilmChannelEpg();
                            time = new ArrayList<>();
                            content = new ArrayList<>();
                            epgResultDatas = new ArrayList<>();
                            // The first attribute of filminfoepg is taken as the channel name,
                            // whatever that attribute is called.
                            String attributeValue = xmlPullParser.getAttributeValue(0);
                            if (attributeValue != null) {
                                epg.setName(attributeValue);
                            }
                        }
                        if (name != null && name.equals("time")) {
                            nextText = xmlPullParser.nextText();
                            // A time or content tag that appears before any filminfoepg has no
                            // list to go into, so its text is dropped.
                            if (!(nextText == null || time == null)) {
                                time.add(nextText);
                            }
                        }
                        if(name != null && name.equals("content")){
                            nextText = xmlPullParser.nextText();
                            if (!(nextText == null || content == null)) {
                                content.add(nextText);
                            }
                        }
                        break;
                    case 3:
                        if (xmlPullParser.getName().equals("filminfoepg") && epg != null) {
                            // Today's date is joined to each HH:mm so the time can be re-parsed as
                            // a full date-time. For example, the time text "20:00-21:30" yields
                            // start "20:00" and stop "21:30".
                            String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                            EpgResultData epgData;
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm", Locale.US);
                            // content drives the loop. A content whose time at the same index is
                            // missing, or lacks the start at chars 0-4 and the stop at 6-10, gets
                            // no start or stop.
                            for (int i2 = 0; i2 < content.size(); i2++) {
                                epgData = new EpgResultData();
                                epgData.setDate(this.date);
                                epgData.setTitle(content.get(i2));
                                // EPG times are given in GMT-03:00; convert them when the device is elsewhere
                                if (i2 >= time.size() || time.get(i2).length() < 11) {
                                    // No usable time text; start/stop stay unset.
                                } else if (this.gmtOffset.equals("-03:00")) {
                                    epgData.setStart(time.get(i2).substring(0, 5));
                                    epgData.setStop(time.get(i2).substring(6, 11));
                                } else {
                                    try {
                                        Date startT = simpleDateFormat.parse(format + " " + time.get(i2).substring(0, 5));
                                        Date stopT = simpleDateFormat.parse(format + " " + time.get(i2).substring(6, 11));
                                        // The local date-time text is re-read as wall time in
                                        // GMT-03:00 to get the real instant. simpleDateFormat2
                                        // then formats that instant in the default zone. On a
                                        // device at +00:00, "20:00" becomes "23:00".
                                        Date startTime = EpgTimeUtils.parseDateTimeInZone("GMT-03:00", simpleDateFormat.format(startT));
                                        Date stopTime = EpgTimeUtils.parseDateTimeInZone("GMT-03:00", simpleDateFormat.format(stopT));
                                        if (!(TextUtils.isEmpty(simpleDateFormat2.format(startTime)) || TextUtils.isEmpty(simpleDateFormat2.format(stopTime)))) {
                                            epgData.setStart(simpleDateFormat2.format(startTime));
                                            epgData.setStop(simpleDateFormat2.format(stopTime));
                                        }
                                    } catch (ParseException e) {
                                    }
                                }
                                epgResultDatas.add(epgData);
                            }
                            epg.setResultDataArrayList(epgResultDatas);
                            filmChannelEpgs.add(epg);
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        return filmChannelEpgs;
    }

    /**
     * Starts a fresh fetch when run, for example from a Timer, with retryCount set back to zero so
     * each run gets its own two retries. The byte constructor argument is ignored.
     */
    public final class RefreshTask extends TimerTask {
        private RefreshTask() {
        }

        public RefreshTask(byte b) {
            this();
        }

        @Override
        public final void run() {
            EpgLoader.this.retryCount = 0;
            AnimModes.init();
            RequestManager.init();
            RequestManager.getQueue().cancelAll(date);
            XmlRequest xmlRequest = new XmlRequest(requestArg, new EpgSuccessListener(EpgLoader.this), new EpgErrorListener(EpgLoader.this));
            xmlRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            xmlRequest.setTag(date);
            RequestManager.init();
            RequestManager.add(xmlRequest);
            new StringBuilder("开始获取直播EPG ").append(Thread.currentThread());
            AnimModes.init();
        }
    }

    /**
     * doInBackground parses on a worker thread and uses only the first parser passed in.
     * onPostExecute runs on the main thread: a null or empty list calls onError, and otherwise
     * onSuccess receives the list and the loader's date.
     */
    public final class EpgParseTask extends AsyncTask<XmlPullParser, Integer, ArrayList<FilmChannelEpg>> {
        @Override
        protected final ArrayList<FilmChannelEpg> doInBackground(XmlPullParser... xmlPullParsers) {
            return parseXml(xmlPullParsers[0]);
        }

        @Override
        protected final void onPostExecute(ArrayList<FilmChannelEpg> arrayList) {
            if (arrayList == null || arrayList.size() <= 0) {
                if (callback != null) {
                    callback.onError();
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(arrayList, date);
            }
        }
    }
}
