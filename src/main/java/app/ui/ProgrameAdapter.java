/*
 * Binds a list of Programe channels to rows showing an index, a name, a logo, the current EPG
 * title and favourite, reservation, playback and UHD markers. getView builds each row from the
 * programme, the favourites store, the reservation store and the epgList schedules, and
 * updateItemState colours it from selectedSid, playingSid and hasFocus. postItemUpdate finds the
 * row for a sid and posts a message to the handler, which restyles only that row if it is on
 * screen, without a full redraw. setSelectedSid and updatePrograms change state and redraw the
 * whole list.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.TvApp;
import com.beldavik.brasiltv.model.FilmChannelEpg;
import com.beldavik.brasiltv.model.bean.EpgResultData;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.ui.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ProgrameAdapter extends BaseAdapter {
    private static final String TAG = "aca";
    
    private LayoutInflater inflater;
    private List<Programe> programes = null;
    
    /**
     * Compared against each row's sid in updateItemState; it changes only through setSelectedSid,
     * which redraws when the value differs.
     */
    private String selectedSid = "";//selected sid
    /**
     * Public and written by callers without a redraw; a new value shows up on the next getView or
     * type 5 update.
     */
    public String playingSid = "";//playing sid
    
    private ListView listView;
    private Context context;
    /**
     * Refers to the holder of the row most recently bound by getView; the handler takes its own
     * holder from the view tag instead.
     */
    private ProgrameHolder holder;
    /**
     * Queried for every bound row and again on type 1 updates, so the favourite and lock icons
     * reflect the stores at that moment.
     */
    private LiveFavDao favDao = new LiveFavDao();
    private ProgramStore reservationDao=new ProgramStore();
    public ArrayList<FilmChannelEpg> epgList;
    /**
     * Public flag that updateItemState reads to choose between focused and unfocused colours for
     * the selected and playing rows.
     */
    public boolean hasFocus = false;
    
    public ProgrameAdapter(List<Programe> programes, ArrayList<FilmChannelEpg> epgList, Context context, ListView listView) {
        this.listView = listView; 
        this.epgList = epgList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        setPrograms(programes);
    }
    
    /**
     * Returns null for a negative or too-large position, a null element or an element with an
     * empty sid, so callers treat rows without a sid as empty.
     */
    private Programe getValidPrograme(int position) {
        Programe p=null;
        if(position>=0&&programes.size()>position&&programes.get(position)!=null&&!TextUtils.isEmpty(programes.get(position).getSid())){
            p=programes.get(position);
        }
        return p;
    }
    
    /**
     * Created without a Looper argument, so messages run on the thread that built the adapter.
     * arg1 is the list position, arg2 the update type and obj the sid. Rows that are off screen
     * are ignored, because getChildAt counts from the first visible position: position 12 with
     * first visible 10 updates child 2.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) { 
            int position = msg.arg1;
            int type = msg.arg2;
            String post = msg.obj.toString();//如果这里是null，会导致错误  
            int visiblePos = position - listView.getFirstVisiblePosition();  
            if(visiblePos >= 0){
                View view = listView.getChildAt(visiblePos);  
                if(view != null && !TextUtils.isEmpty(post)){
                    ProgrameHolder holder = (ProgrameHolder) view.getTag();  
                    // Type 1 reads the favourite and reservation stores again for the sid, type 5
                    // reapplies the selection and playing colours, and any other type hides both
                    // icons.
                    if ((type == 1 && position >= 0 && position < programes.size())) {
                        Programe p = programes.get(position);
                        if (favDao.isFavorite(post)) {
                            holder.favImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.favImage.setVisibility(View.INVISIBLE);
                        }
                        LogUtil.log();
                        if (reservationDao.containsSid(post)) {
                            holder.lockImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.lockImage.setVisibility(View.INVISIBLE);
                        }
                        DebugLog.log();
                        programes.set(position, p);
                    } else if (type == 5) {
                        LogUtil.log();
                        updateItemState(holder,post);
                    } else {
                        holder.favImage.setVisibility(View.INVISIBLE);
                        holder.lockImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };
    
    /**
     * Three cases. The selected row hides its index and shows an icon. If it is also playing,
     * focus gives item_name and item_title colours with play_icon, and no focus gives txt_blue
     * with play_focus. If it is not playing, it is white with play_icon. A playing row that is not
     * selected shows its index, hides the icon, and is white with focus or txt_blue without it.
     * Every other row, including one with an empty sid, is white with its index shown. Example:
     * selected "A", playing "B", focus on gives A white with play_icon and B white with its index.
     */
    private void updateItemState(ProgrameHolder holder,String sid) {
        if(!TextUtils.isEmpty(sid)&&sid.equals(selectedSid)){
            if (!TextUtils.isEmpty(this.playingSid) && this.playingSid.equals(this.selectedSid)) {
                if (hasFocus) {
                    holder.title1.setTextColor(this.context.getResources().getColor(R.color.item_name));
                    holder.title2.setTextColor(this.context.getResources().getColor(R.color.item_title));
                    holder.indexText.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.drawable.play_icon);
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.title1.setTextColor(this.context.getResources().getColor(R.color.txt_blue));
                    holder.title2.setTextColor(this.context.getResources().getColor(R.color.txt_blue));
                    holder.indexText.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.imageView.setImageResource(R.drawable.play_focus);
                }
            } else {
                holder.title1.setTextColor(this.context.getResources().getColor(R.color.white));
                holder.title2.setTextColor(this.context.getResources().getColor(R.color.white));
                holder.indexText.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.play_icon);
            }
        } else if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(this.playingSid)&&this.playingSid.equals(sid)&&!this.playingSid.equals(this.selectedSid)){
            if (hasFocus) {
                holder.title1.setTextColor(this.context.getResources().getColor(R.color.white));
                holder.title2.setTextColor(this.context.getResources().getColor(R.color.white));
                holder.indexText.setTextColor(context.getResources().getColor(R.color.white));
                holder.indexText.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.title1.setTextColor(this.context.getResources().getColor(R.color.txt_blue));
                holder.title2.setTextColor(this.context.getResources().getColor(R.color.txt_blue));
                holder.indexText.setTextColor(context.getResources().getColor(R.color.txt_blue));
                holder.indexText.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            holder.title1.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.title2.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.indexText.setTextColor(context.getResources().getColor(R.color.white));
            holder.indexText.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }
    }
    /**
     * A null list becomes a new empty list; otherwise the caller's list is kept by reference, so
     * its later changes appear after the next notifyDataSetChanged.
     */
    private void setPrograms(List<Programe> dataPrograms) {
        if(dataPrograms!=null){
            this.programes = dataPrograms;
        }else{
            this.programes = new ArrayList<Programe>();
        }
    }
    
    /**
     * Calls equals on sid, so sid must not be null; an unchanged value skips the redraw.
     */
    public final void setSelectedSid(String sid) {
        if (!sid.equals(selectedSid)) {
            LogUtil.log();
            selectedSid = sid;
            notifyDataSetChanged();
        }
    }
    
    /**
     * Sends at most one message, for the first row whose sid equals channelName; an empty name or
     * no match sends nothing, and an exception during the search ends the call with no message.
     */
    public final void postItemUpdate(String channelName, int action){
        if (TextUtils.isEmpty(channelName) || programes==null || programes.size() < 0) {
            LogUtil.log();
            return;
        }
        LogUtil.log();
        try {
            // One Message is obtained before the loop and sent at most once, because the method
            // returns right after sending it.
            Message msg = Message.obtain();
            for(int i = 0; i < programes.size(); i++) {
                if (!TextUtils.isEmpty(programes.get(i).getSid()) && programes.get(i).getSid().equals(channelName)) {
                    msg.arg1 = i;
                    msg.arg2 = action;
                    msg.obj = channelName;
                    handler.sendMessage(msg);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }
    
    public final void updatePrograms(List<Programe> dataPrograms) {
        setPrograms(dataPrograms);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if (programes != null) {
            return programes.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getValidPrograme(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.programe_item, parent, false);
            this.holder=new ProgrameHolder();
            this.holder.indexText = (TextView) convertView.findViewById(R.id.item_index);
            this.holder.title1 = (TextView) convertView.findViewById(R.id.item_title1);
            this.holder.favImage = (ImageView) convertView.findViewById(R.id.item_fav_img);
            this.holder.uhdImage = (ImageView) convertView.findViewById(R.id.iv_ch_uhd);
            this.holder.title2 = (TextView) convertView.findViewById(R.id.item_title2);
            this.holder.chIcon = (ImageView) convertView.findViewById(R.id.iv_ch_icon);
            this.holder.lockImage = (ImageView) convertView.findViewById(R.id.item_lock_img);
            this.holder.backImage = (ImageView) convertView.findViewById(R.id.item_back_img);
            this.holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            holder = (ProgrameHolder) convertView.getTag();
        }
        // While a MyListView parent is measuring, the row is returned after inflation without
        // being bound.
        if (parent instanceof MyListView && ((MyListView)parent).measuring == true){
            return convertView;
        }
        Programe p=getValidPrograme(position);
        String sid="";
        // getValidPrograme only returns programmes with a non-empty sid, so sid is always set in
        // this branch.
        if(p!=null){
            if (!TextUtils.isEmpty(p.getSid())) {
                sid = p.getSid();
            }
            // Numbering shown to the user starts at 1, so position 0 displays "1". title2 starts
            // as no_info and is replaced below only when the EPG lookup gives another result.
            holder.indexText.setText(Integer.toString(position+1));
            holder.title2.setText(context.getString(R.string.no_info));
            if(!TextUtils.isEmpty(sid)){
                String name=sid.replace(TvApp.getDeviceTag(),"").replace(TvApp.getDeviceTag2(), "").replaceAll(" ","_");
                if(!TextUtils.isEmpty(name)){
                    name="http://"+ TvApp.getLogoServer()+name+".png";
                    // The URL is kept in the icon's tag so that a recycled row that already
                    // requested the same logo does not load it again; clearing the tag forces a
                    // reload next time.
                    if(holder.chIcon.getTag() == null || !name.equals(holder.chIcon.getTag())){
                        holder.chIcon.setTag(name);
                        AppManager.getInstance();
                        AppManager.displayImage(name, holder.chIcon,true);
                    }
                }else{
                    holder.chIcon.setTag(null);
                    holder.chIcon.setImageResource(R.drawable.ic_tv2);
                }
                holder.chIcon.setVisibility(View.VISIBLE);
                String showTitle=p.getShowTitle();
                if (!TextUtils.isEmpty(showTitle)) {
                    holder.title1.setText(showTitle);
                    // The UHD badge appears when the display title contains "UHD" anywhere,
                    // matched case-sensitively.
                    if(showTitle.contains("UHD")){
                        holder.uhdImage.setVisibility(View.VISIBLE);
                    }else{
                        holder.uhdImage.setVisibility(View.GONE);
                    }
                }else{
                    holder.title1.setText("");
                    holder.uhdImage.setVisibility(View.GONE);
                }
                updateItemState(holder,sid);
                if(!TextUtils.isEmpty(p.getSid())){
                    if (favDao.isFavorite(p.getSid())) {
                        holder.favImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.favImage.setVisibility(View.INVISIBLE);
                    }
                }
                if(!TextUtils.isEmpty(p.getSid())){
                    if(reservationDao.containsSid(p.getSid())){
                        holder.lockImage.setVisibility(View.VISIBLE);
                    }else{
                        holder.lockImage.setVisibility(View.INVISIBLE);
                    }
                }
                if(p.isHasPlayBack()){
                    holder.backImage.setVisibility(View.VISIBLE);
                }else{
                    holder.backImage.setVisibility(View.INVISIBLE);
                }
                // Possible title2 results: no EPG name gives no_info; a null or empty epgList
                // gives no_data; no schedule for the name, or one with a null entry list, gives
                // no_info; a negative playing index gives no_data; a playing entry with a
                // non-empty title shows that title, and otherwise the earlier no_info stays.
                String epgName=null;
                if(!TextUtils.isEmpty(p.getEpgName())){
                    epgName=p.getEpgName();
                }
                if (!TextUtils.isEmpty(epgName)) {
                    if(!TextUtils.isEmpty(epgName)&&epgList!=null&&epgList.size()>0){
                        FilmChannelEpg fcEpg=EpgTimeUtils.findEpgByName(epgList, epgName);
                        if(fcEpg!=null&&fcEpg.getResultDataArrayList()!=null){
                            int index=EpgTimeUtils.findPlayingIndex(fcEpg.getResultDataArrayList());
                            if(index>=0){
                                EpgResultData data= (EpgResultData) fcEpg.getResultDataArrayList().get(index);
                                if(data!=null&&!TextUtils.isEmpty(data.getTitle())){
                                    holder.title2.setText(data.getTitle());
                                }
                            }else{
                                holder.title2.setText(context.getString(R.string.no_data));
                            }
                        }else{
                            holder.title2.setText(context.getString(R.string.no_info));
                        }
                    }else{
                        holder.title2.setText(context.getString(R.string.no_data));
                    }
                }else{
                    holder.title2.setText(context.getString(R.string.no_info));
                }
            }
        }else{
            // Rows without a valid programme are fully cleared, including the icon tag, so a
            // recycled view shows nothing from its earlier position.
            holder.indexText.setText("");
            holder.title1.setText("");
            holder.title2.setText("");
            holder.chIcon.setTag(null);
            holder.chIcon.setImageDrawable(null);
            holder.chIcon.setVisibility(View.INVISIBLE);
            holder.uhdImage.setVisibility(View.GONE);
            holder.favImage.setVisibility(View.INVISIBLE);
            holder.lockImage.setVisibility(View.INVISIBLE);
            holder.backImage.setVisibility(View.INVISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    /**
     * Caches the row's child views in the row tag so that getView and the handler do not repeat
     * findViewById calls.
     */
    final class ProgrameHolder {
        TextView title1;
        TextView title2;
        TextView indexText;
        ImageView favImage;
        ImageView uhdImage;
        ImageView chIcon;
        ImageView backImage;
        ImageView lockImage;
        ImageView imageView;
    }
}
