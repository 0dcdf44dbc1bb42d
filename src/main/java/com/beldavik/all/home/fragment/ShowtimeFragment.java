/*
 * Shows five category tiles that each open a category from homeData. The fifth tile is gated by
 * the "adultPwdOnOff" preference. When it is on, an InputPasswordFragment dialog gets the stored
 * password and this fragment as its LockCallback, and the category opens only when the dialog
 * calls unlockChannelCallBack. When it is off, the tile just shows a toast. handleKey sends UP
 * from the top three tiles, and BACK, to the parent listener.
 */
package com.beldavik.all.home.fragment;

import app.ui.BaseVodFragment;
import app.ui.PrefsUtil;
import app.ui.AppHelper;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldavik.all.R;
import com.beldavik.all.home.view.PosterView;
import com.beldavik.childlock.fragment.InputPasswordFragment;
import com.beldavik.vod.VodData.VodHomeData;

/**
 * 专题分类Fragment
 */
public class ShowtimeFragment extends BaseVodFragment implements InputPasswordFragment.LockCallback{
    @BindView(R.id.post_movies_01)
    PosterView postMovies01;
    @BindView(R.id.post_movies_02)
    PosterView postMovies02;
    @BindView(R.id.post_movies_03)
    PosterView postMovies03;
    @BindView(R.id.post_movies_04)
    PosterView postMovies04;
    @BindView(R.id.post_movies_05)
    PosterView postMovies05;

    /**
     * One dialog is reused across clicks until a successful unlock clears it;
     * unlockChannelCallBack does nothing while it is null.
     */
    private InputPasswordFragment passwordDialog;
    private Unbinder unbinder;

    /**
     * Callers assign this public field directly; assigning it redraws nothing and it is read only
     * when a tile is clicked, unchecked.
     */
    public VodHomeData homeData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard and reset keep a repeated onDestroyView from reaching the generated unbind,
        // which throws on its second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {

    }

    /**
     * 返回父级（TabFragment）处理
     */
    private void returnToParent() {
        if (listener != null) {
            listener.onAction();
        }
    }

    // ========================================================================
    // 遥控器处理
    // ========================================================================

    /**
     * 返回 true 表示事件已消费，false 表示未消费
     */
    @Override
    public final boolean handleKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // UP leaves only from the first three tiles; from postMovies04 or postMovies05 it
            // returns false and leaves the event to the caller.
            case KeyEvent.KEYCODE_DPAD_UP:
                // 根据当前焦点位置判断是否已在顶部
                boolean focusTop = postMovies01.hasFocus() || postMovies02.hasFocus() ||
                        postMovies03.hasFocus();
                // 如果已经是顶部，向上移动 = 离开当前Fragment = 返回父级
                if (focusTop) {
                    returnToParent();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_BACK:  // 返回键
                returnToParent();
                return true;
        }
        return false;
    }

    @Override
    public final void requestInitialFocus() {
        if (postMovies01 != null) postMovies01.requestFocus();
    }

    /**
     * 处理海报点击事件
     */
    @OnClick({R.id.post_movies_01, R.id.post_movies_02, R.id.post_movies_03, R.id.post_movies_04, R.id.post_movies_05})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_movies_01://纪录片
                openCategory(homeData, "Documentaries", false);
                break;
            case R.id.post_movies_02://3D
                openCategory(homeData, "3D", false);
                break;
            case R.id.post_movies_03://动漫
                openCategory(homeData, "Anime", false);
                break;
            case R.id.post_movies_04://国内
                openCategory(homeData, "Nacional", false);
                break;
            case R.id.post_movies_05://成人
                // The switch defaults to false, so with no stored setting the adult category never
                // opens and only the toast is shown.
                if (PrefsUtil.getBoolean("adultPwdOnOff", false)) {
                    String adultPwd = PrefsUtil.getString("adultPwd");
                    if (passwordDialog == null) {
                        passwordDialog = new InputPasswordFragment();
                    }
                    // mode, expectedPassword and callback are set again on every click, so a
                    // reused dialog always carries the password currently stored.
                    passwordDialog.mode = "chUnlock";
                    passwordDialog.expectedPassword = adultPwd;
                    passwordDialog.callback = this;
                    passwordDialog.showDialog(getFragmentManager(), "dialog");
                } else {
                    AppHelper.showToast(getActivity(), getActivity().getResources().getString(R.string.adult_zones_tip));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void lockCallBack() {

    }

    @Override
    public void unLockCallBack() {

    }

    @Override
    public void unlockChannelCallBack() {
        // The null check means one dialog can open the category only once; dropping the reference
        // makes the next click build a new dialog. This is the only openCategory call here that
        // passes true.
        if (passwordDialog != null) {
            passwordDialog.closeDialog(true, false);
            passwordDialog = null;
            openCategory(homeData, "Adulto", true);
        }
    }
}
