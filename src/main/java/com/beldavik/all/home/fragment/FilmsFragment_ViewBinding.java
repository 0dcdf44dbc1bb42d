/*
 * Binds FilmsFragment's eight poster views for ButterKnife, which creates this class when the
 * fragment calls ButterKnife.bind in onCreateView. The constructor looks up each view by id, casts
 * it to PosterView, stores it in the fragment's field and keeps its own reference, then routes
 * clicks to the fragment's single onViewClicked handler. unbind, reached through the fragment's
 * Unbinder in onDestroyView, undoes all of this, and a binding can be unbound only once.
 */
package com.beldavik.all.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavik.all.R;
import com.beldavik.all.home.view.PosterView;

public class FilmsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a second call.
     */
    private FilmsFragment target;
    /**
     * Kept separately from the fragment's fields so unbind can still detach the click listeners
     * after it has nulled those fields.
     */
    private View          movies01View;
    private View          movies02View;
    private View          movies03View;
    private View          movies04View;
    private View          movies05View;
    private View          movies06View;
    private View          movies07View;
    private View          movies08View;

    public FilmsFragment_ViewBinding(FilmsFragment filmsFragment, View view) {
        target = filmsFragment;

        // findRequiredView throws if the layout lacks this id, and castView throws if the view is
        // not a PosterView, so the layout and the field types must agree or binding fails here.
        View movies01 = Utils.findRequiredView(view, R.id.post_movies_01, "field 'postMovies01' and method 'onViewClicked'");
        filmsFragment.postMovies01 = Utils.castView(movies01, R.id.post_movies_01, "field 'postMovies01'", PosterView.class);
        movies01View = movies01;
        // DebouncingOnClickListener drops repeat clicks that arrive before its re-enable runs on
        // the main thread, so a quick double press opens one screen; every poster forwards to the
        // same handler, which switches on the view id.
        movies01.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                filmsFragment.onViewClicked(v);
            }
        });

        View movies02 = Utils.findRequiredView(view, R.id.post_movies_02, "field 'postMovies02' and method 'onViewClicked'");
        filmsFragment.postMovies02 = Utils.castView(movies02, R.id.post_movies_02, "field 'postMovies02'", PosterView.class);
        movies02View = movies02;
        movies02.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                filmsFragment.onViewClicked(v);
            }
        });

        View movies03 = Utils.findRequiredView(view, R.id.post_movies_03, "field 'postMovies03' and method 'onViewClicked'");
        filmsFragment.postMovies03 = Utils.castView(movies03, R.id.post_movies_03, "field 'postMovies03'", PosterView.class);
        movies03View = movies03;
        movies03.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                filmsFragment.onViewClicked(v);
            }
        });

        //电影-分类
        View movies04 = Utils.findRequiredView(view, R.id.post_movies_04, "field 'postMovies04' and method 'onViewClicked'");
        filmsFragment.postMovies04 = Utils.castView(movies04, R.id.post_movies_04, "field 'postMovies04'", PosterView.class);
        movies04View = movies04;
        movies04.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                filmsFragment.onViewClicked(v);
            }
        });

        //电影-喜剧
        View movies05 = Utils.findRequiredView(view, R.id.post_movies_05, "field 'postMovies05' and method 'onViewClicked'");
        filmsFragment.postMovies05 = Utils.castView(movies05, R.id.post_movies_05, "field 'postMovies05'", PosterView.class);
        movies05View = movies05;
        movies05.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                filmsFragment.onViewClicked(v);
            }
        });

        //电影-恐怖
        View movies06 = Utils.findRequiredView(view, R.id.post_movies_06, "field 'postMovies06' and method 'onViewClicked'");
        filmsFragment.postMovies06 = Utils.castView(movies06, R.id.post_movies_06, "field 'postMovies06'", PosterView.class);
        movies06View = movies06;
        movies06.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                filmsFragment.onViewClicked(v);
            }
        });

        //电影-动作
        View movies07 = Utils.findRequiredView(view, R.id.post_movies_07, "field 'postMovies07' and method 'onViewClicked'");
        filmsFragment.postMovies07 = Utils.castView(movies07, R.id.post_movies_07, "field 'postMovies07'", PosterView.class);
        movies07View = movies07;
        movies07.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                filmsFragment.onViewClicked(v);
            }
        });

        //电影-特辑
        View movies08 = Utils.findRequiredView(view, R.id.post_movies_08, "field 'postMovies08' and method 'onViewClicked'");
        filmsFragment.postMovies08 = Utils.castView(movies08, R.id.post_movies_08, "field 'postMovies08'", PosterView.class);
        movies08View = movies08;
        movies08.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                filmsFragment.onViewClicked(v);
            }
        });
    }


    @Override
    public void unbind() {
        // A second unbind throws rather than returning quietly, which is why FilmsFragment nulls
        // its unbinder after calling this.
        FilmsFragment filmsFragment = target;
        if (filmsFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the binding as spent before anything else is touched, so
            // the state check above catches any later call.
            target = null;
            filmsFragment.postMovies01 = null;
            filmsFragment.postMovies02 = null;
            filmsFragment.postMovies03 = null;
            filmsFragment.postMovies04 = null;
            filmsFragment.postMovies05 = null;
            filmsFragment.postMovies06 = null;
            filmsFragment.postMovies07 = null;
            filmsFragment.postMovies08 = null;
            // Each click listener holds the fragment, so removing it stops a view that outlives
            // the fragment's view from calling back into the fragment and keeps the listener from
            // holding the fragment in memory.
            movies01View.setOnClickListener(null);
            movies01View = null;
            movies02View.setOnClickListener(null);
            movies02View = null;
            movies03View.setOnClickListener(null);
            movies03View = null;
            movies04View.setOnClickListener(null);
            movies04View = null;
            movies05View.setOnClickListener(null);
            movies05View = null;
            movies06View.setOnClickListener(null);
            movies06View = null;
            movies07View.setOnClickListener(null);
            movies07View = null;
            movies08View.setOnClickListener(null);
            movies08View = null;
        }
    }
}
