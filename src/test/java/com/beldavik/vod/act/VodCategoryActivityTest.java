/*
 * Robolectric tests for the VOD category grid on a TV-sized screen. Each test starts the stub
 * server, then opens the activity through open(), which waits until the CategoryFragment holds its
 * first 24 programs. The tests then drive that fragment's grid with digit keys, the filter popup,
 * a scroll made offline, a cell built by hand and an item click. They check the program list, the
 * selection and the intent started next, polling with Host.until, which idles the main looper
 * every 50 ms for up to 10 s.
 */
package com.beldavik.vod.act;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavik.all.R;
import com.beldavik.vod.Bean.ProgrameObjectBeanP;

import com.beldavik.vod.fragment.CategoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.Host;
import stubserver.StubServer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed landscape 960x540 dp screen decides how many rows show at once, and the paging counts
 * below depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class VodCategoryActivityTest {

    @Before
    public void setUp() throws Exception {
        // Started before every test so the activity's page and filter requests get answers.
        StubServer.start();
    }

    /**
     * Returns only once two pages (24 programs, so 12 a page) have arrived, so every test starts
     * from the same loaded grid; the assertion fails after about 10 s if they never come.
     */
    private VodCategoryActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodCategoryActivity.class)
            .putExtra("extra_vod_category", "Movies").putExtra("extra_play_ip", "203.0.113.20");
        // setup() takes the activity through create, start and resume, which adds the grid
        // fragment and starts the first page request.
        ActivityController<VodCategoryActivity> c = Robolectric.buildActivity(VodCategoryActivity.class, intent).setup();
        VodCategoryActivity activity = c.get();
        // The grid fragment is taken as the first fragment of the support manager; get(0) throws
        // if none was added.
        CategoryFragment f = (CategoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Page 1, then page 2 at once: all of page 1 is on screen, which counts as the last row.
        assertTrue(Host.until(() -> f.getPrograms().size() == 24));
        return activity;
    }

    /** Digits typed on the grid: 1.1 s later page 3 is fetched (page 2, 24 items) and its first item selected. */
    @Test
    public void digitJumpLoadsThePageAndSelectsItsFirstItem() throws Exception {
        VodCategoryActivity activity = open();
        CategoryFragment f = (CategoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Puts the focus back on the grid so the digit key reaches the grid's number entry rather
        // than another view.
        f.restoreFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_3));
        // The typed digit shows at once; the jump itself waits on a delayed callback.
        assertEquals("3", f.programNum.getText().toString());
        // Moves the main looper's clock past the 1.1 s delay so the posted jump runs and asks for
        // page 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // 24 + 4 = 28: page 3 holds the last 4 Movies titles.
        assertTrue(Host.until(() -> f.getPrograms().size() == 28));
        // Typing 3 picks the third page, whose first item has index (3 - 1) x 12 = 24.
        assertEquals(24, f.ProgramListRv.getSelectedItemPosition());
    }

    /**
     * The filter popup offers the category's types; choosing one loads the filtered list, and the
     * pages after it stay filtered (14 "Ação" movies: page 2 comes from the filter too).
     */
    @Test
    public void filterReplacesTheListAndPagesStayFiltered() throws Exception {
        VodCategoryActivity activity = open();
        CategoryFragment f = (CategoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        activity.showFilterPopup();
        RecyclerView types = activity.filterPopup.getContentView().findViewById(R.id.mTypeRecyclerView);
        // The popup fills its type list asynchronously, so the test waits for the adapter and for
        // 4 rows.
        assertTrue(Host.until(() -> types.getAdapter() != null && types.getChildCount() == 4));
        // Each type row is a ViewGroup whose first child is the label; row 1 is the first real
        // type.
        TextView action = (TextView) ((ViewGroup) types.getChildAt(1)).getChildAt(0);
        assertEquals("Ação", action.getText().toString());
        action.performClick();
        // 14 filtered titles are more than one 12-item page, so reaching 14 means page 2 was asked
        // for with the filter as well.
        assertTrue(Host.until(() -> f.getPrograms().size() == 14));
        for (ProgrameObjectBeanP p : f.getPrograms()) {
            assertEquals("Ação", p.getClassify());
        }
        // Filtering leaves the category title as it was.
        assertEquals("Movies", ((TextView) activity.findViewById(R.id.fragment_vod_program_collection_category_name_tv)).getText().toString());

        // Reset: the whole category again.
        activity.filterPopup.getContentView().findViewById(R.id.reset_filter_text).performClick();
        // A size of 24 already tells the full category from the 14 filtered titles; item 2 must
        // also not be an "Ação" title.
        assertTrue(Host.until(() -> f.getPrograms().size() == 24 && !"Ação".equals(f.getPrograms().get(2).getClassify())));
    }

    /** A page that could not be asked for offline is asked for when the grid reaches its end again. */
    @Test
    public void aPageMissedOfflineLoadsOnTheNextScroll() throws Exception {
        VodCategoryActivity activity = open();
        CategoryFragment f = (CategoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The current network info is kept so the same one can be put back after the offline step.
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the page request made at the grid's end cannot be sent.
        shadowOf(network).setActiveNetworkInfo(null);
        // Index 23 is the last of the 24 loaded items, which reaches the grid's end.
        f.ProgramListRv.setSelection(23);
        // Lets the selection's handling run while still offline, so page 3 is missed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(network).setActiveNetworkInfo(online);
        // A new layout pass reaches the grid's end again, now online, which must send the missed
        // page request.
        f.ProgramListRv.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 28 = 24 + the 4 items of page 3.
        assertTrue(Host.until(() -> f.getPrograms().size() == 28));
    }

    /** A score without a point and a series without its current episode still make a cell. */
    @Test
    public void aCellShowsAScoreWithoutAPointAndNoCurrentEpisode() throws Exception {
        VodCategoryActivity activity = open();
        CategoryFragment f = (CategoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The program is changed in place, so the next cell built for it shows these values.
        ProgrameObjectBeanP program = f.getPrograms().get(0);
        program.setScore("8");
        program.setCurrent_num(null);
        program.setTotal_num("10");
        // Calls the adapter directly with no recycled view, so a fresh cell is built without
        // waiting for a layout pass.
        View cell = f.ProgramListRv.getAdapter().getView(0, null, f.ProgramListRv);
        assertEquals("8", ((TextView) cell.findViewById(R.id.video_score)).getText().toString());
        // With current_num null and total_num "10", the episode text must not print the word null.
        assertFalse(((TextView) cell.findViewById(R.id.video_state)).getText().toString().contains("null"));
    }

    /** An item opens the details screen with the extras the grid sets. */
    @Test
    public void itemOpensDetails() throws Exception {
        VodCategoryActivity activity = open();
        CategoryFragment f = (CategoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Clicks position 1, the second item, through the list's own click path.
        f.ProgramListRv.performItemClick(f.ProgramListRv.getChildAt(1), 1, 1);
        // Robolectric records started activities instead of launching them, so the intent can be
        // read back here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.beldavik.vod.act.VodProgramDetailsActivity", next.getComponent().getClassName());
        // The grid forwards the clicked program's md5 and its own play ip and category extras.
        assertEquals(f.getPrograms().get(1).getMd5(), next.getStringExtra("extra_program_md5"));
        assertEquals("203.0.113.20", next.getStringExtra("extra_play_ip"));
        assertEquals("Movies", next.getStringExtra("extra_vod_category"));
    }
}
