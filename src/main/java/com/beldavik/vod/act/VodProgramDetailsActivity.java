/*
 * Shows the details page of one on-demand program on a remote-driven screen, with an embedded
 * player fragment, an episode picker and a horizontal row of related programs. The program comes
 * either serialized in the intent, when opened from the collection, or from a POST to the relate
 * endpoint, whose first result is the program and whose other results are the related row. Both
 * paths call bindProgramInfo and then initPlayer, in that order. The fields isPlayerFullScreen,
 * hasEpisodes, hasRelatedPrograms and playIndex are shared state: ClickListener enters full
 * screen, exitFullScreen leaves it, and onKeyDown routes remote keys to the fragment only while
 * full screen. The resume episode is read from the local album store on bind, on resume and when
 * the page becomes focusable again.
 */
package com.beldavik.vod.act;

import app.ui.AlbumRepository;
import app.ui.ApiUrls;
import app.ui.ConfirmDialog2;
import app.ui.Codec;
import app.ui.DebugLog;
import app.ui.GsonRequest2;
import app.ui.ReportBuilder;
import app.ui.RequestManager;
import app.ui.SpacingDecoration;
import app.ui.AppHelper;
import app.ui.TypeToken;
import app.ui.VodAdapter;
import app.ui.VodPlayFragment;
import app.ui.ViewUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldavik.all.R;
import com.beldavik.vod.Bean.AppResult;
import com.beldavik.vod.Bean.ProgrameBeanP;
import com.beldavik.vod.Bean.ProgrameObjectBeanP;
import com.beldavik.vod.db.Album;
import com.beldavik.vod.views.AutoFocusedTextView;
import com.beldavik.vod.views.EpisodesView;
import com.beldavik.vod.views.LoadingView;
import com.beldavik.vod.views.RecyclerViewTV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONArray;

public class VodProgramDetailsActivity extends BaseActivity implements VodAdapter.VodListener, VodPlayFragment.PlayerCallback {
    final String TAG = getClass().getSimpleName();
    VodPlayFragment playerFragment;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent, so the
     * empty default holds only until then.
     */
    private String category = "";
    private String programMd5 = "";
    /**
     * Either this flag or isCollect being set hides the collection button in
     * updateCollectionButton.
     */
    private boolean isAdult;
    /**
     * True when the page was opened from the collection: the program is read from the intent and
     * no server request is made.
     */
    private boolean isCollect;
    /**
     * Set by layoutEpisodes when the stream list has more than one entry; setPageFocusable and
     * exitFullScreen touch the episode view only when it is true.
     */
    private boolean hasEpisodes;
    /**
     * True only when the relate response held more than one object. It decides whether the related
     * row or the no-related tip is shown, and the episode view's down-key callback returns its
     * negation.
     */
    boolean hasRelatedPrograms;
    /**
     * Forwarded to each related page opened from here; on the collection path it is the only entry
     * of ips.
     */
    private String playIp = "";
    /**
     * Local album store, used here with type 2 for the resume record and type 3 for collection
     * entries.
     */
    private AlbumRepository albumDao = new AlbumRepository();
    /**
     * Set before bindProgramInfo runs; bindProgramInfo, layoutEpisodes and the collection click
     * read it without a null check.
     */
    ProgrameObjectBeanP program;
    /**
     * initPlayer casts this to ArrayList for the bundle, so it must hold an ArrayList or null.
     */
    List<String> ips;

    VodAdapter relatedAdapter;
    /**
     * Episode index the player starts from; 0 when no resume record exists for the program.
     */
    private int playIndex;

    /**
     * Set by ClickListener when the player is enlarged and cleared by exitFullScreen; both check
     * it first, so a repeated enter or exit does nothing.
     */
    boolean isPlayerFullScreen;
    /**
     * The layout params flPlayer had just before entering full screen, put back by exitFullScreen.
     */
    RelativeLayout.LayoutParams savedPlayerLayoutParams;
    ClickListener clickListener = new ClickListener();
    KeyListener keyListener = new KeyListener();
    @BindView(2131493075) RelativeLayout mTopLayout;
    @BindView(R.id.activity_vod_category_loading_view) LoadingView mLoadingView;
    @BindView(R.id.fl_player) FrameLayout flPlayer;
    @BindView(2131493055) LinearLayout mInfoLayout;
    @BindView(2131493101) FrameLayout mPlayerFocus;

    @BindView(2131493184) AutoFocusedTextView tvDetailFilmname;
    @BindView(2131493188) AutoFocusedTextView tvDetailsActors;
    @BindView(2131493190) AutoFocusedTextView tvDetailsDirector;
    @BindView(2131493194) AutoFocusedTextView tvDetailsType;
    @BindView(2131493186) AutoFocusedTextView tvDetailScore;
    @BindView(2131493192) AutoFocusedTextView tvDetailsRate;
    @BindView(2131493189) AutoFocusedTextView tvDetailsCountory;
    @BindView(2131493191) AutoFocusedTextView tvDetailsPlayTime;
    @BindView(2131493193) TextView tvDetailsSynopsis;
    @BindView(R.id.btn_vod_detail_more) Button btnVodDetailMore;
    @BindView(2131493051) EpisodesView mEpisodesView;
    @BindView(2131493060) RatingBar mRatingBar;
    @BindView(2131493185) TextView tvDetailFullscreen;
    @BindView(2131493182) TextView tvDetailCollection;
    @BindView(2131493187) TextView tvDetailSubtitle;
    @BindView(2131493062) TextView mRelatedTitle;
    @BindView(2131493061) RecyclerViewTV mRelatedRecy;
    @BindView(2131493032) LinearLayout linerMore;
    @BindView(2131493058) TextView mNoRelatedTip;


    /**
     * Tabs, carriage returns and newlines are deleted, not replaced by spaces, so "a\nb" becomes
     * "ab"; null yields the empty string.
     */
    public static String removeLineBreaks(String s) {
        return s != null ? Pattern.compile("\t|\r|\n").matcher(s).replaceAll("") : "";
    }

    /**
     * Both null and "" count as empty and get the default text.
     */
    private static void setTextOrDefault(TextView textView, String text, String defaultText) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(defaultText);
        }
    }

    /**
     * The check reads this.program while the text and rating read the parameter; the only caller
     * passes the same object. A score of "0.0" or null hides both the text and the bar. The bar
     * gets half the score, so "8.4" gives 4.2. A score that does not parse as a float still shows
     * as text and leaves the bar's rating unchanged.
     */
    private void setScore(ProgrameObjectBeanP program, TextView tvScore) {
        if(this.program.getScore() != null && !this.program.getScore().equals("0.0")) {
            tvScore.setVisibility(View.VISIBLE);
            mRatingBar.setVisibility(View.VISIBLE);
            SpannableString textSpan = ViewUtil.scoreText(this.activityContext, String.valueOf(program.getScore()), R.style.play_score_large, R.style.play_score_small);
            tvScore.setText(textSpan, TextView.BufferType.SPANNABLE);
            try {
                mRatingBar.setRating(Float.parseFloat(program.getScore()) / 2.0F);
            } catch(NumberFormatException ignored) {

            }
        } else {
            tvScore.setVisibility(View.GONE);
            mRatingBar.setVisibility(View.GONE);
        }
    }

    /**
     * A null program or an empty description shows the unknown-info string; otherwise the
     * description is shown with line breaks removed.
     */
    private void setSynopsis(ProgrameObjectBeanP program, TextView synopsisTextView) {
        if (program == null || TextUtils.isEmpty(program.getDescription())) {
            synopsisTextView.setText(getString(R.string.unkownInfo));
        } else {
            synopsisTextView.setText(removeLineBreaks(program.getDescription()));
        }
    }

    /**
     * Looks up the type-2 album record by the program's md5; its record number is the episode to
     * resume. With no record the index falls back to 0, but the episode view keeps whatever index
     * it last showed. Programs without a stream list are skipped.
     */
    private void updatePlayIndex() {
        if(this.program == null || this.program.getStream() == null) return;
        Album album = this.albumDao.findAlbum(this.program.getMd5(), 2);
        if(album != null) {
            this.playIndex = album.getRecordNum();
            this.mEpisodesView.setPlayIndex(this.playIndex);
        } else {
            this.playIndex = 0;
        }

    }


    /**
     * The fragment is created and attached at most once. The arguments carry the resume index
     * computed by updatePlayIndex, so that must run first, as bindProgramInfo does. A program with
     * no stream keeps no fragment: it only shows a toast and returns early, leaving the
     * full-screen button as it was.
     */
    final void initPlayer() {
        if(this.playerFragment == null) {
            this.playerFragment = new VodPlayFragment();
            // The callback is set before the fragment is attached, so exitFullScreen and
            // onPlaybackComplete can reach this activity.
            this.playerFragment.playerCallback = this;
            if(this.program != null && this.program.getStream() != null) {
                Bundle bundle = new Bundle();
                // The server list, category, program, resume index and adult flag travel to the
                // fragment only as arguments; they are read once, when the fragment is created.
                bundle.putStringArrayList("extra_play_ip", (ArrayList) this.ips);
                bundle.putString("extra_vod_category", this.category);
                bundle.putSerializable("extra_vod_program", this.program);
                bundle.putInt("extra_video_play_index", this.playIndex);
                bundle.putBoolean("extra_is_adult", this.isAdult);
                this.playerFragment.setArguments(bundle);
                // The commit is asynchronous, so the fragment's views, such as surfaceView, may
                // not exist yet when this returns.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_player, this.playerFragment).commit();
            } else {
                AppHelper.showToast(this, this.getResources().getString(R.string.source_hint));
                this.playerFragment = null;
                return;
            }
        }

        // Runs on every call that has a fragment, including later ones, clearing the frame's
        // background and enabling the full-screen button.
        this.flPlayer.setBackgroundDrawable(null);
        this.tvDetailFullscreen.setEnabled(true);
    }


    /**
     * Fills the text fields, then lays out the synopsis, update status and episodes.
     * updatePlayIndex runs after layoutEpisodes so the episode view already has its data when the
     * index is set, and callers run initPlayer after this so the index is in the fragment
     * arguments. setupSynopsisCollapse follows setSynopsis so its layout listener sees the full
     * text.
     */
    final void bindProgramInfo() {
        // 基本信息设置（判空处理）
        setTextOrDefault(tvDetailFilmname, program.getName(), getString(R.string.unkownInfo));
        setTextOrDefault(tvDetailsDirector, program.getDirector(), getString(R.string.unkownInfo));
        setTextOrDefault(tvDetailsActors, program.getActor(), getString(R.string.unkownInfo));
        setTextOrDefault(tvDetailsType, program.getClassify(), getString(R.string.unkownInfo));

        setScore(program, tvDetailScore);

        setTextOrDefault(tvDetailsCountory, program.getArea(), getString(R.string.unkownInfo));
        setTextOrDefault(tvDetailsPlayTime, program.getReleaseTime(), getString(R.string.unkownInfo));

        // 简介处理
        setSynopsis(program, tvDetailsSynopsis);
        
        setupSynopsisCollapse();
        updateUpdateStatus();
        layoutEpisodes();
        updatePlayIndex();
        updateCollectionButton();
    }

    private void layoutEpisodes() {
        // Several streams mean a series with an episode picker; one stream or none means a single
        // video.
        if(this.program.getStream() != null && this.program.getStream().size() > 1) {
            this.hasEpisodes = true;
            this.tvDetailFullscreen.setVisibility(View.VISIBLE);
            this.mEpisodesView.setVisibility(View.VISIBLE);
            this.tvDetailCollection.setVisibility(View.VISIBLE);
            if(this.program != null && this.program.getStream() != null) {
                DebugLog.d();
                // The episode view is filled with the whole stream list; its item callbacks are
                // wired in onCreate.
                this.mEpisodesView.setDatas(this.program.getStream(), true);
            }
        } else {
            // With no episode row, the player frame, info block and related title are moved by
            // fixed top margins, converted from AutoSize mm units to pixels.
            this.hasEpisodes = false;
            RelativeLayout.LayoutParams params;
            params = (RelativeLayout.LayoutParams) this.flPlayer.getLayoutParams();
            params.topMargin =  AutoSizeUtils.mm2px(this.activityContext, 100.0F);
            this.flPlayer.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) this.mInfoLayout.getLayoutParams();
            params.topMargin = AutoSizeUtils.mm2px(this.activityContext, 100.0F);
            this.mInfoLayout.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) this.mRelatedTitle.getLayoutParams();
            params.topMargin =  AutoSizeUtils.mm2px(this.activityContext, 74.0F);
            this.mRelatedTitle.setLayoutParams(params);

            this.tvDetailFullscreen.setVisibility(View.VISIBLE);
            this.mEpisodesView.setVisibility(View.GONE);
            this.tvDetailCollection.setVisibility(View.VISIBLE);
        }

        // Both layouts start with focus on the full-screen button.
        this.tvDetailFullscreen.requestFocus();

    }

    /**
     * Nothing is shown for the "Movies" category. When current equals total, the text is cleared.
     * Otherwise the current number gets a zero pad below 10: "7" becomes update_set + "07", while
     * "12" stays "12". When the default locale language is Portuguese, the date string is
     * appended. An empty current number leaves the text unchanged, and a non-numeric one makes
     * parseInt throw.
     */
    private void updateUpdateStatus() {
        if(!"Movies".equals(this.category)) {
            if(this.program != null && !TextUtils.isEmpty(this.program.getCurrent_num()) && !TextUtils.isEmpty(this.program.getTotal_num()) && Integer.parseInt(this.program.getCurrent_num()) == Integer.parseInt(this.program.getTotal_num())) {
                this.tvDetailsRate.setText("");
            } else if(this.program != null && !TextUtils.isEmpty(this.program.getCurrent_num()) && Integer.parseInt(this.program.getCurrent_num()) < 10) {
                // The pad is a literal "0" prefix, so it applies only while the number has one
                // digit.
                StringBuilder builder = (new StringBuilder()).append(this.getString(R.string.update_set)).append("0").append(this.program.getCurrent_num());
                String nodate = "";
                if(Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) {
                    nodate = this.getString(R.string.date);
                }

                this.tvDetailsRate.setText(builder.append(nodate).toString());
            } else if(this.program != null && !TextUtils.isEmpty(this.program.getCurrent_num()) && Integer.parseInt(this.program.getCurrent_num()) >= 10) {
                StringBuilder builder = (new StringBuilder()).append(this.getString(R.string.update_set)).append(this.program.getCurrent_num());
                String nodate = "";
                if(Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) {
                    nodate = this.getString(R.string.date);
                }

                this.tvDetailsRate.setText(builder.append(nodate).toString());
            }
        }

    }

    /**
     * Adult pages and pages opened from the collection never show the button. Otherwise the label
     * reflects whether the md5 is already collected. A null md5 leaves the button as
     * layoutEpisodes set it, which is visible.
     */
    private void updateCollectionButton() {
        if(!this.isAdult && !this.isCollect) {
            if(this.programMd5 != null) {
                this.tvDetailCollection.setVisibility(View.VISIBLE);
                if(this.albumDao.isCollected(this.programMd5)) {
                    this.tvDetailCollection.setText(this.getString(R.string.remove_from_favorite));
                } else {
                    this.tvDetailCollection.setText(this.getString(R.string.detail_collect));
                }
            }
        } else {
            this.tvDetailCollection.setVisibility(View.GONE);
        }

    }

    private void setupSynopsisCollapse() {
        this.tvDetailsSynopsis.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first; otherwise the setText below would trigger
                // another layout pass and shorten the text again.
                VodProgramDetailsActivity.this.tvDetailsSynopsis.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Layout layout = VodProgramDetailsActivity.this.tvDetailsSynopsis.getLayout();
                int lineCounts = VodProgramDetailsActivity.this.tvDetailsSynopsis.getLayout().getLineCount();
                StringBuilder builder = new StringBuilder();
                String text = layout.getText().toString();
                if(lineCounts < 4) {
                    VodProgramDetailsActivity.this.btnVodDetailMore.setVisibility(View.GONE);
                } else {
                    VodProgramDetailsActivity.this.btnVodDetailMore.setVisibility(View.VISIBLE);

                    // keep the first two lines and a shortened third line
                    for(int i = 0; i < lineCounts; ++i) {
                        int lineStart = layout.getLineStart(i);
                        int lineEnd = layout.getLineEnd(i);
                        if(i != 2) {
                            builder.append(text.substring(lineStart, lineEnd));
                        } else {
                            if(lineEnd - lineStart > 8) {
                                builder.append(text.substring(lineStart, lineEnd - 8));
                                builder.append("... ");
                            }
                            break;
                        }
                    }

                    VodProgramDetailsActivity.this.tvDetailsSynopsis.setText(builder.toString());
                }
            }
        });
    }


    @Override
    public final void onItemFocused(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Called with false on entering full screen, so no page control behind the player can take
     * remote focus, and with true on exit. The related row or the no-related tip is toggled
     * depending on hasRelatedPrograms. When episodes exist, the resume index is read again.
     */
    final void setPageFocusable(boolean focusable) {
        this.tvDetailFullscreen.setFocusable(focusable);
        this.tvDetailCollection.setFocusable(focusable);
        this.tvDetailSubtitle.setFocusable(focusable);
        this.btnVodDetailMore.setFocusable(focusable);
        int visibility = focusable ? View.VISIBLE : View.GONE;
        this.mRelatedTitle.setVisibility(visibility);
        if(hasRelatedPrograms) {
            this.mRelatedRecy.setVisibility(visibility);
        } else {
            mNoRelatedTip.setVisibility(visibility);
        }
        if(this.hasEpisodes) {
            this.mEpisodesView.setVisibility(visibility);
            this.updatePlayIndex();
        }
    }

    /**
     * Moves focus up from the related row. It goes to the episode view's focused part if there is
     * one, else to the group item at selectedGroup, if that view is currently laid out. With no
     * episode view, focus goes to the full-screen button.
     */
    @Override
    public final void onReachBottom() {
        if(this.mEpisodesView.getVisibility() == View.VISIBLE) {
            EpisodesView viewHolder = this.mEpisodesView;
            if (viewHolder.focusedPartView != null) {
                viewHolder.focusedPartView.requestFocus();
            } else {
                View view = viewHolder.partListRv.getLayoutManager().findViewByPosition(viewHolder.selectedGroup);
                if (view != null) {
                    view.requestFocus();
                }
            }
        } else {
            this.tvDetailFullscreen.requestFocus();
        }
    }

    @Override
    public final void onItemClicked(int position) {
        // The bounds check ignores positions past the adapter's list, and a null list.
        if (this.relatedAdapter.vodList != null && position < this.relatedAdapter.vodList.size()) {
            // Opens a fresh details page for the related program. The adult and collect flags are
            // cleared, so that page requests its data from the server. This page finishes
            // afterwards, so the back stack does not grow with each related hop.
            Intent intent = new Intent(this.activityContext, VodProgramDetailsActivity.class);
            intent.putExtra("extra_play_ip", this.playIp);
            intent.putExtra("extra_program_md5", this.relatedAdapter.vodList.get(position).getMd5());
            intent.putExtra("extra_vod_category", this.category);
            intent.putExtra("extra_is_adult", false);
            intent.putExtra("extra_is_collect", false);
            this.startActivity(intent);
            DebugLog.d();
            this.finish();
        }
    }

    /**
     * The last episode in the play order has ended: the page leaves full screen.
     */
    @Override
    public final void onPlaybackComplete() {
        exitFullScreen();
    }

    /**
     * Acts only when in full screen with a fragment. It restores the saved frame params and sizes
     * the surface to 800 by 450 AutoSize mm units, centered (gravity 17 is Gravity.CENTER). It
     * then brings back the page controls and copies the fragment's current episode into playIndex,
     * so the picker highlights the episode played in full screen.
     */
    @Override
    public final void exitFullScreen() {
        new StringBuilder("exitLiveFullScreen isPlayerFullScreen: ").append(this.isPlayerFullScreen);
        DebugLog.d();
        if(this.isPlayerFullScreen && this.playerFragment != null) {
            this.isPlayerFullScreen = false;
            int width = AutoSizeUtils.mm2px(this, 800.0F);
            int height = AutoSizeUtils.mm2px(this, 450.0F);
            this.flPlayer.setLayoutParams( this.savedPlayerLayoutParams);
            if(this.playerFragment.surfaceView != null) {
                this.playerFragment.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(width, height, 17));
            }

            this.playerFragment.setFullScreen(false);
            this.setPageFocusable(true);
            if(this.hasEpisodes) {
                this.playIndex = this.playerFragment.currentIndex;
                this.mEpisodesView.setPlayIndex(this.playIndex);
            }

            this.tvDetailFullscreen.requestFocus();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_TAB ? true : super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_program_detail);
        // Views must be bound before any of the setup below touches them.
        ButterKnife.bind(this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, a single row of related posters spaced
        // by SpacingDecoration.
        this.mRelatedRecy.setLayoutManager(new LinearLayoutManager(this.activityContext, 0, false));
        this.mRelatedRecy.addItemDecoration(new SpacingDecoration(20));
        this.mRelatedRecy.setFocusable(false);
        this.mRelatedRecy.setNestedScrollingEnabled(false);
        this.relatedAdapter = new VodAdapter(this.activityContext);
        this.relatedAdapter.largePoster = true;
        this.mRelatedRecy.setAdapter(this.relatedAdapter);
        this.relatedAdapter.listener = this;
        this.mEpisodesView.setOnClickListener(this.clickListener);
        this.tvDetailFullscreen.setOnClickListener(this.clickListener);
        this.tvDetailCollection.setOnClickListener(this.clickListener);
        this.tvDetailSubtitle.setOnClickListener(this.clickListener);
        this.btnVodDetailMore.setOnClickListener(this.clickListener);
        this.tvDetailFullscreen.setOnKeyListener(this.keyListener);
        this.tvDetailCollection.setOnKeyListener(this.keyListener);
        this.tvDetailSubtitle.setOnKeyListener(this.keyListener);
        this.mEpisodesView.setOnItemClickListener(new EpisodesView.OnItemClickListener() {
            // Selecting an episode switches the running player, if one exists, and always moves
            // the highlight, even with no player.
            public final void onEpisodeSelected(int index) {
                if(VodProgramDetailsActivity.this.playerFragment != null) {
                    VodProgramDetailsActivity.this.playerFragment.switchEpisode(index);
                }

                VodProgramDetailsActivity.this.mEpisodesView.setPlayIndex(index);
            }

            public final void onPartClicked(View view, int groupPosition) {
                VodProgramDetailsActivity.this.mEpisodesView.setClickPartData(view, groupPosition);
            }
        });
        this.mEpisodesView.setOnItemKeyListener(new EpisodesView.OnItemKeyListener() {
            // Returns true when there are no related programs.
            public final boolean onDownKey() {
                return !VodProgramDetailsActivity.this.hasRelatedPrograms;
            }
        });
        this.flPlayer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // The focus frame around the small player is shown only outside full screen; in full
            // screen, focus changes leave it as it is.
            public final void onFocusChange(View view, boolean hasFocus) {
                if(!VodProgramDetailsActivity.this.isPlayerFullScreen) {
                    if(hasFocus) {
                        VodProgramDetailsActivity.this.mPlayerFocus.setVisibility(View.VISIBLE);
                    } else {
                        VodProgramDetailsActivity.this.mPlayerFocus.setVisibility(View.GONE);
                    }
                }

            }
        });
        this.flPlayer.setOnClickListener(this.clickListener);
        Intent intent = this.getIntent();
        // These extras choose the path below: collect flag first, then a non-empty md5; with
        // neither, nothing loads.
        this.playIp = intent.getStringExtra("extra_play_ip");
        this.programMd5 = intent.getStringExtra("extra_program_md5");
        this.category = intent.getStringExtra("extra_vod_category");
        this.isAdult = intent.getBooleanExtra("extra_is_adult", false);
        this.isCollect = intent.getBooleanExtra("extra_is_collect", false);
        // Opened from the collection, the program comes serialized in the intent, no related
        // request is made, and the no-related tip shows. The one server is the play ip of the
        // intent.
        if(this.isCollect) {
            this.ips = new ArrayList<>();
            if(!TextUtils.isEmpty(this.playIp)) {
                this.ips.add(this.playIp);
            }
            this.hasRelatedPrograms = false;
            this.mNoRelatedTip.setVisibility(View.VISIBLE);
            this.program = (ProgrameObjectBeanP)intent.getSerializableExtra("extra_vod_program");
            if(this.program != null) {
                this.bindProgramInfo();
                this.initPlayer();
            }
        } else if(!TextUtils.isEmpty(this.programMd5)) {
            // The request body is the category and md5 record, encoded with Codec and wrapped
            // by buildDataRecord. The response data is decoded with the same codec before parsing.
            String jsonString = ReportBuilder.buildCategoryMd5Record(this.category, this.programMd5).toString();
            jsonString = Codec.encode(jsonString);
            // The relate endpoint sits under the HTTPS base URL; Locale.US keeps the formatting
            // independent of the device locale.
            String url =String.format(Locale.US,"%s/index.php/movie/S905x/relate", ApiUrls.getHttpsBaseUrl());

            JSONArray jsonArray = ReportBuilder.buildDataRecord(jsonString);
            GsonRequest2<AppResult> request = new GsonRequest2(
                    (new TypeToken<AppResult>(){}).type, url,
                    jsonArray,
                    new Response.Listener<AppResult>() {
                        public final void onResponse(AppResult response) {
                            VodProgramDetailsActivity.this.mLoadingView.setVisibility(View.GONE);
                            // An empty or missing data field only hides the loader; the page stays
                            // without program data.
                            if(response != null && !TextUtils.isEmpty(response.getData())) {
                                String responseJson = response.getData();
                                responseJson = Codec.decode(responseJson);
                                ProgrameBeanP programsBean = JSON.parseObject(responseJson, ProgrameBeanP.class);
                                if (programsBean != null && programsBean.getObjects() != null && programsBean.getObjects().size() > 0) {
                                    // The server list from the response replaces ips before
                                    // initPlayer copies it into the fragment arguments.
                                    VodProgramDetailsActivity.this.ips = programsBean.getIps();
                                    ArrayList<ProgrameObjectBeanP> temprograms = (ArrayList<ProgrameObjectBeanP>) programsBean.getObjects();
                                    VodProgramDetailsActivity.this.program = temprograms.get(0);
                                    if (VodProgramDetailsActivity.this.program != null) {
                                        VodProgramDetailsActivity.this.bindProgramInfo();
                                        VodProgramDetailsActivity.this.initPlayer();
                                    }

                                    // The first object is the program itself. Removing it leaves
                                    // only related programs, so adapter positions line up with
                                    // what onItemClicked reads.
                                    if (temprograms.size() > 1) {
                                        temprograms.remove(0);
                                        VodProgramDetailsActivity.this.relatedAdapter.setVodList(temprograms);
                                        VodProgramDetailsActivity.this.hasRelatedPrograms = true;
                                    } else {
                                        VodProgramDetailsActivity.this.hasRelatedPrograms = false;
                                        VodProgramDetailsActivity.this.mNoRelatedTip.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                // A failed request hides the loader and shows the Volley error; no retry beyond
                // the policy below is made.
                public final void onErrorResponse(VolleyError error) {
                    String tag = VodProgramDetailsActivity.this.TAG;
                    DebugLog.e();
                    VodProgramDetailsActivity.this.mLoadingView.setVisibility(View.GONE);
                    VodProgramDetailsActivity.showVolleyError(error, VodProgramDetailsActivity.this.activityContext);
                }
            });
            // 5000 ms initial timeout, up to 5 retries, backoff multiplier 1.0, so each retry
            // waits the same time.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1.0F));
            // Tagged with the activity so onStop can cancel it with cancelAll(this).
            request.setTag(this);
            RequestManager.getInstance();
            RequestManager.addRequest(request);
            this.mLoadingView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Keys for the full-screen player; a consumed key is not passed on.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.d();
        // Remote keys are handled here only while the player is full screen; otherwise they go
        // straight to the back-key check below.
        if(this.playerFragment != null && this.isPlayerFullScreen) {
            VodPlayFragment fragment = this.playerFragment;
            DebugLog.d();
            boolean consume = false;
            switch(keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Auto-repeated presses are ignored. Each press closes one layer: first the
                    // bottom bar (with its episode list), then the settings menu, and only then
                    // full screen, through the callback.
                    if(event.getRepeatCount() == 0) {
                        if(fragment.playBarLayout.getBottomLayout().getVisibility() == View.VISIBLE) {
                            if(fragment.playBarLayout.getBottomLayout().isEpisodesVisible()) {
                                fragment.playBarLayout.getBottomLayout().setEpisodesViewGone();
                            }

                            fragment.playBarLayout.getBottomLayout().setVisibility(View.GONE);
                        } else if(fragment.menuSettingLayout.getVisibility() == View.VISIBLE) {
                            fragment.menuSettingLayout.setVisibility(View.GONE);
                        } else {
                            fragment.hideAllPanels();
                            if(fragment.playerCallback != null) {
                                fragment.playerCallback.exitFullScreen();
                            }
                        }
                        consume = true;
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                    if(event.getRepeatCount() == 0) {
                        fragment.toggleMenu();
                        consume = true;
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    // Volume keys are left unconsumed so the system handles them.
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // With the menu open, left and right are not touched here. A hidden bar is
                    // shown without auto-hide and the seek bar is focused, consuming the key. A
                    // visible bar only restarts its hide timer and lets the key pass on.
                    if(fragment.menuSettingLayout.getVisibility() != View.VISIBLE) {
                        StringBuilder builder = (new StringBuilder()).append("LEFT/RIGHT isPause=");
                        builder.append(fragment.isPaused);
                        DebugLog.d();
                        if(fragment.playBarLayout.getBottomLayout().getVisibility() != View.VISIBLE) {
                            fragment.playBarLayout.getBottomLayout().setVisibility(View.VISIBLE);
                            fragment.playBarLayout.getBottomLayout().setEpisodesViewGone();
                            fragment.playBarLayout.getBottomLayout().setAutoHide(false);
                            fragment.focusSeekBar();
                            consume = true;
                        } else {
                            fragment.playBarLayout.getBottomLayout().resetHideTimer();
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_TAB:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if(event.getRepeatCount() == 0) {
                        // While paused, up or down calls setAds and consumes the key. With no menu
                        // and no episode list, the bar is shown and the key passes on; otherwise
                        // the key is consumed.
                        if(fragment.isPaused) {
                            fragment.playBarLayout.setAds();
                            consume = true;
                        } else if(fragment.menuSettingLayout.getVisibility() != View.VISIBLE && !fragment.playBarLayout.getBottomLayout().isEpisodesVisible()) {
                            fragment.playBarLayout.getBottomLayout().setVisibility(View.VISIBLE);
                        } else {
                            consume = true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if(event.getRepeatCount() == 0) {
                        if(fragment.isPaused) {
                            fragment.playBarLayout.setAds();
                            consume = true;
                        } else if(fragment.menuSettingLayout.getVisibility() != View.VISIBLE && !fragment.playBarLayout.getBottomLayout().isEpisodesVisible()) {
                            fragment.playBarLayout.getBottomLayout().setVisibility(View.VISIBLE);
                        } else {
                            consume = true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // The press is handled only on the first repeat, outside seven playBarLayout
                    // states, and with a media player present. The branch is chosen by isPaused
                    // and the media player's isPlaying.
                    if(event.getRepeatCount() == 0 &&
                            fragment.playBarLayout.getState() != 7 &&
                            fragment.playBarLayout.getState() != 6 &&
                            fragment.playBarLayout.getState() != 4 &&
                            fragment.playBarLayout.getState() != 0 &&
                            fragment.playBarLayout.getState() != -1 &&
                            fragment.playBarLayout.getState() != -2 &&
                            fragment.playBarLayout.getState() != -3 &&
                            fragment.player != null &&
                            fragment.player.mediaPlayer != null) {
                        if(!fragment.isPaused && fragment.player.mediaPlayer.isPlaying()) {
                            fragment.resumePlayback();
                            if(fragment.playBarLayout.getBottomLayout().getVisibility() != View.VISIBLE &&
                                    !fragment.playBarLayout.getBottomLayout().isEpisodesVisible()) {
                                fragment.playBarLayout.getBottomLayout().setVisibility(View.VISIBLE);
                                fragment.focusSeekBar();
                            } else {
                                fragment.playBarLayout.getBottomLayout().resetHideTimer();
                            }
                        } else {
                            fragment.pausePlayback();
                        }
                    }
                    break;
                default:
                    // Any other first press closes the menu and shows the bottom bar, leaving the
                    // key unconsumed.
                    if(event.getRepeatCount() == 0) {
                        if(fragment.menuSettingLayout.getVisibility() == View.VISIBLE) {
                            fragment.menuSettingLayout.setVisibility(View.GONE);
                        }

                        fragment.playBarLayout.getBottomLayout().setVisibility(View.VISIBLE);
                    }
                    break;
            }

            if(consume) {
                return true;
            }
        }

        // A back key that reaches here finishes the page. That covers back outside full screen and
        // an auto-repeated back inside it.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.updatePlayIndex();
    }

    @Override
    public void onStop() {
        super.onStop();
        RequestManager.getInstance();
        // Drops the relate request tagged in onCreate, so its listeners do not run after the page
        // stops.
        RequestManager.getRequestQueue().cancelAll(this);
        this.mLoadingView.setVisibility(View.GONE);
    }

    /**
     * One listener serves the player frame and the full-screen, collection, subtitle and more
     * buttons, telling them apart by view id.
     */
    final class ClickListener implements View.OnClickListener {
        ClickListener() {
        }

        @Override
        public final void onClick(View v) {
            if(v.getId() != R.id.tv_detail_fullscreen && v.getId() != R.id.fl_player) {
                if(v.getId() == R.id.tv_detail_collection) {
                    if(VodProgramDetailsActivity.this.programMd5 != null) {
                        if(VodProgramDetailsActivity.this.albumDao.isCollected(VodProgramDetailsActivity.this.programMd5)) {
                            // Removal and insertion both use album type 3, the type that
                            // isCollected checks against the same md5.
                            VodProgramDetailsActivity.this.albumDao.deleteAlbum(VodProgramDetailsActivity.this.programMd5, 3);
                            VodProgramDetailsActivity.this.tvDetailCollection.setText(VodProgramDetailsActivity.this.activityContext.getString(R.string.detail_collect));
                            AppHelper.showToast(VodProgramDetailsActivity.this.activityContext, VodProgramDetailsActivity.this.activityContext.getResources().getString(R.string.detail_no_collect_success_hint));
                        } else {
                            Album newAlbum = new Album();
                            newAlbum.setTypeId(3);
                            newAlbum.setCategory(VodProgramDetailsActivity.this.category);
                            newAlbum.setName(VodProgramDetailsActivity.this.program.getName());
                            // The save time is formatted as "yyyy-MM-dd HH:mm" in Locale.US, so
                            // the digits do not vary with the device locale.
                            newAlbum.setTime((new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)).format(new Date()));
                            newAlbum.setProgramMd5(VodProgramDetailsActivity.this.programMd5);
                            newAlbum.setPosterUrl(VodProgramDetailsActivity.this.program.getImageurl());
                            newAlbum.setScore(VodProgramDetailsActivity.this.program.getScore());
                            if(VodProgramDetailsActivity.this.program.getTotal_num() != null && !TextUtils.isEmpty(VodProgramDetailsActivity.this.program.getTotal_num())) {
                                // Total and current numbers are stored as ints when present, e.g.
                                // "24" becomes 24; a non-numeric value makes parseInt throw.
                                newAlbum.setTotalNum(Integer.parseInt(VodProgramDetailsActivity.this.program.getTotal_num()));
                            }
                            if(VodProgramDetailsActivity.this.program.getCurrent_num() != null && !TextUtils.isEmpty(VodProgramDetailsActivity.this.program.getCurrent_num())) {
                                newAlbum.setUpdateToNum(Integer.parseInt(VodProgramDetailsActivity.this.program.getCurrent_num()));
                            }
                            VodProgramDetailsActivity.this.albumDao.saveAlbum(newAlbum);
                            VodProgramDetailsActivity.this.tvDetailCollection.setText(VodProgramDetailsActivity.this.activityContext.getString(R.string.remove_from_favorite));
                            AppHelper.showToast(VodProgramDetailsActivity.this.activityContext, VodProgramDetailsActivity.this.activityContext.getResources().getString(R.string.detail_collect_success_hint));
                        }
                    }
                } else if(v.getId() == R.id.tv_detail_subtitle) {

                } else if(v.getId() == R.id.btn_vod_detail_more) {
                    // Opens a full-screen dialog with the whole description, line breaks removed,
                    // since the synopsis view may show only the shortened text.
                    if(VodProgramDetailsActivity.this.program != null && VodProgramDetailsActivity.this.program.getDescription() != null) {
                        VodProgramDetailsActivity vodLiveActivity = VodProgramDetailsActivity.this;
                        String description = VodProgramDetailsActivity.this.program.getDescription();
                        if(!TextUtils.isEmpty(description)) {
                            ConfirmDialog2 dialog2 = new ConfirmDialog2(vodLiveActivity, R.style.Dialog_Fullscreen, R.layout.layout_program_description_dialog);
                            dialog2.centerMessage = true;
                            dialog2.message = VodProgramDetailsActivity.removeLineBreaks(description);
                            dialog2.show();
                        }
                    }
                }

            } else {
                VodProgramDetailsActivity vodLiveActivity = VodProgramDetailsActivity.this;
                StringBuilder builder = (new StringBuilder()).append("setLiveFullScreen isPlayerFullScreen: ");
                builder.append(vodLiveActivity.isPlayerFullScreen);
                DebugLog.d();
                // The current params are saved before being replaced by match-parent ones, and
                // bringToFront draws the frame above its siblings. Focus on the rest of the page
                // is turned off until exitFullScreen.
                if(!vodLiveActivity.isPlayerFullScreen && vodLiveActivity.playerFragment != null) {
                    vodLiveActivity.isPlayerFullScreen = true;
                    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rllp.leftMargin = 0;
                    rllp.topMargin = 0;
                    vodLiveActivity.savedPlayerLayoutParams =  (RelativeLayout.LayoutParams) vodLiveActivity.flPlayer.getLayoutParams();
                    vodLiveActivity.flPlayer.setLayoutParams( rllp);
                    if(vodLiveActivity.playerFragment.surfaceView != null) {
                        vodLiveActivity.playerFragment.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, 17));
                    }

                    vodLiveActivity.playerFragment.setFullScreen(true);
                    vodLiveActivity.flPlayer.setBackgroundDrawable(null);
                    vodLiveActivity.flPlayer.bringToFront();
                    vodLiveActivity.setPageFocusable(false);
                }
            }
        }
    }

    /**
     * Attached to the full-screen, collection and subtitle buttons. Only ACTION_DOWN events are
     * handled, and returning false lets default focus movement go on.
     */
    final class KeyListener implements View.OnKeyListener {
        KeyListener() {
        }

        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            int action = event.getAction();
            if(action == KeyEvent.ACTION_DOWN) {
                switch(keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if(v.getId() == R.id.tv_detail_fullscreen || v.getId() == R.id.tv_detail_collection || v.getId() == R.id.tv_detail_subtitle) {
                            // Down from the top buttons goes into the episode view when it is
                            // visible; otherwise default focus search takes over.
                            if(VodProgramDetailsActivity.this.mEpisodesView.getVisibility() == View.VISIBLE) {
                                VodProgramDetailsActivity vodLiveActivity = VodProgramDetailsActivity.this;
                                vodLiveActivity.mEpisodesView.setRvDetailsNumFocus();
                                return true;
                            }
                            break;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Right on the subtitle button is consumed, so focus does not move right
                        // from it.
                        if(v.getId() == R.id.tv_detail_subtitle) {
                            return true;
                        }
                }
            }

            return false;
        }
    }
}
