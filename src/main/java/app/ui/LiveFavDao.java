/*
 * Stores favourite Programe records in the database named liveFavData.db and answers whether a
 * channel sid is among them. Each method catches database exceptions, prints them and reports
 * failure through its return value instead of throwing.
 */
package app.ui;

import android.text.TextUtils;

import com.beldavik.brasiltv.model.bean.Programe;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public final class LiveFavDao {
    
    private DbManager db;  
  
    public LiveFavDao(){  
        this.db=DbFactory.create("liveFavData.db");
    }
  
    /**
     * Returns null, not an empty list, when the query throws.
     */
    public final ArrayList<Programe> getAll(){  
        try {  
            return (ArrayList<Programe>) db.selector(Programe.class).findAll();
        } catch (Exception e) {
            e.printStackTrace();  
        }  
        return null;  
    }  

    /**
     * A null argument is not saved and yields false; true means save returned without a
     * DbException.
     */
    public final boolean addFavorite(Programe fav) {  
        boolean result=false;
        if(fav!=null){
            try {  
                this.db.save(fav);
                result=true;
            } catch (DbException e) {
                e.printStackTrace();  
            }  
        }
        LogUtil.log();
        return result;
    }  
   
    /**
     * Deletes by primary key; an empty or null id skips the delete and returns false.
     */
    public final boolean removeFavorite(String id){  
        boolean result=false;
        if(!TextUtils.isEmpty(id)){
            try {  
                this.db.deleteById(Programe.class,id);  
                result=true;
            } catch (Exception e) {  
                e.printStackTrace();  
            }  
        }
        LogUtil.log();
        return result;
    } 
    
    public final boolean isFavorite(String sid){ 
        boolean result=false;
        if(!TextUtils.isEmpty(sid)){
            try {  
                // Matches the sid column against a one-element "in" list, so any stored row with
                // that sid makes the result true.
                List<Programe> fModels = this.db.selector(Programe.class).where("sid", "in", new String[]{sid}).findAll();
                if(fModels != null && fModels.size() > 0) {
                    result=true; 
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    } 
   
}
