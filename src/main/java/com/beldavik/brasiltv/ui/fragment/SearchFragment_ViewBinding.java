/*
 * Binds a SearchFragment's view fields to views found by id in a source view, and routes clicks
 * and focus changes on most of those views to two fragment methods. The constructor looks up each
 * view, checks its type, stores it both in the fragment and in a private field here, and attaches
 * a debounced click listener and a focus listener. Every interactive view uses the same pair of
 * callbacks, onViewClicked(View) and onFocus(View, boolean), so the View argument is all the
 * fragment gets to tell them apart. unbind() must be called at most once: it nulls the fragment's
 * fields, removes every listener, and drops the stored views.
 */
package com.beldavik.brasiltv.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.ui.view.MyListView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from the constructor until unbind(), and unbind()
   * uses it as its guard, so it also marks whether this binding is still live.
   */
  private SearchFragment target;

  /**
   * Holds the same view as target.A. It is needed because unbind() nulls the fragment's fields
   * before it removes listeners, so the listeners can only be reached through these private
   * copies.
   */
  private View viewA;

  /**
   * Kept for the same reason as viewA: it lets unbind() reach the B view's listeners after
   * target.B is set to null.
   */
  private View viewB;

  private View viewC;

  private View viewD;

  private View viewE;

  private View viewF;

  private View viewG;

  private View viewH;

  private View viewI;

  private View viewJ;

  private View viewK;

  private View viewL;

  private View viewM;

  private View viewN;

  private View viewO;

  private View viewP;

  private View viewQ;

  /**
   * Holds the view with id R. Its fragment field is named RR, but the private copy keeps the
   * single-letter name.
   */
  private View viewR;

  private View viewS;

  private View viewT;

  private View viewU;

  private View viewV;

  private View viewW;

  private View viewX;

  /**
   * The only reference this binding keeps to the mImageSpace view, because the fragment has no
   * field for it. It is declared here but assigned last in the constructor.
   */
  private View viewImageSpace;

  private View viewImageDelete;

  private View viewY;

  private View viewZ;

  /**
   * Stores the view also held in target.mImageClear. Like viewImageDelete, it is an ImageView and
   * not a TextView.
   */
  private View viewImageClear;

  /**
   * The first of ten copies of the Button fields mKey0 to mKey9. The layout ids are key_0 to
   * key_9, not the field names.
   */
  private View viewKey0;

  private View viewKey1;

  private View viewKey2;

  private View viewKey3;

  private View viewKey4;

  private View viewKey5;

  private View viewKey6;

  private View viewKey7;

  private View viewKey8;

  private View viewKey9;

  /**
   * Every id used below must exist in source, and each must have the expected type. The lookups
   * run top to bottom, so an exception partway through leaves the fragment fields and listeners
   * that were set before it in place, and no binding object is returned.
   */
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // One local is reused for each lookup, because each listener is attached to the View and not
    // to the typed field.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. This view gets no
    // listeners, so it needs no private copy.
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.mEditSearch, "field 'mEditSearch'", EditText.class);
    // The description lists the field and both methods, so the IllegalStateException thrown for a
    // missing id names every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.A, "field 'A', method 'onViewClicked', and method 'onFocus'");
    // castView checks that the view really is a TextView. The description is shortened to just the
    // field, because a type mismatch only affects the field.
    target.A = Utils.castView(view, R.id.A, "field 'A'", TextView.class);
    // Stored before the listeners are attached, so that unbind() can later remove them.
    viewA = view;
    // DebouncingOnClickListener uses a flag shared by all its instances. After one click is
    // handled, clicks on any debounced view are ignored until a posted reset runs, so a rapid
    // double press on A, or A then B, reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the constructor's final target parameter, not this.target. The listener therefore
        // keeps pointing at the fragment even after unbind() nulls this.target, until unbind()
        // removes the listener.
        target.onViewClicked(v);
      }
    });
    // The focus listener is not debounced. Moving focus from one bound view to another fires it
    // twice: once with false on the view that lost focus, then once with true on the view that
    // gained it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is passed on unchanged, so onFocus must handle both gaining and losing focus.
        target.onFocus(v, hasFocus);
      }
    });
    // Same steps as for A: a required lookup, a TextView cast, a private copy, then a debounced
    // click listener and a focus listener that forward to the same two fragment methods.
    view = Utils.findRequiredView(source, R.id.B, "field 'B', method 'onViewClicked', and method 'onFocus'");
    target.B = Utils.castView(view, R.id.B, "field 'B'", TextView.class);
    viewB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // The fragment receives C's clicks through the same onViewClicked as A and B; the View passed
    // in is the only thing that identifies the source.
    view = Utils.findRequiredView(source, R.id.C, "field 'C', method 'onViewClicked', and method 'onFocus'");
    target.C = Utils.castView(view, R.id.C, "field 'C'", TextView.class);
    viewC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern again. Any new view added to this sequence also needs a private field, a
    // matching null assignment in unbind(), and its listeners cleared there.
    view = Utils.findRequiredView(source, R.id.D, "field 'D', method 'onViewClicked', and method 'onFocus'");
    target.D = Utils.castView(view, R.id.D, "field 'D'", TextView.class);
    viewD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same steps for E. The anonymous listeners created here are separate objects that each
    // capture the same fragment.
    view = Utils.findRequiredView(source, R.id.E, "field 'E', method 'onViewClicked', and method 'onFocus'");
    target.E = Utils.castView(view, R.id.E, "field 'E'", TextView.class);
    viewE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for F. Because debouncing is shared, a click on F shortly after a click on any
    // other view here may be dropped.
    view = Utils.findRequiredView(source, R.id.F, "field 'F', method 'onViewClicked', and method 'onFocus'");
    target.F = Utils.castView(view, R.id.F, "field 'F'", TextView.class);
    viewF = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for G: a required TextView with both listeners.
    view = Utils.findRequiredView(source, R.id.G, "field 'G', method 'onViewClicked', and method 'onFocus'");
    target.G = Utils.castView(view, R.id.G, "field 'G'", TextView.class);
    viewG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for H.
    view = Utils.findRequiredView(source, R.id.H, "field 'H', method 'onViewClicked', and method 'onFocus'");
    target.H = Utils.castView(view, R.id.H, "field 'H'", TextView.class);
    viewH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for I.
    view = Utils.findRequiredView(source, R.id.I, "field 'I', method 'onViewClicked', and method 'onFocus'");
    target.I = Utils.castView(view, R.id.I, "field 'I'", TextView.class);
    viewI = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for J.
    view = Utils.findRequiredView(source, R.id.J, "field 'J', method 'onViewClicked', and method 'onFocus'");
    target.J = Utils.castView(view, R.id.J, "field 'J'", TextView.class);
    viewJ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for K.
    view = Utils.findRequiredView(source, R.id.K, "field 'K', method 'onViewClicked', and method 'onFocus'");
    target.K = Utils.castView(view, R.id.K, "field 'K'", TextView.class);
    viewK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for L.
    view = Utils.findRequiredView(source, R.id.L, "field 'L', method 'onViewClicked', and method 'onFocus'");
    target.L = Utils.castView(view, R.id.L, "field 'L'", TextView.class);
    viewL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for M.
    view = Utils.findRequiredView(source, R.id.M, "field 'M', method 'onViewClicked', and method 'onFocus'");
    target.M = Utils.castView(view, R.id.M, "field 'M'", TextView.class);
    viewM = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for N.
    view = Utils.findRequiredView(source, R.id.N, "field 'N', method 'onViewClicked', and method 'onFocus'");
    target.N = Utils.castView(view, R.id.N, "field 'N'", TextView.class);
    viewN = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for O.
    view = Utils.findRequiredView(source, R.id.O, "field 'O', method 'onViewClicked', and method 'onFocus'");
    target.O = Utils.castView(view, R.id.O, "field 'O'", TextView.class);
    viewO = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for P.
    view = Utils.findRequiredView(source, R.id.P, "field 'P', method 'onViewClicked', and method 'onFocus'");
    target.P = Utils.castView(view, R.id.P, "field 'P'", TextView.class);
    viewP = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for Q.
    view = Utils.findRequiredView(source, R.id.Q, "field 'Q', method 'onViewClicked', and method 'onFocus'");
    target.Q = Utils.castView(view, R.id.Q, "field 'Q'", TextView.class);
    viewQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // The id is R.id.R, but the fragment field is RR. Both description strings name 'RR', so error
    // messages mention the field and not the id.
    view = Utils.findRequiredView(source, R.id.R, "field 'RR', method 'onViewClicked', and method 'onFocus'");
    // Assigns the fragment's RR field, while the private copy below is viewR. unbind() nulls
    // target.RR and clears viewR, so both names must be kept in step.
    target.RR = Utils.castView(view, R.id.R, "field 'RR'", TextView.class);
    viewR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for S.
    view = Utils.findRequiredView(source, R.id.S, "field 'S', method 'onViewClicked', and method 'onFocus'");
    target.S = Utils.castView(view, R.id.S, "field 'S'", TextView.class);
    viewS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for T.
    view = Utils.findRequiredView(source, R.id.T, "field 'T', method 'onViewClicked', and method 'onFocus'");
    target.T = Utils.castView(view, R.id.T, "field 'T'", TextView.class);
    viewT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for U.
    view = Utils.findRequiredView(source, R.id.U, "field 'U', method 'onViewClicked', and method 'onFocus'");
    target.U = Utils.castView(view, R.id.U, "field 'U'", TextView.class);
    viewU = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for V.
    view = Utils.findRequiredView(source, R.id.V, "field 'V', method 'onViewClicked', and method 'onFocus'");
    target.V = Utils.castView(view, R.id.V, "field 'V'", TextView.class);
    viewV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for W.
    view = Utils.findRequiredView(source, R.id.W, "field 'W', method 'onViewClicked', and method 'onFocus'");
    target.W = Utils.castView(view, R.id.W, "field 'W'", TextView.class);
    viewW = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for X.
    view = Utils.findRequiredView(source, R.id.X, "field 'X', method 'onViewClicked', and method 'onFocus'");
    target.X = Utils.castView(view, R.id.X, "field 'X'", TextView.class);
    viewX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // This one is bound between X and Y, and it is cast to ImageView rather than TextView. Its
    // clicks and focus changes still go to the same two fragment methods as the TextViews.
    view = Utils.findRequiredView(source, R.id.mImageDelete, "field 'mImageDelete', method 'onViewClicked', and method 'onFocus'");
    target.mImageDelete = Utils.castView(view, R.id.mImageDelete, "field 'mImageDelete'", ImageView.class);
    viewImageDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for Y, after the delete view.
    view = Utils.findRequiredView(source, R.id.Y, "field 'Y', method 'onViewClicked', and method 'onFocus'");
    target.Y = Utils.castView(view, R.id.Y, "field 'Y'", TextView.class);
    viewY = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same pattern for Z.
    view = Utils.findRequiredView(source, R.id.Z, "field 'Z', method 'onViewClicked', and method 'onFocus'");
    target.Z = Utils.castView(view, R.id.Z, "field 'Z'", TextView.class);
    viewZ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Cast to ImageView. It shares the same onViewClicked and onFocus handlers as every other
    // interactive view here.
    view = Utils.findRequiredView(source, R.id.mImageClear, "field 'mImageClear', method 'onViewClicked', and method 'onFocus'");
    target.mImageClear = Utils.castView(view, R.id.mImageClear, "field 'mImageClear'", ImageView.class);
    viewImageClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // The result list is looked up and cast to MyListView with no listeners attached, so unbind()
    // only nulls the fragment field. A view of a different type under this id throws here.
    target.mRecyclerResult = Utils.findRequiredViewAsType(source, R.id.mRecyclerResult, "field 'mRecyclerResult'", MyListView.class);
    // Also bound without listeners, so there is no private copy and nothing to detach later.
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.mLayoutResult, "field 'mLayoutResult'", RelativeLayout.class);
    // The id key_0 and the field mKey0 differ, and the description quotes the field. These ten
    // views are cast to Button.
    view = Utils.findRequiredView(source, R.id.key_0, "field 'mKey0', method 'onViewClicked', and method 'onFocus'");
    target.mKey0 = Utils.castView(view, R.id.key_0, "field 'mKey0'", Button.class);
    viewKey0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same Button pattern for key_1 and mKey1.
    view = Utils.findRequiredView(source, R.id.key_1, "field 'mKey1', method 'onViewClicked', and method 'onFocus'");
    target.mKey1 = Utils.castView(view, R.id.key_1, "field 'mKey1'", Button.class);
    viewKey1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same Button pattern for key_2 and mKey2.
    view = Utils.findRequiredView(source, R.id.key_2, "field 'mKey2', method 'onViewClicked', and method 'onFocus'");
    target.mKey2 = Utils.castView(view, R.id.key_2, "field 'mKey2'", Button.class);
    viewKey2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same Button pattern for key_3 and mKey3.
    view = Utils.findRequiredView(source, R.id.key_3, "field 'mKey3', method 'onViewClicked', and method 'onFocus'");
    target.mKey3 = Utils.castView(view, R.id.key_3, "field 'mKey3'", Button.class);
    viewKey3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same Button pattern for key_4 and mKey4.
    view = Utils.findRequiredView(source, R.id.key_4, "field 'mKey4', method 'onViewClicked', and method 'onFocus'");
    target.mKey4 = Utils.castView(view, R.id.key_4, "field 'mKey4'", Button.class);
    viewKey4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same Button pattern for key_5 and mKey5.
    view = Utils.findRequiredView(source, R.id.key_5, "field 'mKey5', method 'onViewClicked', and method 'onFocus'");
    target.mKey5 = Utils.castView(view, R.id.key_5, "field 'mKey5'", Button.class);
    viewKey5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same Button pattern for key_6 and mKey6.
    view = Utils.findRequiredView(source, R.id.key_6, "field 'mKey6', method 'onViewClicked', and method 'onFocus'");
    target.mKey6 = Utils.castView(view, R.id.key_6, "field 'mKey6'", Button.class);
    viewKey6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same Button pattern for key_7 and mKey7.
    view = Utils.findRequiredView(source, R.id.key_7, "field 'mKey7', method 'onViewClicked', and method 'onFocus'");
    target.mKey7 = Utils.castView(view, R.id.key_7, "field 'mKey7'", Button.class);
    viewKey7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same Button pattern for key_8 and mKey8.
    view = Utils.findRequiredView(source, R.id.key_8, "field 'mKey8', method 'onViewClicked', and method 'onFocus'");
    target.mKey8 = Utils.castView(view, R.id.key_8, "field 'mKey8'", Button.class);
    viewKey8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // Same Button pattern for key_9 and mKey9.
    view = Utils.findRequiredView(source, R.id.key_9, "field 'mKey9', method 'onViewClicked', and method 'onFocus'");
    target.mKey9 = Utils.castView(view, R.id.key_9, "field 'mKey9'", Button.class);
    viewKey9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    // The description has no field part, because the fragment has no field for this view. There is
    // no castView step, so any View type is accepted.
    view = Utils.findRequiredView(source, R.id.mImageSpace, "method 'onViewClicked' and method 'onFocus'");
    // This private field is the only place the view is kept, and unbind() needs it to remove the
    // listeners attached below.
    viewImageSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the fragment's fields first, then removes listeners
   * through the private copies. A second call fails, because this.target is already null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fragment can still be reached after this.target is cleared on the
    // next lines.
    SearchFragment target = this.target;
    // A second call throws IllegalStateException, so the caller must make sure unbind() runs once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so if a later line throws, a repeated call still hits the
    // guard instead of running again.
    this.target = null;

    // Nulls every field the constructor assigned, including the two without listeners. mImageSpace
    // has no field, so it does not appear here.
    target.mEditSearch = null;
    target.A = null;
    target.B = null;
    target.C = null;
    target.D = null;
    target.E = null;
    target.F = null;
    target.G = null;
    target.H = null;
    target.I = null;
    target.J = null;
    target.K = null;
    target.L = null;
    target.M = null;
    target.N = null;
    target.O = null;
    target.P = null;
    target.Q = null;
    // The fragment's field is RR, matching what the constructor assigned for id R.
    target.RR = null;
    target.S = null;
    target.T = null;
    target.U = null;
    target.V = null;
    target.W = null;
    target.X = null;
    target.mImageDelete = null;
    target.Y = null;
    target.Z = null;
    target.mImageClear = null;
    // These two views had no listeners, so nulling the field is all their cleanup needs.
    target.mRecyclerResult = null;
    target.mLayoutResult = null;
    target.mKey0 = null;
    target.mKey1 = null;
    target.mKey2 = null;
    target.mKey3 = null;
    target.mKey4 = null;
    target.mKey5 = null;
    target.mKey6 = null;
    target.mKey7 = null;
    target.mKey8 = null;
    target.mKey9 = null;

    // Removing both listeners drops the anonymous objects that hold the fragment. Without this
    // step the views would keep calling onViewClicked and onFocus on a fragment whose fields are
    // now null.
    viewA.setOnClickListener(null);
    viewA.setOnFocusChangeListener(null);
    // Dropping the private copy releases the view from this binding object.
    viewA = null;
    viewB.setOnClickListener(null);
    viewB.setOnFocusChangeListener(null);
    viewB = null;
    viewC.setOnClickListener(null);
    viewC.setOnFocusChangeListener(null);
    viewC = null;
    viewD.setOnClickListener(null);
    viewD.setOnFocusChangeListener(null);
    viewD = null;
    viewE.setOnClickListener(null);
    viewE.setOnFocusChangeListener(null);
    viewE = null;
    viewF.setOnClickListener(null);
    viewF.setOnFocusChangeListener(null);
    viewF = null;
    viewG.setOnClickListener(null);
    viewG.setOnFocusChangeListener(null);
    viewG = null;
    viewH.setOnClickListener(null);
    viewH.setOnFocusChangeListener(null);
    viewH = null;
    viewI.setOnClickListener(null);
    viewI.setOnFocusChangeListener(null);
    viewI = null;
    viewJ.setOnClickListener(null);
    viewJ.setOnFocusChangeListener(null);
    viewJ = null;
    viewK.setOnClickListener(null);
    viewK.setOnFocusChangeListener(null);
    viewK = null;
    viewL.setOnClickListener(null);
    viewL.setOnFocusChangeListener(null);
    viewL = null;
    viewM.setOnClickListener(null);
    viewM.setOnFocusChangeListener(null);
    viewM = null;
    viewN.setOnClickListener(null);
    viewN.setOnFocusChangeListener(null);
    viewN = null;
    viewO.setOnClickListener(null);
    viewO.setOnFocusChangeListener(null);
    viewO = null;
    viewP.setOnClickListener(null);
    viewP.setOnFocusChangeListener(null);
    viewP = null;
    viewQ.setOnClickListener(null);
    viewQ.setOnFocusChangeListener(null);
    viewQ = null;
    // viewR is the private copy of the view the fragment knew as RR.
    viewR.setOnClickListener(null);
    viewR.setOnFocusChangeListener(null);
    viewR = null;
    viewS.setOnClickListener(null);
    viewS.setOnFocusChangeListener(null);
    viewS = null;
    viewT.setOnClickListener(null);
    viewT.setOnFocusChangeListener(null);
    viewT = null;
    viewU.setOnClickListener(null);
    viewU.setOnFocusChangeListener(null);
    viewU = null;
    viewV.setOnClickListener(null);
    viewV.setOnFocusChangeListener(null);
    viewV = null;
    viewW.setOnClickListener(null);
    viewW.setOnFocusChangeListener(null);
    viewW = null;
    viewX.setOnClickListener(null);
    viewX.setOnFocusChangeListener(null);
    viewX = null;
    // ImageView copies are cleared the same way as the TextViews, because the listener types are
    // the same.
    viewImageDelete.setOnClickListener(null);
    viewImageDelete.setOnFocusChangeListener(null);
    viewImageDelete = null;
    viewY.setOnClickListener(null);
    viewY.setOnFocusChangeListener(null);
    viewY = null;
    viewZ.setOnClickListener(null);
    viewZ.setOnFocusChangeListener(null);
    viewZ = null;
    viewImageClear.setOnClickListener(null);
    viewImageClear.setOnFocusChangeListener(null);
    viewImageClear = null;
    // The Button copies for key_0 to key_9 follow, each with both listeners removed.
    viewKey0.setOnClickListener(null);
    viewKey0.setOnFocusChangeListener(null);
    viewKey0 = null;
    viewKey1.setOnClickListener(null);
    viewKey1.setOnFocusChangeListener(null);
    viewKey1 = null;
    viewKey2.setOnClickListener(null);
    viewKey2.setOnFocusChangeListener(null);
    viewKey2 = null;
    viewKey3.setOnClickListener(null);
    viewKey3.setOnFocusChangeListener(null);
    viewKey3 = null;
    viewKey4.setOnClickListener(null);
    viewKey4.setOnFocusChangeListener(null);
    viewKey4 = null;
    viewKey5.setOnClickListener(null);
    viewKey5.setOnFocusChangeListener(null);
    viewKey5 = null;
    viewKey6.setOnClickListener(null);
    viewKey6.setOnFocusChangeListener(null);
    viewKey6 = null;
    viewKey7.setOnClickListener(null);
    viewKey7.setOnFocusChangeListener(null);
    viewKey7 = null;
    viewKey8.setOnClickListener(null);
    viewKey8.setOnFocusChangeListener(null);
    viewKey8 = null;
    viewKey9.setOnClickListener(null);
    viewKey9.setOnFocusChangeListener(null);
    viewKey9 = null;
    // Cleared last, matching the order in the constructor. This is the only cleanup for
    // mImageSpace, since the fragment has no field for it.
    viewImageSpace.setOnClickListener(null);
    viewImageSpace.setOnFocusChangeListener(null);
    viewImageSpace = null;
  }
}
