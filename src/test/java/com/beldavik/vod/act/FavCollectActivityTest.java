/*
 * A Robolectric test of the favourites and history grid. Albums saved through AlbumRepository
 * before FavCollectActivity starts decide what it lists: the tab opened with index 0 lists type 3
 * and index 1 lists type 2. The test then checks what each entry opens, deleting one entry in edit
 * mode, and deleting all through the confirm dialog, reading each deletion back from the
 * repository.
 */
package com.beldavik.vod.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.ui.AlbumRepository;
import app.ui.ConfirmDialog2;
import com.beldavik.vod.db.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class FavCollectActivityTest {
    /**
     * The activity's deletions show up through this instance, so the test reads them back here.
     */
    private final AlbumRepository albums = new AlbumRepository();

    /**
     * The time string orders the grid newest first, and the category decides whether an entry
     * opens a topic or a program's details.
     */
    private void save(String md5, int type, String category, String time) {
        Album a = new Album();
        a.setProgramMd5(md5);
        a.setName("name " + md5);
        a.setTypeId(type);
        a.setCategory(category);
        // Passed on as extra_play_ip when a program entry opens its details.
        a.setRecordIp("203.0.113.20:8080");
        a.setTime(time);
        albums.saveAlbum(a);
    }

    private static FavCollectActivity open(int typeIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavCollectActivity.class)
            .putExtra("extra_type_index", typeIndex);
        return Robolectric.buildActivity(FavCollectActivity.class, intent).setup().get();
    }

    @Test
    public void favouritesOpenDeleteOneAndDeleteAll() {
        save("m1", 3, "Movies", "2024-01-01 10:00");
        save("t1", 3, "topic", "2024-01-02 10:00");
        save("h1", 2, "TV Series", "2024-01-03 10:00");
        FavCollectActivity a = open(0);
        assertEquals("My favourites", ((android.widget.TextView) a.findViewById(app.ui.R.id.mTitleText)).getText().toString());
        // h1 is type 2, so the favourites tab lists only m1 and t1.
        assertEquals(2, a.gridView.getCount());

        // Opening: the topic (newest first) opens its topic page, a program its details.
        a.gridView.performItemClick(null, 0, 0);
        Intent topic = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t1", topic.getStringExtra("extra_program_md5"));
        a.gridView.performItemClick(null, 1, 1);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(VodProgramDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("m1", details.getStringExtra("extra_program_md5"));
        assertEquals("203.0.113.20:8080", details.getStringExtra("extra_play_ip"));

        // Edit mode: a click deletes the entry.
        a.editLayout.performClick();
        assertTrue(a.editMode);
        a.gridView.performItemClick(null, 0, 0);
        assertEquals(1, a.gridView.getCount());
        assertEquals(null, albums.findAlbum("t1", 3));

        // Delete all, confirmed in the dialog, after leaving edit mode.
        a.onBackPressed();
        a.findViewById(app.ui.R.id.mDeleteLayout).performClick();
        ConfirmDialog2 dialog = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        dialog.positiveButton.performClick();
        assertEquals(0, albums.findAlbumsByType(3).size());
        assertEquals(View.VISIBLE, a.findViewById(app.ui.R.id.layout_fav_collect_empty).getVisibility());

        // History is the other type.
        FavCollectActivity history = open(1);
        assertEquals(1, history.gridView.getCount());
    }
}
