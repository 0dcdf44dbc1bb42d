/*
 * Feeds an AdapterView grid with topic entries, each a string map read for a poster path and a
 * display name. Posters load through the injected loader, using options built once in the
 * constructor: one placeholder for loading, empty and failed images, disk caching only, exact
 * scaling and RGB_565 bitmaps. Views are recycled through a holder kept in the view tag. A grid
 * that reports it is measuring gets the row back without any data bound.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.beldavik.vod.views.BaseGridView;

import java.util.List;
import java.util.Map;

public final class MoreTopicAdapter extends BaseAdapter {
    private Context context;
    public List<Map<String, String>> items;
    private AppManager imageLoader;
    private DisplayOptions displayOptions;

    public MoreTopicAdapter(Context context, List<Map<String, String>> items, AppManager loader) {
        this.context = context;
        this.items = items;
        this.imageLoader = loader;
        // A single options object is built here and shared by every row, so the builder runs once
        // per adapter rather than on each getView.
        DisplayOptions.DisplayOptionsBuilder builder = new DisplayOptions.DisplayOptionsBuilder();
        builder.imageResOnLoading = R.drawable.bg_placehoder;
        builder.imageResForEmptyUri = R.drawable.bg_placehoder;
        builder.imageResOnFail = R.drawable.bg_placehoder;
        builder.cacheInMemory = false;
        builder.cacheOnDisk = true;
        builder.imageScaleType = ImageScaleType.EXACTLY;
        DisplayOptions.DisplayOptionsBuilder optBuilder = builder
            .bitmapConfig(Bitmap.Config.RGB_565);
        // A corner radius of 0 gives square corners even though the rounded displayer is used.
        optBuilder.displayer = new RoundedBitmapDisplayer(0);
        this.displayOptions = optBuilder.build();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MoreTopicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_topic, null);
            holder = new MoreTopicViewHolder();
            holder.poster = convertView.findViewById(R.id.topic_video_poster);
            holder.nameText = convertView.findViewById(R.id.topic_video_name);
            convertView.setTag(holder);
        } else {
            holder = (MoreTopicViewHolder) convertView.getTag();
        }
        // While the parent grid is measuring, binding and image loading are skipped and only the
        // padding is applied, so the measured row matches a bound one in spacing.
        if (parent instanceof BaseGridView && ((BaseGridView) parent).measuring) {
            convertView.setPadding(4, 7, 0, 0);
            return convertView;
        }
        Map<String, String> item = items.get(position);
        String poster = item.get("poster");
        if (TextUtils.isEmpty(poster) || poster.equals("")) {
            holder.poster.setTag(null);
            holder.poster.setImageResource(R.drawable.bg_placehoder);
        } else {
            // The map holds a relative path that is joined to the base URL. The image view's tag
            // keeps the last URL so a recycled view already showing this poster is not reloaded.
            // Clearing the tag in the empty branch makes the next real URL load again.
            String url = ApiUrls.getHttpBaseUrl() + poster;
            if (!url.equals(holder.poster.getTag())) {
                holder.poster.setTag(url);
                imageLoader.displayImage(url, holder.poster, displayOptions);
            }
        }
        // Map keys are case-sensitive: the poster comes from "poster" while the name comes from
        // "Name".
        String name = item.get("Name");
        if (TextUtils.isEmpty(name) || name.equals("")) {
            holder.nameText.setText(context.getString(R.string.unkownInfo));
        } else {
            holder.nameText.setText(name);
        }
        convertView.setPadding(4, 7, 0, 0);
        return convertView;
    }

    static final class MoreTopicViewHolder {
        ImageView poster;
        TextView nameText;
    }
}
