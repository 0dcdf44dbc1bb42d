package app.ui;

import com.beldavik.vod.db.Album;

import java.util.List;

import org.xutils.ex.DbException;

public final class AlbumRepository {
   private ago db = DbFactory.getDb("vod.db");

   public final Album findAlbum(String programmd5, int typeid) {
      try {
         return (Album)this.db.O00000Oo(Album.class).O000000o("typeId", "in", new String[]{String.valueOf(typeid)})
               .O00000Oo("programMd5", "in", new String[]{programmd5}).O000000o();
      } catch (DbException ex) {
         ex.printStackTrace();
         return null;
      }
   }

   public final List<Album> findAlbumsByType(int collectionType) {
      List albums;
      try {
         albums = this.db.O00000Oo(Album.class).O000000o("typeId", "in", new String[]{String.valueOf(collectionType)})
               .O000000o("time", true).O00000Oo();
      } catch (DbException ex) {
         ex.printStackTrace();
         albums = null;
      }

      return albums;
   }

   public final void clearAll() {
      try {
         this.db.O000000o(Album.class);
      } catch (DbException ex) {
         ex.printStackTrace();
      }

   }

   public final void saveAlbum(Album album) {
      try {
         this.db.O000000o(album);
      } catch (DbException ex) {
         ex.printStackTrace();
      }

   }

   public final boolean isCollected(String programMd5) {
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
         this.db.O000000o(Album.class, ahp.O000000o("typeId", "=", Integer.valueOf(type)));
      } catch (DbException ex) {
         ex.printStackTrace();
      }

   }

   public final void deleteAlbum(String programMd5, int collectionType) {
      try {
         this.db.O000000o(Album.class, ahp.O000000o("typeId", "=", Integer.valueOf(collectionType)).O00000Oo("programMd5", "=", programMd5));
      } catch (DbException ex) {
         ex.printStackTrace();
      }

   }
}
