/*
 * Binds ProgrameObjectBeanP programs into poster list items on top of BaseListAdapter: the name, a
 * selection border, an episode-progress label, a "new" tag, the score and the poster image.
 * selectedPosition (default -1, meaning none) drives the border and the name's selected state.
 * setSelectedPosition and updateData both redraw the whole list. Posters load through AppManager
 * with display options built once in the constructor, and isRecent compares creation timestamps
 * against a reference time captured on first use.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.beldavik.vod.Bean.ProgrameObjectBeanP;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ProgramListAdapter extends BaseListAdapter {
   /**
    * Set on first use and kept for the adapter's lifetime, so recency is measured from that moment
    * rather than from the current clock.
    */
   private String currentTime;
   protected Context context;
   private int selectedPosition = -1;
   private DisplayOptions displayOptions;

   public ProgramListAdapter(Context context) {
      super(context, R.layout.item_vod_program_list);
      this.context = context;
      // The placeholder covers loading, empty URIs and failures, and images are cached on disk but
      // not in memory. RGB_565 uses 2 bytes per pixel, and a corner radius of 0 leaves the corners
      // square.
      DisplayOptions.DisplayOptionsBuilder builder = new DisplayOptions.DisplayOptionsBuilder();
      builder.imageResOnLoading = R.drawable.bg_placehoder;
      builder.imageResForEmptyUri = R.drawable.bg_placehoder;
      builder.imageResOnFail = R.drawable.bg_placehoder;
      builder.cacheInMemory = false;
      builder.cacheOnDisk = true;
      builder.imageScaleType = ImageScaleType.EXACTLY;
      DisplayOptions.DisplayOptionsBuilder configured = builder.bitmapConfig(Bitmap.Config.RGB_565);
      RoundedBitmapDisplayer displayer = new RoundedBitmapDisplayer(0);
      configured.displayer = displayer;
      this.displayOptions = configured.build();
   }

   // True when the given time lies within seven days of the first check
   @SuppressLint("SimpleDateFormat")
   private boolean isRecent(String programInfoTime) {
      if(!TextUtils.isEmpty(programInfoTime)) {
         if(TextUtils.isEmpty(this.currentTime)) {
            // Captured once, so every item is compared against the same reference time.
            this.currentTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
         }

         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         Date now = null;
         Date programTime;
         try {
            // If either string fails to parse, a Date stays null; the subtraction below then
            // throws, and that exception yields false.
            now = format.parse(this.currentTime);
            programTime = format.parse(programInfoTime);
         } catch (ParseException e) {
            e.printStackTrace();
            programTime = null;
         }

         long days;
         try {
            // Integer division drops partial days and abs lets future times count too. For
            // example, 7 days and 23 hours gives 7, which counts as recent, while 8 days does not.
            days = Math.abs((now.getTime() - programTime.getTime()) / 86400000L);
         } catch (Exception e) {
            return false;
         }

         return days <= 7L;
      }

      return false;
   }

   public final void setSelectedPosition(int position) {
      this.selectedPosition = position;
      this.notifyDataSetChanged();
   }

   @Override
   public final void convert(ListItemHolder holder, int position, Object item) {
      ProgrameObjectBeanP program = (ProgrameObjectBeanP)item;
      String name;
      if(TextUtils.isEmpty(program.getName())) {
         name = "";
      } else {
         name = program.getName();
      }

      holder.setText(R.id.video_name, name);
      // Both branches run on every bind because item views are recycled; a background colour of 0
      // is transparent.
      if(this.selectedPosition == position) {
         holder.getTextView(R.id.video_name).setSelected(true);
         holder.getView(R.id.broader).setBackgroundResource(R.drawable.poster_border);
      } else {
         holder.getTextView(R.id.video_name).setSelected(false);
         holder.getView(R.id.broader).setBackgroundColor(0);
      }

      TextView stateView = holder.getTextView(R.id.video_state);
      // If both counts are empty the label is hidden; if they are equal the end-of-video text is
      // shown; any other case shows the update text.
      if(TextUtils.isEmpty(program.getCurrent_num()) && TextUtils.isEmpty(program.getTotal_num())) {
         stateView.setVisibility(View.GONE);
      } else if(!TextUtils.isEmpty(program.getCurrent_num()) && !TextUtils.isEmpty(program.getTotal_num()) && Integer.valueOf(program.getCurrent_num()).intValue() == Integer.valueOf(program.getTotal_num()).intValue()) {
         stateView.setVisibility(View.VISIBLE);
         stateView.setText(this.context.getResources().getString(R.string.end_of_video));
         stateView.setTextColor(this.context.getResources().getColor(R.color.category_item_text));
      } else {
         stateView.setVisibility(View.VISIBLE);
         stateView.setTextColor(this.context.getResources().getColor(R.color.white));
         String updateSet = this.context.getString(R.string.update_set);
         String padding;
         // Counts below 10 get a leading zero. With update_set "U" and current "5", the text is
         // "U05" and the span runs from 2-1=1 to 1+2=3, covering "05". With "12" there is no
         // padding, and the span from 1 to 3 covers "12".
         if(!TextUtils.isEmpty(program.getCurrent_num()) && Integer.valueOf(program.getCurrent_num()).intValue() < 10) {
            padding = "0";
         } else {
            padding = "";
         }

         String prefix = updateSet + padding;
         StringBuilder builder = (new StringBuilder()).append(prefix);
         String currentNum = TextUtils.isEmpty(program.getCurrent_num()) ? "" : program.getCurrent_num();
         String suffix;
         if(Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) {
            suffix = this.context.getString(R.string.date);
         } else {
            suffix = "";
         }

         SpannableString stateText = new SpannableString(builder.append(currentNum).append(suffix).toString());
         TextAppearanceSpan colorSpan = new TextAppearanceSpan(this.context, R.style.style_movie_rate_color);
         int prefixLength = prefix.length();
         int numLength = currentNum.length();
         stateText.setSpan(colorSpan, prefixLength - padding.length(), numLength + prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         stateView.setText(stateText);
      }

      TextView scoreView = holder.getTextView(R.id.video_score);
      ImageView newTagView = holder.getImageView(R.id.video_new_tag);
      ImageView subtitleTagView = holder.getImageView(R.id.video_subtitle_tag);
      // All three views are reset to hidden first, since recycled views may hold an earlier item's
      // state; the subtitle tag is never shown again in this method.
      scoreView.setVisibility(View.GONE);
      newTagView.setVisibility(View.GONE);
      subtitleTagView.setVisibility(View.GONE);
      // A creation time within seven days of the reference time shows the "new" tag.
      if(program.getCreated_timestamp() != null && !TextUtils.isEmpty(program.getCreated_timestamp()) && this.isRecent(program.getCreated_timestamp())) {
         scoreView.setVisibility(View.GONE);
         newTagView.setVisibility(View.VISIBLE);
      }

      // This check runs after the "new" tag, so a valid score shows together with that tag. A
      // score that is null, empty or "0.0" hides it.
      if(program.getScore() != null && !TextUtils.isEmpty(program.getScore()) && !program.getScore().equals("0.0")) {
         scoreView.setVisibility(View.VISIBLE);
         SpannableString scoreText = ViewUtil.scoreText(this.context, program.getScore(), R.style.style_movie_rate_large, R.style.style_movie_rate_small);
         scoreView.setText(scoreText, TextView.BufferType.SPANNABLE);
      } else {
         scoreView.setVisibility(View.GONE);
      }

      String imageUrl = program.getImageurl();
      if(!TextUtils.isEmpty(imageUrl) && !imageUrl.equals("")) {
         String fullImageUrl = ApiUrls.getHttpBaseUrl() + imageUrl;
         Object posterTag = holder.getImageView(R.id.video_poster).getTag();
         // The tag stores the URL last requested for this ImageView, so rebinding the same item
         // skips a reload.
         if(!fullImageUrl.equals(posterTag)) {
            holder.getImageView(R.id.video_poster).setTag(fullImageUrl);
            AppManager.getInstance().displayImage(fullImageUrl, holder.getImageView(R.id.video_poster), this.displayOptions);
         }
      } else {
         // Clearing the tag lets a later non-empty URL on this recycled view load again.
         holder.getImageView(R.id.video_poster).setTag(null);
         holder.getImageView(R.id.video_poster).setImageResource(R.drawable.bg_placehoder);
      }
   }

   public final void updateData(List<ProgrameObjectBeanP> data) {
      this.setData(data);
      this.notifyDataSetChanged();
   }
}
