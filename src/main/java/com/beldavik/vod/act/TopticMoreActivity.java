/*
 * Lists every topic from the VodHomeData passed in, in a grid counted in pages of five, and opens
 * a TopicActivity for the topic the user clicks. onCreate reads the topic list, shows the total
 * and page count, and binds the adapter only when the list is non-empty. Each selection recomputes
 * the current page label and plays a scale animation on the new view and a reverse one on the
 * previous view. This screen is not finished when it opens a topic, so back returns here, while
 * the TopicActivity it opens finishes itself when it shows this list again.
 */
package com.beldavik.vod.act;

import app.ui.AppManager;
import app.ui.MoreTopicAdapter;
import app.ui.R;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.beldavik.vod.VodData.VodHomeData;

import java.util.List;
import java.util.Map;

/**
 * 更多专题列表activity
 * 
 */
@SuppressWarnings("ALL")
public class TopticMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {
    /** 子类型界面Title*/
    private TextView typeTitleText;
    /**子类型列表*/
    private GridView gridView;
    /**页数显示*/
    private TextView pageText;
    /**总个数*/
    private TextView totalNumText;
    /**页数*/
    private int pageCount;
    /**专题列表*/
    private List<Map<String, String>> specialList;
    /**选择项*/
    private int selectedIndex = -1;
    /**选择项*/
    private View lastSelectedView;

    /**
     * Created only when the topic list is non-empty; otherwise the grid stays without an adapter.
     */
    private MoreTopicAdapter adapter;

    /**
     * Forwarded unchanged to each TopicActivity so that screen can reopen this list.
     */
    private VodHomeData specialData;
    /**
     * Shared image loader handed to the adapter for the topic pictures.
     */
    protected AppManager imageLoader = AppManager.getInstance();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toptic_list);
        // Used below as the context for loading the selection animations.
        activityContext = this;
        specialData = (VodHomeData) getIntent().getSerializableExtra("extra_special_data");
        if (null != specialData) {
            specialList = specialData.getSpeicalList();
        }

        typeTitleText = (TextView) findViewById(R.id.topiclist_typetitle);
        totalNumText = (TextView) findViewById(R.id.topiclist_total_num);
        pageText = (TextView) findViewById(R.id.topiclist_page);
        gridView = (GridView) findViewById(R.id.topiclist_showtime_gridview);
        // A fully transparent selector hides the grid's default highlight; the scale animations
        // mark the selection instead.
        gridView.setSelector(new ColorDrawable(0));

        typeTitleText.setText(getString(R.string.topic_string));
        if (null != specialList && specialList.size() > 0) {
            totalNumText.setText(getResources().getString(R.string.total_movelist_number) + specialList.size() + getResources().getString(R.string.total_movelist_numset));
            // Ceiling division by five: 12 topics give 12/5+1 = 3 pages, 10 topics give exactly 2.
            pageCount = (specialList.size()) % 5 == 0 ? (specialList.size()) / 5 : (specialList.size()) / 5 + 1;
            pageText.setText("1/" + pageCount + getResources().getString(R.string.page));
            adapter = new MoreTopicAdapter(this, specialList, imageLoader);
            gridView.setAdapter(adapter);
        }
        gridView.setOnItemClickListener(TopticMoreActivity.this);
        gridView.setOnItemSelectedListener(TopticMoreActivity.this);
    }

    // GridVidew Item 点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The map keys Code, poster, background and Name become the four extras that TopicActivity
        // reads for md5, poster, background and topic name.
        if (null != specialList && specialList.size() > position) {
            Intent intent = new Intent();
            intent.putExtra("extra_special_data", specialData);
            intent.putExtra("extra_program_md5", (specialList.get(position)).get("Code"));
            intent.putExtra("extra_poster_url", (specialList.get(position)).get("poster"));
            intent.putExtra("extra_special_background", (specialList.get(position)).get("background"));
            intent.putExtra("extra_special_topic_name", (specialList.get(position)).get("Name"));
            intent.setClass(this, TopicActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 设置页数
        int currIndex = gridView.getSelectedItemPosition() + 1;
        currIndex = currIndex % 5 == 0 ? currIndex / 5 : currIndex / 5 + 1;
        pageText.setText("" + currIndex + "/" + pageCount + getResources().getString(R.string.page));
        // 动画效果
        if (view != null) {
            // fillAfter keeps the enlarged end state on the new view; the previous view gets the
            // other animation, again held, to take it back.
            Animation animation = AnimationUtils.loadAnimation(activityContext, R.anim.dialog_exit_btn_scale);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
        Animation scale = AnimationUtils.loadAnimation(activityContext, R.anim.dialog_cancel_btn_scale);
        if (lastSelectedView != null && lastSelectedView != view) {
            scale.setFillAfter(true);
            lastSelectedView.startAnimation(scale);
        }
        selectedIndex = position;
        lastSelectedView = view;
    }

    /**
     * Adds nothing and passes every key to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {}

    @Override
    public void onDestroy() {
        // Drops the reference to the topic list before the base teardown runs.
        if (specialList != null) {
            specialList = null;
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Runs on every stop, not only on destroy, so the loader is released whenever this screen
        // leaves view.
        AppManager.getInstance().release();
        super.onStop();
    }
}
