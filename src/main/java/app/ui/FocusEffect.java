package app.ui;

import android.view.View;

/**
 * The focus effect of posters and list items: the focused view grows a little; losing focus
 * brings it back to its size. It does not raise the view: an adapter view (a gallery, a grid)
 * places its children in their order, so a raised item would move. Callers use several names for
 * the two moves.
 */
public final class FocusEffect {

    private static final float FOCUSED_SCALE = 1.1f;
    private static final long DURATION_MS = 150;

    /** Grows the view (focus gained). */
    public static void highlight(View view) {
        scale(view, FOCUSED_SCALE);
    }

    public static void focus(View view) {
        scale(view, FOCUSED_SCALE);
    }

    public static void applyFocus(View view) {
        scale(view, FOCUSED_SCALE);
    }

    /** Brings the view back to its size (focus lost). */
    public static void clear(View view) {
        scale(view, 1f);
    }

    public static void unhighlight(View view) {
        scale(view, 1f);
    }

    public static void unfocus(View view) {
        scale(view, 1f);
    }

    public static void removeFocus(View view) {
        scale(view, 1f);
    }

    private static void scale(View view, float scale) {
        // A list may have no selected view yet (getSelectedView() is null then).
        if (view == null) {
            return;
        }
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start();
    }
}
