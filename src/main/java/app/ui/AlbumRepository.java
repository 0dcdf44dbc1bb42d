/*
 * Reads and writes Album rows in the local "vod.db" database, filtering on the typeId and
 * programMd5 columns. Each method catches DbException, prints it and carries on. Because of this,
 * the lookups return null when the database fails, and the saves and deletes do nothing.
 * isCollected is built on findAlbum with a fixed type id of 3.
 */
package app.ui;

import com.beldavik.vod.db.Album;

import java.util.List;

import org.xutils.ex.DbException;

public final class AlbumRepository {
   private DbManager db = DbFactory.create("vod.db");

   /**
    * The "in" filter holds a single value, so it works as an equality match on the type id.
    * findFirst gives null when no row matches, and null is also returned after a DbException.
    */
   public final Album findAlbum(String programmd5, int typeid) {
      try {
         return (Album)this.db.selector(Album.class).where("typeId", "in", new String[]{String.valueOf(typeid)})
               .and("programMd5", "in", new String[]{programmd5}).findFirst();
      } catch (DbException ex) {
         ex.printStackTrace();
         return null;
      }
   }

   public final List<Album> findAlbumsByType(int collectionType) {
      List albums;
      try {
         // orderBy is called with its descending flag set, so rows come back by the time column in
         // reverse order.
         albums = this.db.selector(Album.class).where("typeId", "in", new String[]{String.valueOf(collectionType)})
               .orderBy("time", true).findAll();
      } catch (DbException ex) {
         ex.printStackTrace();
         albums = null;
      }

      return albums;
   }

   public final void clearAll() {
      try {
         // Removes every Album row, whatever its type.
         this.db.delete(Album.class);
      } catch (DbException ex) {
         ex.printStackTrace();
      }

   }

   public final void saveAlbum(Album album) {
      try {
         // Inserts the row, or updates the existing row with the same primary key.
         this.db.saveOrUpdate(album);
      } catch (DbException ex) {
         ex.printStackTrace();
      }

   }

   public final boolean isCollected(String programMd5) {
      // Type id 3 is the only type this check looks at. A database error inside findAlbum returns
      // null, so it also reads as "not collected".
      Album album = this.findAlbum(programMd5, 3);
      boolean collected;
      if(album != null) {
         collected = true;
      } else {
         collected = false;
      }

      return collected;
   }

   public final void deleteByType(int type) {
      try {
         this.db.delete(Album.class, WhereBuilder.b("typeId", "=", Integer.valueOf(type)));
      } catch (DbException ex) {
         ex.printStackTrace();
      }

   }

   public final void deleteAlbum(String programMd5, int collectionType) {
      try {
         // Removes only rows that match both the type id and the MD5, while deleteByType removes
         // every row of one type.
         this.db.delete(Album.class, WhereBuilder.b("typeId", "=", Integer.valueOf(collectionType)).and("programMd5", "=", programMd5));
      } catch (DbException ex) {
         ex.printStackTrace();
      }

   }
}
