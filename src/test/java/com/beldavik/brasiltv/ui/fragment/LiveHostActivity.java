package com.beldavik.brasiltv.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.beldavik.all.home.fragment.HomeLiveFragment;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.model.bean.ProgrameBean;
import com.beldavik.brasiltv.model.c.CategoryCh;
import com.beldavik.brasiltv.model.c.CategoryItem;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Test host for the Live tab alone: holds HomeLiveFragment with
 * the channel list the gates build from the live categories (stubs/server/data/live_category.json:
 * CategoryCh by Gson, one Programe{sid, ip "tvhost.example"} per "ChannelList" sid), and hands the
 * remote's keys to it as HomeActivity does on the Live tab (to the player in full screen).
 */
public class LiveHostActivity extends FragmentActivity implements HomeLiveFragment.FullScreenListener {
    HomeLiveFragment live;
    boolean fullScreen;

    public static CategoryCh categories() throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(StubServer.data("live_category.json")), StandardCharsets.UTF_8), CategoryCh.class);
    }

    public static ProgrameBean channels(CategoryCh ch) {
        ArrayList<Programe> list = new ArrayList<>();
        for (CategoryItem item : ch.getCategory()) {
            if (item.getName().equals("ChannelList")) {
                for (String sid : item.getSubcategory()) {
                    Programe p = new Programe();
                    p.setSid(sid);
                    p.setIp("tvhost.example");
                    list.add(p);
                }
                break;
            }
        }
        ProgrameBean bean = new ProgrameBean();
        bean.setmPros(list);
        return bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player's message service binds as on a device.
        host.Host.bindServices();
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        setContentView(frame);
        live = new HomeLiveFragment();
        live.fullScreenListener = this;
        try {
            live.category = categories();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        live.programeBean = channels(live.category);
        getSupportFragmentManager().beginTransaction().add(frame.getId(), live).commitNow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && fullScreen && live.handleKey(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void resetFullScreen() {
    }

    @Override
    public void setFullScreenMode(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
