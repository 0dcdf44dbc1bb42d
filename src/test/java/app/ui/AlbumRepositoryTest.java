package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beldavik.vod.db.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumRepositoryTest {

    private static Album album(String md5, int type, String time) {
        Album a = new Album();
        a.setProgramMd5(md5);
        a.setName("n" + md5);
        a.setTypeId(type);
        a.setTime(time);
        return a;
    }

    @Test
    public void selectorOrderDeleteWhereAndUpdateOnTheAlbumsTable() throws Exception {
        AlbumRepository repo = new AlbumRepository();
        repo.saveAlbum(album("a", 2, "100"));
        repo.saveAlbum(album("b", 2, "300"));
        repo.saveAlbum(album("c", 3, "200"));

        List<Album> history = repo.findAlbumsByType(2);
        assertEquals(2, history.size());
        assertEquals("b", history.get(0).getProgramMd5());
        assertEquals("c", repo.findAlbum("c", 3).getProgramMd5());
        assertNull(repo.findAlbum("c", 2));

        repo.deleteAlbum("b", 2);
        assertEquals(1, repo.findAlbumsByType(2).size());

        DbManager db = DbFactory.create("vod.db");
        db.update(Album.class, WhereBuilder.b("programMd5", "=", "a"), new KeyValue("name", "renamed"));
        assertEquals("renamed", repo.findAlbum("a", 2).getName());
    }
}
