/*
 * Shows one topic's programs in a horizontal gallery and lets the user add or remove the topic as
 * a favorite. onCreate binds the views and listeners and reads the topic's md5, poster, background
 * and name from the launching intent. It then queues an encoded POST whose reply fills `programs`
 * and appends a trailing "more topics" placeholder. Until that reply arrives, `programs` is null
 * and the gallery has no adapter. Selecting an item updates the name and description texts and
 * moves the focus effect. Clicking a real program opens its details using the "Special" server
 * address from `specialData`, and clicking the placeholder opens the full topic list.
 */
package com.beldavik.vod.act;

import app.ui.AlbumRepository;
import app.ui.Codec;
import app.ui.DebugLog;
import app.ui.DisplayOptions;
import app.ui.FocusEffect;
import app.ui.GsonRequest2;
import app.ui.ApiUrls;
import app.ui.R;
import app.ui.ReportBuilder;
import app.ui.RequestManager;
import app.ui.TopicAdapter;
import app.ui.TypeToken;
import app.ui.AppManager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.beldavik.vod.Bean.AppResult;
import com.beldavik.vod.Bean.ProgrameBeanP;
import com.beldavik.vod.Bean.ProgrameObjectBeanP;
import com.beldavik.vod.VodData.VodHomeData;
import com.beldavik.vod.db.Album;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * 专题详情界面[点播专题界面]
 */
@SuppressWarnings("ALL")
public class TopicActivity extends BaseActivity {
    //专题详情
    Gallery gallery;
    //专题背景
    private ImageView backgroundImage;
    /**
     * Favorite store, queried once to set the initial label and again on every click of the
     * collect text.
     */
    AlbumRepository favoriteManager;
    final String logTag = getClass().getSimpleName();
    TextView collectText, nameText, descriptionText;
    TopicAdapter adapter;
    /**
     * Filled from intent extras in onCreate; all four are written into the Album saved as a
     * favorite, and programMd5 is also the key of the server request and of the favorite record.
     */
    String posterUrl, programMd5, backgroundUrl, topicName;
    /**
     * Passed in by the launcher; it supplies the server address map for playback and the topic
     * list forwarded to the more-topics screen.
     */
    VodHomeData specialData;

    /**
     * Programs from the server reply followed by one placeholder whose name is the more_topic_str
     * resource; the placeholder is always the last element.
     */
    ArrayList<ProgrameObjectBeanP> programs;
    private DisplayOptions displayOptions;

    /**
     * The last gallery selection; selectedView is kept so the next selection can remove its focus
     * effect.
     */
    int selectedPosition = -1;
    View selectedView;

    {
        // Instance initializer, so it runs before onCreate; images are cached in memory only,
        // scaled exactly, and decoded as RGB_565 at 2 bytes per pixel instead of 4.
        DisplayOptions.DisplayOptionsBuilder builder = new DisplayOptions.DisplayOptionsBuilder();
        builder.cacheOnDisk = false;
        builder.cacheInMemory = true;
        builder.imageScaleType = ImageScaleType.EXACTLY;
        //设置图片颜色为midium颜色，不设置为正常的颜色显示
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    FocusEffect focusHelper = new FocusEffect();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        favoriteManager = new AlbumRepository();
        gallery = (Gallery) findViewById(R.id.topic_detail_gl);
        backgroundImage = (ImageView) findViewById(R.id.topic_bg);
        collectText = (TextView) findViewById(R.id.mCollectText);
        nameText = (TextView) findViewById(R.id.tv_topic_name);
        descriptionText = (TextView) findViewById(R.id.tv_topic_des);
        // Raises the gallery to the end of its parent's drawing order so it is drawn over its
        // sibling views.
        gallery.bringToFront();

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View selected, int position, long id) {
                // The new view is focused first and the old one unfocused only when it is a
                // different view, so reselecting the same item keeps its effect.
                focusHelper.focus(selected);
                if (selectedView != null && selectedView != selected) {
                    focusHelper.unfocus(selectedView);
                }
                // The placeholder is recognized by its name alone; for it both texts are cleared
                // instead of showing program data.
                if (programs.get(position).getName().equals(getResources().getString(R.string.more_topic_str))) {
                    descriptionText.setText("");
                    nameText.setText("");
                } else {
                    if (programs != null && programs.size() > position) {
                        descriptionText.setText(programs.get(position).getDescription());
                        nameText.setText(programs.get(position).getName());
                    }
                }
                selectedPosition = position;
                selectedView = selected;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 最后一项为“更多专题”入口
                if (position < programs.size() - 1) {

                    final TopicActivity activity = TopicActivity.this;

                    final VodHomeData datas = specialData;
                    String playIp = "";
                    // Takes the value of the first entry whose key equals "Special" ignoring case;
                    // empty keys are skipped.
                    if (datas != null && datas.getServerIps() != null) {
                        Set<Map.Entry<String, String>> serverIpsEntrySet = datas.getServerIps().entrySet();
                        for (Map.Entry<String, String> entry : serverIpsEntrySet) {
                            if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("Special")) {
                                playIp = entry.getValue();
                                break;
                            }
                        }
                    }
                    // Without the data object or a non-empty address the click only logs and
                    // nothing is opened.
                    if (datas == null || TextUtils.isEmpty(playIp)) {
                        DebugLog.logError();
                        return;
                    }
                    // The details screen gets the server address, the program's md5 and the whole
                    // program object, with the category fixed to "Special", adult off and the
                    // collect flag on.
                    Intent intent = new Intent();
                    intent.putExtra("extra_play_ip", playIp);
                    intent.putExtra("extra_program_md5", programs.get(position).getMd5());
                    intent.putExtra("extra_vod_category", "Special");
                    intent.putExtra("extra_is_adult", false);
                    intent.putExtra("extra_is_collect", true);
                    intent.putExtra("extra_vod_program", programs.get(position));
                    intent.setClass(activity, VodProgramDetailsActivity.class);
                    activity.startActivity(intent);
                } else {
                    // The list screen opens only when a topic list exists; this screen then
                    // finishes, and the list opens a fresh TopicActivity for whichever topic is
                    // picked.
                    if (specialData != null && specialData.getSpeicalList() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("extra_special_data", specialData);
                        intent.setClass(TopicActivity.this, TopticMoreActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        collectText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The store is asked on each click rather than relying on a cached flag, so the
                // toggle follows the saved state; save and delete both use type id 3 with the same
                // md5.
                if (!favoriteManager.isCollected(programMd5)) {
                    Album album = new Album();
                    album.setTypeId(3);
                    album.setCategory("topic");
                    album.setBackgroudUrl(backgroundUrl);
                    album.setName(topicName);
                    album.setProgramMd5(programMd5);
                    album.setPosterUrl(posterUrl);

                    favoriteManager.saveAlbum(album);
                    collectText.setText(R.string.remove_from_favorite);
                } else {
                    collectText.setText(R.string.detail_collect);
                    favoriteManager.deleteAlbum(programMd5, 3);
                }
            }
        });

        Intent mIntent = getIntent();
        specialData = (VodHomeData) mIntent.getSerializableExtra("extra_special_data");

        programMd5 = mIntent.getStringExtra("extra_program_md5");
        posterUrl = mIntent.getStringExtra("extra_poster_url");
        backgroundUrl = mIntent.getStringExtra("extra_special_background");
        topicName = mIntent.getStringExtra("extra_special_topic_name");

        // The background path is relative and is prefixed with the HTTP base URL, while the
        // request below uses the HTTPS base URL.
        if (backgroundUrl != null && !TextUtils.isEmpty(backgroundUrl)) {
            AppManager.getInstance().displayImage(ApiUrls.getHttpBaseUrl() + backgroundUrl, backgroundImage, displayOptions);
        }
        // The label and selected state reflect whether this md5 is already saved, before any
        // click.
        boolean isCollected = favoriteManager.isCollected(programMd5);
        if (isCollected) {
            collectText.setText(R.string.remove_from_favorite);
            collectText.setSelected(true);
        } else {
            collectText.setText(R.string.detail_collect);
            collectText.setSelected(false);
        }
        // The md5 record is encoded with Codec and wrapped as a data record. The reply's data
        // field is decoded with the same codec before parsing.
        String jsonBodyContent = ReportBuilder.buildMd5Record(programMd5).toString();
        jsonBodyContent = Codec.encode(jsonBodyContent);

        // Locale.US keeps the formatted URL independent of the device locale.
        final String url = String.format(Locale.US, "%s/index.php/movie/S905x/special", ApiUrls.getHttpsBaseUrl());
        final JSONArray jsonArray = ReportBuilder.buildDataRecord(jsonBodyContent);
        // The reply is parsed into an AppResult; Volley delivers both callbacks on the main
        // thread, so they may touch views directly.
        Request request = new GsonRequest2<>(new TypeToken<AppResult>() {}.type, url, jsonArray,
                new Response.Listener<AppResult>() {

                    @Override
                    public void onResponse(AppResult result) {
                        // The loading dialog shown at the end of onCreate is closed on every
                        // reply, valid or not.
                        dismissMessageDialog();
                        if (result != null && !TextUtils.isEmpty(result.getData())) {
                            String json = Codec.decode(result.getData());
                            ProgrameBeanP programBeans = JSON.parseObject(json, ProgrameBeanP.class);
                            if (programBeans == null || programBeans.getObjects() == null) {
                                DebugLog.logInvalidResponse();
                            } else {
                                // The placeholder is appended after the server's programs so the
                                // click handler's size minus one test isolates it.
                                programs = (ArrayList<ProgrameObjectBeanP>) programBeans.getObjects();
                                ProgrameObjectBeanP mv = new ProgrameObjectBeanP();
                                mv.setName(getResources().getString(R.string.more_topic_str));
                                mv.setScore("");
                                programs.add(mv);
                                // The adapter is created only once and holds this list; the
                                // gallery is given it on each valid reply.
                                if (adapter == null) {
                                    adapter = new TopicAdapter(activityContext, programs);
                                }
                                gallery.setAdapter(adapter);
                            }
                        } else {
                            DebugLog.logInvalidResponse();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.logError();
                        dismissMessageDialog();
                        showVolleyError(error, activityContext);
                    }
                });

        // Timeout 5000 ms with 5 retries; Volley adds timeout times the multiplier after each
        // failure, so attempts wait 5 s, 10 s, 20 s and so on, six attempts at most.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1.0f));
        // The tag lets onDestroy cancel this request by the activity.
        request.setTag(this);
        RequestManager.getInstance();
        RequestManager.add(request);
        // Shown after the request is queued; both the success and error callbacks dismiss it.
        showMessageDialog(activityContext, R.string.str_data_loading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance();
        // Cancelling by this activity's tag stops callbacks from running on a destroyed screen;
        // one that answers while the screen is stopped still fills it for the return.
        RequestManager.getRequestQueue().cancelAll(this);
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up makes the collect text focusable and moves focus to it; down makes it unfocusable
        // again so focus returns to the gallery rather than stopping on it. Every key still goes
        // on to the base handler.
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
            collectText.setFocusable(true);
            collectText.setClickable(true);
            collectText.requestFocus();
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            collectText.setFocusable(false);
            collectText.setClickable(false);
            break;

        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On low memory the shared AppManager is asked to release what it holds.
        AppManager.getInstance().release();
    }
}
