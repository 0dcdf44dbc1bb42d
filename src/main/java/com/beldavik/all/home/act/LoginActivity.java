/*
 * Plays a bundled video at launch and shows a login fragment five seconds later. In parallel it
 * gets the channel category, either from a cached JSON string parsed with fastjson or from a
 * network fetch through CategoryFetcher. The category is turned into a ProgrameBean holding one
 * Programe for each subcategory of the item named "ChannelList". Login and data loading can finish
 * in either order, because each path sets its flag and then calls tryEnterHome. Only when every
 * flag agrees does that method start HomeActivity with the category and the bean as extras,
 * increment a stored entry counter and finish this activity.
 */
package com.beldavik.all.home.act;

import app.ui.ChannelCategoryListener;
import app.ui.CategoryFetcher;
import app.ui.ConfigCache;
import app.ui.LoginFragment;
import app.ui.PrefsUtil;
import app.ui.PromoFragment;
import app.ui.RequestManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.beldavik.all.R;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.model.bean.ProgrameBean;
import com.beldavik.brasiltv.model.c.CategoryCh;
import com.beldavik.brasiltv.model.c.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    private LoginFragment loginFragment;
    private PromoFragment splashFragment;
    private boolean loginSucceeded = false;
    private boolean promoFinished = false;
    private boolean channelsLoaded = false;
    /**
     * Both flags are set together once a non-null category has been converted. tryEnterHome checks
     * both of them.
     */
    boolean categoryReady = false, programeReady = false;
    private CategoryFetcher channelsTaskManager;

    /**
     * One-shot guard. It is cleared on the first successful entry, so a later call to tryEnterHome
     * cannot start HomeActivity a second time.
     */
    private boolean canEnterHome = true;

    ProgrameBean programeBean;
    /**
     * Filled only from the cached JSON. It stays null when the cached text fails to parse, and
     * that null sends onCreate to the network fetch instead.
     */
    CategoryCh cachedCategory = null;
    ArrayList<Programe> programeList = null;
    CategoryCh category;//频道分类

    VideoView videoView;

    /**
     * Swaps the login fragment for a promo fragment. When the promo reports success, onPromoDone
     * builds a fresh login fragment. The second transaction uses commitAllowingStateLoss, so it
     * does not throw if the activity state has already been saved.
     */
    private void onLoginClick(View view) {
        splashFragment = PromoFragment.newInstance();
        splashFragment.promoListener = this::onPromoDone;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(loginFragment);
        transaction.commit();
        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
        transaction1.replace(R.id.container, splashFragment, null);
        transaction1.commitAllowingStateLoss();
    }

    /**
     * A failed promo is ignored, and the promo fragment stays in the container.
     */
    private void onPromoDone(boolean success, String reason) {
        if (success) {
            showLoginFragment();
        }
    }

    /**
     * Only a successful login sets the flag. Entering home may still wait here until the category
     * data has arrived, and the data callback then calls tryEnterHome again.
     */
    private void onLoginResult(boolean success, String reason) {
        if (success) {
            loginSucceeded = true;
            tryEnterHome();
        }
    }

    final void tryEnterHome() {
        // Every condition must hold at once. For example, if login succeeds before the category
        // arrives, this call does nothing, and the later category callback completes the
        // transition.
        if (programeReady && categoryReady && loginSucceeded && !callbackTriggered && canEnterHome) {
            // The flag is cleared before startActivity, so the cached path and the network path
            // can never both launch HomeActivity.
            canEnterHome = false;
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, HomeActivity.class);
            //进入首页
            intent.putExtra("extra_category_list", category);
            intent.putExtra("extra_programe_list", programeBean);
            startActivity(intent);

            // The counter defaults to 0, so the first entry stores 1.
            int count = PrefsUtil.getInt("entry_cnt", 0);
            PrefsUtil.putInt("entry_cnt", ++count);

            // Finishing removes the login screen, so back from HomeActivity does not return here.
            finish();
        }
    }


    /**
     * 显示登陆页面，如果有自动播放视频的话
     * 则自动播放视频结束后，登录界面显示
     */
    final void showLoginFragment() {
        // A new LoginFragment is created on each call and wired to this activity's callbacks.
        // replace puts it in place of whatever the container shows, such as the promo fragment.
        // commitAllowingStateLoss lets the delayed runnable commit even after state has been
        // saved.
        loginFragment = LoginFragment.newInstance();
        loginFragment.listener = this::onLoginResult;
        loginFragment.testClickListener = this::onLoginClick;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, loginFragment, "login");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(null);
        // The video is addressed as an android.resource URI of this package, with a numeric
        // resource id.
        String frontAd = "android.resource://" + getPackageName() + "/2131558400";
        Uri uri = Uri.parse(frontAd);
        videoView.setVideoURI(uri);
        videoView.start();
        // After 5000 ms the playback is stopped and the login fragment is shown, whatever the
        // video's length. The isFinishing check keeps fragments from being committed into an
        // activity that tryEnterHome has already closed.
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    videoView.stopPlayback();
                }
                if (!isFinishing()) {
                    showLoginFragment();
                }
            }
        }, 5_000); // 5 秒


        ChannelCategoryListener categoryListener = new ChannelCategoryListener() {
            @Override
            public void onCategoryLoaded(CategoryCh category) {
                // A null category is ignored. Neither readiness flag is set, so home cannot be
                // entered through this call.
                if (category != null) {
                    categoryReady = true;
                    LoginActivity.this.category = category;//频道分类
                    programeBean = new ProgrameBean();
                    programeList = new ArrayList<>();// 组凑成EPG
                    // A category without an item list yields an empty list. The bean then holds no
                    // entries, but both flags are still set.
                    List<CategoryItem> categoryItemList = (category == null || category.getCategory() == null) ? new ArrayList<CategoryItem>() : category.getCategory();
                    for (CategoryItem categoryItem : categoryItemList
                    ) {
                        // Only the first item named "ChannelList" is used. Each of its subcategory
                        // strings becomes the sid of one Programe with a fixed host. For example,
                        // subcategories ["a", "b"] produce two Programe entries.
                        if (categoryItem.getName().equals("ChannelList")) {
                            List<String> subcategoryList = categoryItem.getSubcategory();
                            for (int i = 0; i < subcategoryList.size(); i++) {
                                Programe pro = new Programe();
                                pro.setSid(subcategoryList.get(i));
                                pro.setIp("ldxpp.com");
                                programeList.add(pro);
                            }
                            break;
                        }
                    }
                    programeBean.setmPros(programeList);
                    // programeReady is set only after the bean holds its list, so tryEnterHome
                    // never forwards a half-built bean.
                    programeReady = true;
                    tryEnterHome();
                }
            }

            @Override
            public void onEmpty() {

            }
        };
        RequestManager.getInstance();
        RequestQueue apiClient = RequestManager.getApiClient();
        channelsTaskManager = new CategoryFetcher(categoryListener, apiClient, "LoginActivity");
        if (channelsTaskManager == null) {
            throw new RuntimeException("ChannelsTaskManage no init");
        }

        // A cached category is used only if it exists and parses. In every other case the category
        // is fetched over the network, and a parse exception is just printed.
        if (ConfigCache.isCategoryCached()) {

            // 频道页面读取缓存
            String cachedJson = ConfigCache.load("category");
            try {
                cachedCategory = JSONObject.parseObject(cachedJson, CategoryCh.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cachedCategory != null) {
                // onCreate already runs on the UI thread, so runOnUiThread executes this block
                // right away. The conversion matches the listener's, applied to the cached copy.
                // At this point login has not succeeded, so tryEnterHome only records readiness.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        category = cachedCategory;
                        categoryReady = true;
                        programeBean = new ProgrameBean();
                        programeList = new ArrayList<>();// 组凑成EPG
                        List<CategoryItem> categoryItemList = (cachedCategory == null || cachedCategory.getCategory() == null) ? new ArrayList<CategoryItem>() : cachedCategory.getCategory();
                        for (CategoryItem categoryItem : categoryItemList
                        ) {
                            if (categoryItem.getName().equals("ChannelList")) {
                                List<String> subcategoryList = categoryItem.getSubcategory();
                                for (int i = 0; i < subcategoryList.size(); i++) {
                                    Programe pro = new Programe();
                                    pro.setSid(subcategoryList.get(i));
                                    pro.setIp("ldxpp.com");
                                    programeList.add(pro);
                                }
                                break;
                            }
                        }
                        programeBean.setmPros(programeList);
                        programeReady = true;
                        tryEnterHome();
                    }
                });
            } else {
                channelsTaskManager.fetchCategory();
            }
        } else {
            channelsTaskManager.fetchCategory();
        }

    }


    @Override
    public void onStop() {
        super.onStop();

        Log.w("LoginActivity", "onStop:");
    }

}
