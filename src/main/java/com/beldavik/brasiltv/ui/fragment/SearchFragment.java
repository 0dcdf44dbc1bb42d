/*
 * Implements a TV-remote search screen: an on-screen keyboard of letter, digit, delete, clear and
 * space keys edits a text field, and every text change filters the programes list into a result
 * list. Key clicks and left-edge D-pad presses post PlayEvent objects on the default EventBus.
 * Right-edge keys hand focus to the result list, and lastFocusedView records where to return when
 * LEFT is pressed in it. Choosing a result reports the item and its position in programes to
 * searchListener. initView must run after onCreateView has bound the views, because it attaches
 * listeners to them.
 */
package com.beldavik.brasiltv.ui.fragment;

import app.ui.BaseFragment2;
import app.ui.DebugLog;
import org.greenrobot.eventbus.EventBus;
import app.ui.LogUtil;
import app.ui.PlayEvent;
import app.ui.SearchResultAdapter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.ui.view.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SearchFragment extends BaseFragment2 {

    private static final String TAG = "SearchFragment";

    @BindView(R.id.mEditSearch)
    EditText mEditSearch;   //输入框
    @BindView(R.id.mImageClear)
    ImageView mImageClear;  //清空
    @BindView(R.id.mImageDelete)
    ImageView mImageDelete; //删除

    @BindView(R.id.key_0)
    Button mKey0;
    @BindView(R.id.key_1)
    Button mKey1;
    @BindView(R.id.key_2)
    Button mKey2;
    @BindView(R.id.key_3)
    Button mKey3;
    @BindView(R.id.key_4)
    Button mKey4;
    @BindView(R.id.key_5)
    Button mKey5;
    @BindView(R.id.key_6)
    Button mKey6;
    @BindView(R.id.key_7)
    Button mKey7;
    @BindView(R.id.key_8)
    Button mKey8;
    @BindView(R.id.key_9)
    Button mKey9;
    @BindView(R.id.A)
    TextView A;
    @BindView(R.id.B)
    TextView B;
    @BindView(R.id.C)
    TextView C;
    @BindView(R.id.D)
    TextView D;
    @BindView(R.id.E)
    TextView E;
    @BindView(R.id.F)
    TextView F;
    @BindView(R.id.G)
    TextView G;
    @BindView(R.id.H)
    TextView H;
    @BindView(R.id.I)
    TextView I;
    @BindView(R.id.J)
    TextView J;
    @BindView(R.id.K)
    TextView K;
    @BindView(R.id.L)
    TextView L;
    @BindView(R.id.M)
    TextView M;
    @BindView(R.id.N)
    TextView N;
    @BindView(R.id.O)
    TextView O;
    @BindView(R.id.P)
    TextView P;
    @BindView(R.id.Q)
    TextView Q;
    @BindView(R.id.R)
    TextView RR;
    @BindView(R.id.S)
    TextView S;
    @BindView(R.id.T)
    TextView T;
    @BindView(R.id.U)
    TextView U;
    @BindView(R.id.V)
    TextView V;
    @BindView(R.id.W)
    TextView W;
    @BindView(R.id.X)
    TextView X;
    @BindView(R.id.Y)
    TextView Y;
    @BindView(R.id.Z)
    TextView Z;
    @BindView(R.id.mRecyclerResult)
    MyListView mRecyclerResult;//搜索结果列表
    @BindView(R.id.mLayoutResult)
    RelativeLayout mLayoutResult;//搜索结果

    /**
     * Receives result selections. While null, item clicks are ignored apart from logging.
     */
    OnSearchDataClickListener searchListener;//搜索监听

    /**
     * Full list the search runs over. Result positions reported to searchListener are indexes into
     * this list, not into the result list.
     */
    ArrayList<Programe> programes = new ArrayList<>();
    /**
     * Reused for every search and handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<Programe> searchResults = new ArrayList<>();//搜索结果

    private SearchResultAdapter resultAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d();
        View view = inflater.inflate(R.layout.fragment_search_layout, container, false);
        // Binding must happen before initView, which dereferences the bound views directly.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {

        // Keys in the left column, plus the text field, get leftKeyListener, so LEFT from them
        // posts an expand event instead of moving focus.
        A.setOnKeyListener(leftKeyListener);
        G.setOnKeyListener(leftKeyListener);
        M.setOnKeyListener(leftKeyListener);
        S.setOnKeyListener(leftKeyListener);
        Y.setOnKeyListener(leftKeyListener);
        mKey4.setOnKeyListener(leftKeyListener);
        mImageDelete.setOnKeyListener(leftKeyListener);
        mEditSearch.setOnKeyListener(leftKeyListener);

        // Keys in the right column get rightKeyListener, so RIGHT from them jumps into the result
        // list when it is visible.
        F.setOnKeyListener(rightKeyListener);
        L.setOnKeyListener(rightKeyListener);
        RR.setOnKeyListener(rightKeyListener);
        X.setOnKeyListener(rightKeyListener);
        mKey3.setOnKeyListener(rightKeyListener);
        mKey9.setOnKeyListener(rightKeyListener);
        mImageClear.setOnKeyListener(rightKeyListener);


        mEditSearch.setCursorVisible(true);

        mRecyclerResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, android.view.View arg1, int arg2, long arg3) {
                // Looks the item up through the adapter at the clicked position rather than in
                // searchResults directly.
                Programe p = ((SearchResultAdapter) adapterView.getAdapter()).getPrograme(arg2);
                if (p != null) {
                    new StringBuilder("mRecyclerResult onItemClick: ").append(p.getSid());
                    LogUtil.d();
                    if (searchListener != null) {
                        // Position defaults to 0 when no entry in programes has the same sid. For
                        // example, if the chosen item's sid matches programes.get(3), then 3 is
                        // reported.
                        int index = 0;
                        for (int i = 0; i < programes.size(); i++) {
                            if (p.getSid().equals(programes.get(i).getSid())) {
                                index = i;
                                break;
                            }
                        }
                        searchListener.searchDataOnClick(index, p);
                    }
                }
            }
        });

        mRecyclerResult.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; key-up events fall through unconsumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Returns focus to the key that sent it here. If nothing was recorded,
                        // LEFT falls through to default handling.
                        if (lastFocusedView != null) {
                            lastFocusedView.requestFocus();
                            return true;
                        }
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Consuming UP on the first row and DOWN on the last keeps focus from
                        // leaving the list vertically.
                        if (mRecyclerResult.getSelectedItemPosition() == 0) {
                            return true;
                        }
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (mRecyclerResult.getSelectedItemPosition() == mRecyclerResult.getCount() - 1) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        mEditSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Blanks the hint on focus. onHiddenChanged puts it back when the fragment is
                    // shown again.
                    mEditSearch.setHint("");
                }
            }
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Spaces in the query are dropped, so the space key does not change which titles
                // match.
                String searchResult = mEditSearch.getText().toString().replaceAll(" ", "");
                LogUtil.d();
                if (!TextUtils.isEmpty(searchResult)) {
                    String searchResultNoCaps = searchResult.toLowerCase();
                    searchResults.clear();
                    ArrayList<Programe> keyResults = new ArrayList<>();
                    if (programes != null && programes.size() > 0) {
                        // Results fall into two tiers. Titles that start with the query, ignoring
                        // case, go straight into searchResults. Titles that contain it elsewhere
                        // go into keyResults and are appended afterwards, so prefix matches always
                        // come first.
                        for (int i = 0, size = programes.size(); i < size; i++) {
                            if (programes.get(i) != null && !TextUtils.isEmpty(programes.get(i).getShowTitle())) {
                                // Titles are compared with newlines, tabs and spaces removed. For
                                // example, "Big News" becomes "BigNews".
                                String strTemp = programes.get(i).getShowTitle().replaceAll("\n", "").replaceAll("\t", "").replaceAll(" ", "").replaceAll("  ", "");
                                // When the query is longer than the stripped title, no prefix can
                                // be taken, so only the containment test is applied.
                                if (searchResult.length() > strTemp.length()) {
                                    if (strTemp.toLowerCase().contains(searchResultNoCaps) || strTemp.contains(searchResult)) {
                                        new StringBuilder("searchInputKey: ").append(programes.get(i).getShowTitle());
                                        LogUtil.d();
                                        keyResults.add(programes.get(i));
                                    }
                                } else {
                                    // Safe because the else branch guarantees the query is no
                                    // longer than the title. With query "bi" and title "BigNews",
                                    // the prefix "Bi" equals "bi" ignoring case, so the title is a
                                    // prefix match. With query "news", the prefix "BigN" fails,
                                    // but "bignews" contains "news", so the title becomes a key
                                    // match.
                                    String targetString = strTemp.substring(0, searchResult.length());
                                    if (targetString.equalsIgnoreCase(searchResult)) {
                                        searchResults.add(programes.get(i));
                                    } else {
                                        if (strTemp.toLowerCase().contains(searchResultNoCaps) || strTemp.contains(searchResult)) {
                                            keyResults.add(programes.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (keyResults.size() > 0) {
                        searchResults.addAll(keyResults);
                    }
                    new StringBuilder("search result size ").append(searchResults.size());
                    DebugLog.d();
                    // The list is made unfocusable after each search, so D-pad navigation stays on
                    // the keyboard until RIGHT from a right-edge key re-enables focus.
                    mRecyclerResult.setFocusable(false);
                    mLayoutResult.setVisibility(View.GONE);
                    if (searchResults.size() > 0) {
                        mLayoutResult.setVisibility(View.VISIBLE);
                        // The adapter is created on the first non-empty result and reused after
                        // that. An empty result still updates an existing adapter so stale rows
                        // are replaced.
                        if (resultAdapter == null) {
                            resultAdapter = new SearchResultAdapter(getActivity(), searchResults);
                            mRecyclerResult.setAdapter(resultAdapter);
                        } else {
                            resultAdapter.updatePrograms(searchResults);
                        }
                    } else {
                        if (resultAdapter != null) {
                            resultAdapter.updatePrograms(searchResults);
                        }
                    }
                } else {
                    // An empty or all-space query hides the results without clearing searchResults
                    // or the adapter.
                    mLayoutResult.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnFocusChange({R.id.A, R.id.B, R.id.C, R.id.D, R.id.E, R.id.F, R.id.G, R.id.H, R.id.I, R.id.J, R.id.K, R.id.L, R.id.M, R.id.N, R.id.O, R.id.P, R.id.Q, R.id.R, R.id.S, R.id.T, R.id.U, R.id.V, R.id.W, R.id.X, R.id.Y, R.id.Z, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_0, R.id.mImageDelete, R.id.key_1, R.id.key_2, R.id.key_3, R.id.mImageClear, R.id.mImageSpace})
    public void onFocus(View view, boolean hasFocus) {
    }

    @OnClick({R.id.A, R.id.B, R.id.C, R.id.D, R.id.E, R.id.F, R.id.G, R.id.H, R.id.I, R.id.J, R.id.K, R.id.L, R.id.M, R.id.N, R.id.O, R.id.P, R.id.Q, R.id.R, R.id.S, R.id.T, R.id.U, R.id.V, R.id.W, R.id.X, R.id.Y, R.id.Z, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_0, R.id.mImageDelete, R.id.key_1, R.id.key_2, R.id.key_3, R.id.mImageClear, R.id.mImageSpace})
    public void onViewClicked(View view) {
        // Every key click posts this event with touchActive set before the key is handled.
        PlayEvent event = new PlayEvent();

        event.touchActive = true;
        EventBus.getDefault().post(event);
        if (view instanceof ImageView) {
            if (view.getId() == R.id.mImageDelete) {
                // Removes only the last character, and does nothing when the field is empty.
                if (mEditSearch.length() > 0) {
                    mEditSearch.getText().delete(mEditSearch.length() - 1, mEditSearch.length());
                }
            } else if (view.getId() == R.id.mImageClear) {
                mEditSearch.getText().clear();
            } else if (view.getId() == R.id.mImageSpace) {
                mEditSearch.getText().append(" ");
            }
        } else if (view instanceof TextView) {
            // The appended text comes from the key's tag, not its label, so each TextView key must
            // carry a non-null tag.
            mEditSearch.getText().append(view.getTag().toString());
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null checks cover calls made before the views are bound. Clearing the text also
        // fires afterTextChanged with an empty query, which hides the results too.
        if (hidden) {
            if (mEditSearch != null) {
                mEditSearch.getText().clear();
                mLayoutResult.setVisibility(View.GONE);
            }
        } else {
            if (mEditSearch != null) {
                mEditSearch.setCursorVisible(true);
                mEditSearch.setHint(R.string.search_edt_hint);
            }
        }
    }


    /**
     * Each listener holds a WeakReference to the fragment; the fragment's fields are reached
     * through the inner-class outer reference.
     */
    private View.OnKeyListener leftKeyListener = new LeftKeyListener(this);
    private View.OnKeyListener rightKeyListener = new RightKeyListener(this);
    /**
     * Set by RightKeyListener when focus enters the result list, and read when LEFT is pressed
     * there.
     */
    private View lastFocusedView;

    /**
     * Handles D-pad input on the left-edge keys and the text field.
     */
    final class LeftKeyListener implements View.OnKeyListener {
        private final WeakReference fragmentRef;

        public LeftKeyListener(SearchFragment activity) {
            this.fragmentRef = new WeakReference(activity);
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // LEFT on a left-edge key is always consumed after posting an event with expand
            // set, so focus never moves left from these keys.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    PlayEvent starEvent = new PlayEvent();
                    starEvent.expand = true;
                    EventBus.getDefault().post(starEvent);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Moves focus from a right-edge key into the result list when RIGHT is pressed and the list is
     * visible. It records the key in lastFocusedView so LEFT can return there. When the list is
     * not visible, the key falls through to normal focus movement.
     */
    final class RightKeyListener implements View.OnKeyListener {
        private final WeakReference fragmentRef;

        public RightKeyListener(SearchFragment activity) {
            this.fragmentRef = new WeakReference(activity);
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (mRecyclerResult.getVisibility() == View.VISIBLE) {
                        mRecyclerResult.setFocusable(true);
                        mRecyclerResult.requestFocus();
                        lastFocusedView = v;
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Callback for a chosen search result. position is the item's index in the full programes
     * list, matched by sid, or 0 when no match is found.
     */
    public interface OnSearchDataClickListener {
        void searchDataOnClick(int position, Programe item);
    }

}
