/*
 * Callback that receives one selected index as an int.
 */
package app.ui;

public interface OnIndexSelectedListener {
   void onIndexSelected(int index);
}
