/*
 * Time helpers for programme guides, reservations and encryption windows. Most compare times as
 * plain integers made by stripping the colon from HH:mm, so "20:05" becomes 2005. Current local
 * time comes from getCurrentHourMinute in that same form. Other members format GMT offsets and
 * durations, step dates forward and parse wall times in a given zone. The two shared formatters
 * use the default zone and locale.
 */
package app.ui;

import android.text.TextUtils;

import com.beldavik.brasiltv.model.FilmChannelEpg;
import com.beldavik.brasiltv.model.bean.EpgResultData;
import com.beldavik.brasiltv.model.bean.ReservationList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class EpgTimeUtils {
    private static String TAG = "EpgUtil";
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    // Returns 1 while the programme is airing, 2 if it has not started yet or its range is inverted, else 0.
    public static int getProgramStatus(EpgResultData epgResultData) {
        long currentTimeMillis = new Date().getTime();
        String str = epgResultData.getDate();
        String start = epgResultData.getStart();
        String stop = epgResultData.getStop();
        // Date and time are joined with a space to match dateTimeFormat, so the entry's date must
        // be yyyyMMdd for the parse to succeed.
        String s = str + " " + start;
        String s1 = str + " " + stop;
        try {
            long time = dateTimeFormat.parse(s).getTime();
            long time2 = dateTimeFormat.parse(s1).getTime();
            // Take a start of 20:00 and a stop of 21:00. At 20:30 the result is 1, at 19:00 it is
            // 2 and at 22:00 it is 0. A parse failure also gives 0.
            if (time <= time2) {
                if (time2 >= currentTimeMillis) {
                    if (currentTimeMillis < time || currentTimeMillis > time2) {
                        if (currentTimeMillis < time) {
                            return 2;
                        }
                    } else {
                        return 1;
                    }
                }
            } else {
                return 2;
            }
        } catch (ParseException e) {
        }
        return 0;
    }

    /**
     * Returns the index of the first entry with start <= now < stop, comparing HHmm integers, so
     * 20:00-21:00 matches from 2000 to 2059. Entries lacking start or stop are skipped. A stop
     * earlier than its start never matches. The result is -1 when nothing matches, when the list
     * is null or empty, or while the clock reads 1970, because now is then -1, below any start.
     */
    public static int findPlayingIndex(ArrayList<EpgResultData> epgResultDatas) {
        int now = getCurrentHourMinute();
        if (epgResultDatas!=null && epgResultDatas.size() > 0) {
            for (int index = 0; index < epgResultDatas.size(); index++) {
                if (!TextUtils.isEmpty(epgResultDatas.get(index).getStart()) && !TextUtils.isEmpty(epgResultDatas.get(index).getStop())) {
                    // Text that is not digits once the colon is removed throws
                    // NumberFormatException out of this method.
                    Integer start = Integer.valueOf(epgResultDatas.get(index).getStart().replace(":", ""));
                    Integer stop = Integer.valueOf(epgResultDatas.get(index).getStop().replace(":", ""));
                    if (now >= start.intValue() && now < stop.intValue()) {
                            return index;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * A channel name may hold several comma-separated aliases, and each one is compared with s
     * ignoring case. Channels without a result list are skipped. Returns the first match, or null.
     */
    public static FilmChannelEpg findEpgByName(ArrayList<FilmChannelEpg> filmChannelEpgs, String s) {
        for (int i = 0; i < filmChannelEpgs.size(); i++) {
            FilmChannelEpg filmChannelEpg = filmChannelEpgs.get(i);
            String name = filmChannelEpg.getName();
            if (!TextUtils.isEmpty(name)) {
                String[] strings = name.split(",");
                for (int j = 0; j < strings.length; j++) {
                    String currentName = strings[j];
                    if (filmChannelEpg.getResultDataArrayList() != null && !TextUtils.isEmpty(currentName) && currentName.equalsIgnoreCase(s)) {
                        return filmChannelEpg;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The offset is in minutes. For example, -180 gives
     * "-03:00" and zero gives "+00:00". getRawOffset leaves out daylight saving.
     */
    public static String getGmtOffsetString() {
        char sign = '-';
        int offsetMinutes = TimeZone.getDefault().getRawOffset() / 60000;
        if (offsetMinutes < 0) {
            offsetMinutes = -offsetMinutes;
        } else {
            sign = '+';
        }
        // A half-hour zone works the same way: an offset of 330 minutes gives hours 5 and minutes
        // 30, so the result is "+05:30".
        StringBuilder stringBuilder = new StringBuilder(9);
        stringBuilder.append(sign);
        appendTwoDigits(stringBuilder, offsetMinutes / 60);
        stringBuilder.append(':');
        appendTwoDigits(stringBuilder, offsetMinutes % 60);
        return stringBuilder.toString();
    }

    /**
     * totalSeconds is taken as seconds, so 3725 gives "01:02:05". Hours do not wrap at 24.
     */
    public static String formatDuration(long totalSeconds) {
        int seconds = (int) totalSeconds;
        int minutes = seconds / 60;
        return String.format(Locale.US, "%02d:%02d:%02d", Integer.valueOf(minutes / 60), Integer.valueOf(minutes % 60), Integer.valueOf(seconds % 60));
    }

    /**
     * Input and output are both yyyy-MM-dd, and null is returned if the input does not parse.
     * Adding to DAY_OF_MONTH rolls month and year over.
     */
    public static String getNextDayDate(String str) {
        Date parseDate = parseDate(str);
        if (parseDate == null) {
            return null;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(parseDate);
        instance.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(instance.getTime());
    }

    /**
     * Parses HH:mm as wall time in the zone zoneId. An unknown zone id falls back to GMT. Returns
     * null on a parse failure.
     */
    public static Date parseTimeInZone(String zoneId, String time) {
        // Only hour and minute are set, so the returned instant lies on the epoch day as seen in
        // zoneId.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        Date date = null;
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(zoneId));
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Pads with leading zeros to at least two digits: 5 becomes "05", while 123 stays "123"
     * because the loop bound goes negative.
     */
    private static void appendTwoDigits(StringBuilder stringBuilder, int i) {
        String num = Integer.toString(i);
        for (int i2 = 0; i2 < 2 - num.length(); i2++) {
            stringBuilder.append('0');
        }
        stringBuilder.append(num);
    }

    /**
     * Checks only entries whose time is exactly 11 characters, in the form HH:mm-HH:mm. Those
     * covering the current time get playing set to true, and no entry is ever set back to false.
     */
    public static void markPlaying(List<ReservationList> list) {
        int currentHM = getCurrentHourMinute();
        if (list!=null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String time = list.get(i).getTime();
                if (time.length() == 11) {
                    Integer startT = Integer.valueOf(time.substring(0, 5).replace(":", ""));
                    Integer stopT = Integer.valueOf(time.substring(6, time.length()).replace(":", ""));
                    // A start later than the stop means the slot runs past midnight
                    boolean z = startT.intValue() > stopT.intValue()
                            ? currentHM >= startT.intValue() || currentHM < stopT.intValue()
                            : currentHM >= startT.intValue() && currentHM < stopT.intValue();
                    if (z) {
                        list.get(i).setPlaying(true);
                    }
                }

            }
        }

    }

    /**
     * Takes three HH:mm strings and compares them as HHmm integers, with both ends included. When
     * start > end the window wraps past midnight. For 22:00-06:00, a time of 23:30 (2330 >= 2200)
     * and a time of 05:00 (500 <= 600) both give true, while 12:00 gives false.
     */
    public static boolean isInEncryptionTime(String encryptTimeStart, String encryptTimeEnd, String serverSystemTime) {
        StringBuilder append = new StringBuilder("isEncryptionTime  startTime=").append(encryptTimeStart).append("endTime=").append(encryptTimeEnd).append("curTime=").append(serverSystemTime);
        AnimModes.init();
        int start = Integer.valueOf(encryptTimeStart.replace(":", "")).intValue();
        int end = Integer.valueOf(encryptTimeEnd.replace(":", "")).intValue();
        int now = Integer.valueOf(serverSystemTime.replace(":", "")).intValue();
        StringBuilder append2 = new StringBuilder("isEncryptionTime  start=").append(start).append("end=").append(end).append("now=").append(now);
        AnimModes.init();
        if (start > end) {
            AnimModes.init();
            if (now >= start && now <= 2400) {
                return true;
            }
            return now >= 0 && now <= end;
        }

        if (now >= start && now <= end) {
            AnimModes.init();
            return true;
        }
        AnimModes.init();
        return false;
    }
    /**
     * Returns local time as the number yyyyMMddHHmm, with each field zero-padded so keys sort in
     * time order. MONTH is 0-based, hence the +1.
     */
    public static long getCurrentTimeKey() {
        // The year is not padded because it already has four digits, so the key always has 12
        // digits. At 09:05, for example, the hour and minute contribute "0905".
        Date date = new Date(System.currentTimeMillis());
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        String year = String.valueOf(instance.get(Calendar.YEAR));
        String month = String.valueOf(instance.get(Calendar.MONTH) + 1);
        String dayOfMonth = String.valueOf(instance.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(instance.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(instance.get(Calendar.MINUTE));
        if (Integer.valueOf(month).intValue() < 10) {
            month = "0".concat(String.valueOf(month));
        }
        if (Integer.valueOf(dayOfMonth).intValue() < 10) {
            dayOfMonth = "0".concat(String.valueOf(dayOfMonth));
        }
        if (Integer.valueOf(hour).intValue() < 10) {
            hour = "0".concat(String.valueOf(hour));
        }
        if (Integer.valueOf(minute).intValue() < 10) {
            minute = "0".concat(String.valueOf(minute));
        }
        return Long.valueOf(year + month + dayOfMonth + hour + minute);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" as wall time in zone zoneId, and returns null on a parse failure.
     */
    public static Date parseDateTimeInZone(String zoneId, String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(zoneId));
            return simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requires exactly five characters, so the single-digit hour branch of the pattern can never
     * pass. Hours 00 to 23 and minutes 00 to 59 are accepted: "23:59" is valid, while "24:00" and
     * "9:30" are not.
     */
    public static boolean isValidTime(String time) {
        return time.length() == 5 && !TextUtils.isEmpty(time) && Pattern.compile("^(([1-9]{1})|([0-1][0-9])|([1-2][0-3])):([0-5][0-9])$").matcher(time).find();
    }

    private static Date parseDate(String dateYMD) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateYMD);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Current time as HHmm, or -1 while the clock is still unset (year 1970)
    private static int getCurrentHourMinute() {
        int def = -1;
        Date date = new Date();
        // Year and time come from one format call, so both describe the same moment. The first
        // four characters are the year, and the rest parse as HHmm, so 08:05 yields 805.
        String HMY = new SimpleDateFormat("yyyyHHmm", Locale.US).format(date);
        String YearS = HMY.substring(0, 4);
        String HM = HMY.substring(4);
        int HMint = Integer.parseInt(HM);
        return YearS.equals("1970") ? def : HMint ;
    }

    /**
     * Maps "1" to "7" onto SUN to SAT, the same numbering as Calendar.DAY_OF_WEEK, where Sunday is
     * 1. Any other input, including null, is returned unchanged.
     */
    public static String toWeekdayCode(String weekday) {
        if ("1".equals(weekday)) {
            return "SUN";
        }
        if ("2".equals(weekday)) {
            return "MON";
        }
        if ("3".equals(weekday)) {
            return "TUE";
        }
        if ("4".equals(weekday)) {
            return "WED";
        }
        if ("5".equals(weekday)) {
            return "THU";
        }
        if ("6".equals(weekday)) {
            return "FRI";
        }
        if ("7".equals(weekday)) {
            return "SAT";
        }
        return weekday;
    }
}
