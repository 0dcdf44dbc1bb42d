/*
 * Robolectric tests for VOD search in the Movies category. The first test types on the activity's
 * own keyboard, checks that results arrive 8 a page and that focusing the last result asks for the
 * next page until all 28 titles are loaded, then opens one result and clears the search. The
 * second test types into the field through Host.drive and checks that the next page comes from the
 * same search.
 */
package com.beldavik.vod.act;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavik.all.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Host;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class VodSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        // The search requests are answered by the stub server started here.
        StubServer.start();
    }

    /**
     * Keys type "THE" (every Movies title), results come 8 a page, focus on the last result pages
     * on until the last page (28 results, 4 pages) and no further; delete and clear edit the text;
     * a result opens details.
     */
    @Test
    public void keyboardSearchPagingAndOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodSearchActivity.class)
            .putExtra("extra_vod_category", "Movies").putExtra("extra_play_ip", "203.0.113.20");
        VodSearchActivity activity = Robolectric.buildActivity(VodSearchActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.search_keybord_input);
        activity.findViewById(R.id.key_t).performClick();
        activity.findViewById(R.id.key_h).performClick();
        activity.findViewById(R.id.key_e).performClick();
        activity.findViewById(R.id.key_b).performClick();
        // Delete removes the B, and the keys insert capitals, which leaves "THE".
        activity.findViewById(R.id.key_delete).performClick();
        assertEquals("THE", input.getText().toString());
        // The first page holds 8 of the results.
        assertTrue(Host.until(() -> activity.adapter.getItemCount() == 8));
        // The page label shows the total count, 28, rather than the page number.
        assertEquals("28", ((TextView) activity.findViewById(R.id.movelist_page)).getText().toString());

        // Three more pages, then one more try at the end, which asks for nothing.
        for (int i = 0; i < 4; i++) {
            // Each round focuses the last loaded result: 8, 16 and 24 each load one more page, and
            // at 28 nothing more is asked for.
            int last = activity.adapter.getItemCount() - 1;
            activity.recyclerView.scrollToPosition(last);
            // The result of this wait is not checked; findViewHolderForAdapterPosition returns
            // null until the scroll has laid the row out.
            Host.until(() -> activity.recyclerView.findViewHolderForAdapterPosition(last) != null);
            activity.recyclerView.findViewHolderForAdapterPosition(last).itemView.requestFocus();
            if (i < 3) {
                assertTrue(Host.until(() -> activity.adapter.getItemCount() > last + 1));
            }
        }
        // Gives any wrongly sent fifth request time to return before the counts are checked.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(28, activity.adapter.getItemCount());
        // pageIndex counts the pages loaded: 28 results at 8 a page make 4.
        assertEquals(4, activity.pageIndex);

        // Position 9 lies on the second page, so a result loaded by paging also opens details.
        activity.adapter.listener.onItemClicked(9);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.beldavik.vod.act.VodProgramDetailsActivity", next.getComponent().getClassName());
        assertEquals(activity.programs.get(9).getMd5(), next.getStringExtra("extra_program_md5"));

        activity.findViewById(R.id.key_clear).performClick();
        assertEquals("", input.getText().toString());
        // Clearing the text also empties the result list.
        assertEquals(0, activity.adapter.getItemCount());
    }

    /** Text typed into the field: the next page comes from the same search ("d": 14 titles, 8 + 6). */
    @Test
    public void typedSearchPagesOn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodSearchActivity.class)
            .putExtra("extra_vod_category", "Movies").putExtra("extra_play_ip", "203.0.113.20");
        org.robolectric.android.controller.ActivityController<VodSearchActivity> c =
            Robolectric.buildActivity(VodSearchActivity.class, intent).setup();
        // "type" appends to the focused field; eight RIGHT keys bring the focus to the last of the
        // first 8 results, which asks for page 2.
        Host.drive(c, "type d\nwait 1\n" + "DPAD_RIGHT\n".repeat(8) + "wait 1\n");
        // 14 = 8 on the first page + 6 on the second.
        assertEquals(14, c.get().programs.size());
        for (int i = 0; i < 14; i++) {
            // Names are lower-cased, so a capital D also counts as a match.
            assertTrue(c.get().programs.get(i).getName(), c.get().programs.get(i).getName().toLowerCase().contains("d"));
        }
    }
}
