/*
 * A loading dialog. The constructor inflates the live loading layout, starts the frame animation
 * used as the image background, and exposes the text view so callers can change the label.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public final class LoadingDialog extends Dialog {

    private ImageView loadingImage;
    public TextView loadingText;


    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.live_loading_dialog, null);
        loadingText = view.findViewById(R.id.live_loading_tv);
        loadingImage = view.findViewById(R.id.live_loading_img);

        // The image background must be an AnimationDrawable or this cast throws. The animation is
        // started once, here.
        AnimationDrawable animation = (AnimationDrawable) loadingImage.getBackground();
        animation.start();
        setContentView(view);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
