/*
 * Base fragment that inflates its layout from getLayoutId only once and calls initViews right
 * after that first inflation. When the fragment's view is recreated, the same root view is handed
 * back, so subclass setup is not repeated. Subclasses reach their widgets through findView and use
 * the cached context; visibleToUser mirrors the last setUserVisibleHint value.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

abstract class BaseFragment3 extends Fragment {
   protected View rootView;
   protected boolean visibleToUser = false;
   public String className;
   protected abstract int getLayoutId();
   protected abstract void initViews();
   protected Context context;

   public void onAttach(Context context) {
      super.onAttach(context);
      this.className = this.getClass().getSimpleName();
      // The hosting activity is stored, not the Context argument, so subclasses can use it from
      // initViews onward.
      this.context = this.getActivity();
   }

   public void onCreate(Bundle savedInstanceState) {
      this.setHasOptionsMenu(true);
      super.onCreate(savedInstanceState);
   }

   // Inflates the layout once and reuses it, detaching it from any previous parent
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if(this.rootView == null) {
         // attachToRoot is false because the fragment manager adds the returned view to the
         // container itself.
         this.rootView = inflater.inflate(this.getLayoutId(), container, false);
         this.initViews();
      } else {
         // A reused view may still sit in its previous container, and Android throws
         // IllegalStateException when a view that already has a parent is added again.
         ViewParent parent = this.rootView.getParent();
         if(parent != null) {
            ((ViewGroup)parent).removeView(this.rootView);
         }
      }

      return this.rootView;
   }

   protected final View findView(int id) {
      // Works only after onCreateView has run, since rootView is null until then.
      return this.rootView.findViewById(id);
   }

   public void onPause() {
      super.onPause();
   }

   public void onResume() {
      super.onResume();
   }

   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      this.visibleToUser = isVisibleToUser;
   }
}
