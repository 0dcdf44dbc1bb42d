package com.beldavik.all.home.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import cn.ze.player.player.PlayerMsgService;

import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.model.bean.ProgrameBean;
import com.beldavik.brasiltv.model.c.CategoryCh;
import com.beldavik.brasiltv.model.c.CategoryItem;
import com.google.gson.Gson;
import host.Host;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        StubServer.start();
        Host.bindServices();
    }

    /** HomeActivity as a gate opens it: the live categories and the channel list built from them. */
    static ActivityController<HomeActivity> home() throws Exception {
        CategoryCh ch = new Gson().fromJson(new String(Files.readAllBytes(StubServer.data("live_category.json")),
                StandardCharsets.UTF_8), CategoryCh.class);
        ArrayList<Programe> list = new ArrayList<>();
        for (CategoryItem item : ch.getCategory()) {
            if (item.getName().equals("ChannelList")) {
                for (String sid : item.getSubcategory()) {
                    Programe p = new Programe();
                    p.setSid(sid);
                    p.setIp("tvhost.example");
                    list.add(p);
                }
            }
        }
        ProgrameBean bean = new ProgrameBean();
        bean.setmPros(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("extra_category_list", ch);
        intent.putExtra("extra_programe_list", bean);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    @Test
    public void startsOnTheLiveTabWithTheSixTabs() throws Exception {
        String screen = Host.drive(home(), "");
        for (String tab : new String[]{"Live TV", "Films", "TV Series", "Kids", "Showtime", "Info"}) {
            assertTrue(tab, screen.contains("#mTitleText \"" + tab + "\""));
        }
        assertTrue(screen.contains("#mAppName \"Version 2.0.4\""));
        assertTrue(screen.contains("#item_title1 \"Globo HD\"") && screen.contains("#mFragmentMainLive"));
    }
}
