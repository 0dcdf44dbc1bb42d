/*
 * Stores Programe records in a local database named liveLocked.db, through a DbManager created
 * when the store is constructed. The read methods return null or false when the database throws,
 * and the write methods report success as a boolean. Save and delete skip the database for null or
 * empty input and return false.
 */
package app.ui;

import android.text.TextUtils;

import com.beldavik.brasiltv.model.bean.Programe;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public final class ProgramStore {
    private DbManager db = DbFactory.create("liveLocked.db");

    public final ArrayList<Programe> getAllPrograms() {
        try {
            return (ArrayList<Programe>) db.selector(Programe.class).findAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final boolean saveProgram(Programe programe) {
        boolean b = false;
        if (programe != null) {
            try {
                // Only DbException is caught here, so any other exception reaches the caller,
                // unlike in the other methods of this class.
                db.saveOrUpdate(programe);
                b = true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        AnimModes.init();
        return b;
    }

    public final boolean deleteProgram(String str) {
        boolean b = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                // str is passed as the id of the row to delete.
                db.deleteById(Programe.class, str);
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AnimModes.init();
        return b;
    }

    public final boolean containsSid(String str) {
        boolean b = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Returns true only when at least one row has a sid equal to str. Any exception
                // gives false.
                List findAll = db.selector(Programe.class).where("sid", "in", new String[]{str}).findAll();
                if (findAll != null && findAll.size() > 0) {
                    b = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }
}
