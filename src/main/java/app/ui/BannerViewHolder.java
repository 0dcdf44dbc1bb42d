/*
 * Holds one banner page whose root view is itself the ImageView.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public BannerViewHolder(View view) {
        super(view);
        // Throws ClassCastException unless the view passed is an ImageView.
        this.imageView = (ImageView) view;
    }
}
