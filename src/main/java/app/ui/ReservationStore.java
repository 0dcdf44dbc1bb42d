/*
 * Persists ReservationList records in liveReservationData.db. Rows are queried, updated and
 * deleted by combinations of channelCode, date, time, content, startTime and expireTime. Each "in"
 * condition gets a one-element array, so it acts as an equality test. When db is null, a guarded
 * argument is empty or the database throws, queries return null and writes return false.
 */
package app.ui;

import android.text.TextUtils;

import com.beldavik.brasiltv.model.bean.ReservationList;

import java.util.List;

import org.xutils.ex.DbException;

public final class ReservationStore {
    private DbManager db = DbFactory.create("liveReservationData.db");

    /**
     * Rows must match both startTime and date. An empty startTime returns null without querying,
     * but date is not checked.
     */
    public final List<ReservationList> queryByStartTimeAndDate(String startTime, String date) {
        if (db == null || TextUtils.isEmpty(startTime))
            return null;
        try {
            return db.selector(ReservationList.class).where("startTime", "in", new String[]{startTime}).and("date", "in", new String[]{date}).findAll();
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes rows whose expireTime is strictly less than startTime. A startTime of 0 is refused
     * with false.
     */
    public final boolean deleteExpired(long startTime) {
        if (db == null || startTime == 0L)
            return false;
        try {
            db.delete(ReservationList.class, WhereBuilder.b("expireTime", "<", Long.valueOf(startTime)));
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public final boolean saveReservation(ReservationList list) {
        // A reservation without content is not saved and returns false. The list itself is read
        // before the try, so it must not be null.
        if (db == null || list.getContent() == null)
            return false;
        try {
            db.saveOrUpdate(list);
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public final boolean deleteByDate(String date) {
        if (db == null || TextUtils.isEmpty(date))
            return false;
        try {
            // Uses "=" rather than "in" and catches only DbException, so other exceptions reach
            // the caller.
            db.delete(ReservationList.class, WhereBuilder.b("date", "=", date));
            return true;
        } catch (DbException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Matches channelCode, content and time but not date, so the same slot is removed on every
     * date. deleteByChannelDateContentTime also matches date.
     */
    public final boolean deleteReservation(String channelCode, String content, String time) {
        if (db == null || TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            db.delete(ReservationList.class, WhereBuilder.b("channelCode", "in", new String[] {channelCode})
                    .and("content", "in", new String[] {content})
                    .and("time", "in", new String[] {time}));
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public final boolean hasReservation(String channelCode, String content, String time, String date) {
        if (db == null || TextUtils.isEmpty(content))
            return false;
        try {
            Selector query = db.selector(ReservationList.class);
            // The conditions are assigned straight to the selector's whereBuilder field, and all
            // four must match. The result is true when at least one row is found.
            query.whereBuilder = WhereBuilder.b("channelCode", "in", new String[]{channelCode}).and("date", "in", new String[]{date}).and("time", "in", new String[]{time}).and("content", "in", new String[]{content});
            List list = query.findAll();
            if (list == null || list.size() <= 0)
                return false;
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets isRestore to the given value on rows matching all four keys. It still returns true when no row
     * matched, since only exceptions count as failure.
     */
    public final boolean updateRestore(String channelCode, String date, String content, String time, int isRestore) {
        if (db == null || TextUtils.isEmpty(content))
            return false;
        try {
            db.update(ReservationList.class, WhereBuilder.b("channelCode", "in", new String[] {channelCode})
                    .and("date", "in", new String[] {date})
                    .and("content", "in", new String[] {content})
                    .and("time", "in", new String[] {time}), new KeyValue("isRestore", Integer.valueOf(isRestore)));
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public final List<ReservationList> getReservationsByDate(String date) {
        if (db == null)
            return null;
        try {
            // Returns the given date's rows ordered by startTime, with false passed as orderBy's
            // second argument.
            return db.selector(ReservationList.class).where("date", "in", new String[] {date}).orderBy("startTime", false).findAll();
        } catch (DbException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes only the row for the given date, because date is matched along with channelCode,
     * content and time.
     */
    public final boolean deleteByChannelDateContentTime(String channelCode, String date, String content, String time) {
        if (db == null || TextUtils.isEmpty(content))
            return false;
        try {
            db.delete(ReservationList.class, WhereBuilder.b("channelCode", "in", new String[]{channelCode}).and("date", "in", new String[] {date}).and("content", "in", new String[] {content}).and("time", "in", new String[] {time}));
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
