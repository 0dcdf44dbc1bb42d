/*
 * Adapts a list of program beans for an AdapterView, showing a poster, an optional score and a
 * name on each row. The last entry always gets a fixed "more" poster in place of its own image,
 * while its score and name are still bound from the bean. Recycling goes through a holder stored
 * in the view tag, and the image tag records the last URL that was loaded.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavik.vod.Bean.ProgrameObjectBeanP;

import java.util.List;

public final class TopicAdapter extends BaseAdapter {
    private Context context;
    public List<ProgrameObjectBeanP> topics;

    public TopicAdapter(Context context, List<ProgrameObjectBeanP> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public final int getCount() {
        return topics.size();
    }

    @Override
    public final Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new TopicViewHolder();
            itemView = View.inflate(context, R.layout.topic_item, null);
            holder.image = itemView.findViewById(R.id.topic_item_image);
            holder.nameText = itemView.findViewById(R.id.mTopicNameText);
            holder.scoreText = itemView.findViewById(R.id.topic_item_grade);
            holder.rootLayout = itemView.findViewById(R.id.topic_item_layout);
            itemView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // The choice is by position alone: with 5 topics, position 4 shows the fixed drawable.
        // Clearing the tag lets a later reuse of this view for a real poster load its URL.
        if (position == topics.size() - 1) {
            holder.image.setTag(null);
            holder.image.setImageResource(R.drawable.topic_new_more_poster);
        } else {
            String poster = topics.get(position).getImageurl();
            if (TextUtils.isEmpty(poster) || poster.equals("")) {
                holder.image.setTag(null);
                holder.image.setImageResource(R.drawable.bg_placehoder);
            } else {
                String url = ApiUrls.getHttpBaseUrl() + poster;
                // Reloading is skipped when the recycled view already shows this URL.
                if (!url.equals(holder.image.getTag())) {
                    holder.image.setTag(url);
                    AppManager.getInstance();
                    AppManager.displayImage(url, holder.image, false);
                }
            }
        }
        // The score is hidden when it is null, empty or the text "0.0" in any letter case; "7.5"
        // is shown and "0.0" is hidden. Visibility is set in both branches because the view may be
        // recycled.
        if (topics.get(position).getScore() == null || TextUtils.isEmpty(topics.get(position).getScore()) ||
            topics.get(position).getScore().equalsIgnoreCase("0.0")) {
            holder.scoreText.setVisibility(View.GONE);
        } else {
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.scoreText.setText(topics.get(position).getScore());
        }
        if (!TextUtils.isEmpty(topics.get(position).getName())) {
            holder.nameText.setText(topics.get(position).getName());
        } else {
            // Empty text is set explicitly so a recycled row does not keep a previous name.
            holder.nameText.setText("");
        }
        itemView.setPadding(0, 0, 0, 0);
        return itemView;
    }

    static final class TopicViewHolder {
        public ImageView image;
        public TextView scoreText;
        public TextView nameText;
        public RelativeLayout rootLayout;
    }
}
