/*
 * Base class for the settings panes: each subclass supplies a layout id and fills in setup, data
 * loading, key handling and default focus. The framework calls onCreateView, then onViewCreated,
 * which runs setupViews, then onActivityCreated, which runs initData. Because of that order,
 * listeners attached in setupViews already exist when initData changes view contents. findView
 * caches view lookups by id on top of getView().
 */
package app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {
    public Callback listener;
    private HashMap<Integer, View> viewCache;
    private View rootView;

    public abstract void setupViews();

    public abstract boolean handleKey(int keyCode, KeyEvent ev);
    public abstract int getLayoutId();
    public final View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null stored while the view did not exist is looked up again on the next call, because
        // get returns null for it too.
        View v = viewCache.get(id);
        if (v == null) {
            if (getView() != null) {
                v = getView().findViewById(id);
            }
            viewCache.put(id, v);
        }
        return v;
    }

    public abstract void requestDefaultFocus();

    public abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused on later calls
        if (container != null) {
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            } else {
                // A reused root view is still attached to its old parent, and a view that has a
                // parent cannot be added again, so it is detached here.
                container.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the cached references are gone, so later lookups go back to getView().
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        setupViews();
    }

    public interface Callback {
        void onDone();
    }
}
