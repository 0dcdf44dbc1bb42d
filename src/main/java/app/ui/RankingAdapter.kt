/*
 * Builds a ranking screen as nested lists: each outer row shows a ranking's title and a horizontal
 * list of its program posters. setRanking swaps in new data, empties innerLists and rebinds every
 * row, and each row bind gives its inner list a fresh PosterAdapter for that row's RankingBean.
 * Poster items react to D-pad focus by highlighting, recording focusedView and selectedRow, and
 * scrolling the outer list to the focused row, while clicks open the program details screen.
 * outerList stays null until a poster first gains focus, since it is found from the focused view's
 * parents.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldavik.all.R
import com.beldavik.vod.Bean.ProgrameObjectBeanP
import com.beldavik.vod.Bean.RankingBean
import com.beldavik.vod.Bean.RankingObj
import com.beldavik.vod.act.VodProgramDetailsActivity

class RankingAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context: Context? = context
    /**
     * Stays null until setRanking, so getItemCount reports zero rows and binds do nothing.
     */
    private var ranking: RankingObj? = null
    @JvmField
    val innerLists = ArrayList<RecyclerView>()
    private val focusHelper = FocusEffect()
    /**
     * Adapter position of the row holding the last focused poster; it starts at 0, so focusing a
     * poster in the first row never triggers a scroll.
     */
    @JvmField
    var selectedRow = 0
    var focusedView: View? = null
    var outerList: RecyclerView? = null

    fun setRanking(ranking: RankingObj) {
        this.ranking = ranking
        // Emptied before rebinding so the binds that follow refill it for the new rankings.
        this.innerLists.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ranking_outer, parent, false)
        return RankingHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RankingHolder
        val beans = ranking?.rankingBeans ?: return
        val innerList = holder.innerList
        // A new layout manager on every bind replaces the one set by an earlier bind of this
        // holder.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        innerList.layoutManager = layoutManager
        // Rebinding the same holder must not stack another spacing decoration
        if (innerList.itemDecorationCount == 0) {
            innerList.addItemDecoration(SpacingDecoration(50))
        }
        // A null ranking gives a row with no posters. The title is shown only when it is non-empty
        // and is cleared otherwise.
        val rankingData = beans[position] as RankingBean?
        if (rankingData != null && !TextUtils.isEmpty(rankingData.title)) {
            holder.titleText.text = rankingData.title
        } else {
            holder.titleText.text = ""
        }
        // A fresh inner adapter per bind, tied to this row's bean; a null bean yields a row with
        // zero posters.
        val adapter = PosterAdapter(this, rankingData)
        // With 3 rankings, the first three binds add their lists and any later bind adds nothing.
        if (innerLists.size < beans.size) {
            innerLists.add(innerList)
        }
        innerList.adapter = adapter
    }

    override fun getItemCount(): Int {
        return ranking?.rankingBeans?.size ?: 0
    }

    class RankingHolder(view: View) : RecyclerView.ViewHolder(view) {
        var innerList: RecyclerView = this.itemView.requireViewById(R.id.mRvRanking)
        var titleText: TextView = this.itemView.requireViewById(R.id.mTitleText)
    }

    inner class PosterAdapter(var outerAdapter: RankingAdapter, var rankingBean: RankingBean?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflate = LayoutInflater.from(context).inflate(R.layout.item_program_ranking_list, parent, false)
            return PosterHolder(inflate)
        }

        /**
         * Zero items when the bean or its object list is null.
         */
        override fun getItemCount(): Int {
            rankingBean?.objects?.let {
                return it.size
            } ?: return 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as PosterHolder
            // Every poster gets the same rank icon, and the rank text is 1-based, so position 0
            // shows "1".
            holder.rankingImg.setImageResource(R.mipmap.icon_ranking_other)
            holder.rankingText.text = (position + 1).toString()
            // Each object must be a ProgrameObjectBeanP, or the cast throws ClassCastException.
            val program = rankingBean?.objects?.get(position) as ProgrameObjectBeanP
            holder.videoNameText.text = program.name
            // The image URL is the HTTP base URL with the program's imageurl appended.
            AppManager.displayImage(ApiUrls.getHttpBaseUrl() + program.imageurl,
                    holder.posterImg, false)
            // Listeners are rebuilt on every bind so they carry the holder's current position.
            holder.itemView.setOnFocusChangeListener(RowFocusListener(this, holder))
            holder.itemView.setOnKeyListener(RowKeyListener(this, position))
            holder.itemView.setOnClickListener(RowClickListener(this, position))
        }

        inner class RowClickListener(var posterAdapter: PosterAdapter, var position: Int) : View.OnClickListener {

            override fun onClick(v: View) {
                // Passes the bean's ip and category and the clicked program's md5, with the adult
                // and collect flags set to false.
                val intent = Intent(context, VodProgramDetailsActivity::class.java)
                intent.putExtra("extra_play_ip", posterAdapter.rankingBean?.ip)
                intent.putExtra("extra_program_md5",
                        (posterAdapter.rankingBean!!.objects[position] as ProgrameObjectBeanP).md5)
                intent.putExtra("extra_vod_category", posterAdapter.rankingBean?.category)
                intent.putExtra("extra_is_adult", false)
                intent.putExtra("extra_is_collect", false)
                context?.startActivity(intent)
                StringBuilder("onClick: ").append(position)
            }
        }

        // Consumes left/right presses at the ends of the row so focus stays inside it
        inner class RowKeyListener(var posterAdapter: PosterAdapter, var position: Int) : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        // With 5 objects, RIGHT on position 4 or LEFT on position 0 returns true
                        // and is consumed; other keys and key-up events fall through to normal
                        // focus search.
                        KeyEvent.KEYCODE_DPAD_RIGHT -> if (this.position == posterAdapter.rankingBean!!.objects.size - 1) return true
                        KeyEvent.KEYCODE_DPAD_LEFT -> if (this.position == 0) return true
                        else -> {
                        }
                    }
                }
                return false
            }
        }

        inner class RowFocusListener(var posterAdapter: PosterAdapter?, var holder: PosterHolder) : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                holder.itemView.isSelected = hasFocus
                if (hasFocus) {
                    // Remains 0 if the outer list cannot be found.
                    var row = 0
                    focusedView = v
                    // The focused view's parent has to be the inner RecyclerView; a null parent
                    // throws.
                    val parent = v!!.parent
                            ?: throw RuntimeException("null cannot be cast to non-null type android.support.v7.widget.RecyclerView")
                    val itemList = parent as RecyclerView
                    // The inner list sits in a row view of the outer list; scroll the outer list to that row
                    outerList = itemList.parent?.parent as RecyclerView?
                    val rvItemView = itemList.parent
                    if (rvItemView != null) {
                        outerList?.run {
                            // Maps the row view to its adapter position in the outer list.
                            row = this.getChildAdapterPosition(rvItemView as View)
                        }
                        DebugLog.log()
                        // Scrolling only on a row change means moving along one row doesn't
                        // re-scroll; focusing from row 0 into row 2 sets selectedRow to 2 and
                        // scrolls to position 2.
                        if (selectedRow != row) {
                            selectedRow = row
                            outerList?.smoothScrollToPosition(selectedRow)
                            StringBuilder("smoothScrollToPosition :").append(selectedRow)
                            DebugLog.log()
                        }
                    }
                    FocusEffect.highlight(v)
                    // Focus gets a border drawable, and losing focus resets the background to
                    // color 0, which is transparent.
                    holder.posterLayout.setBackgroundResource(R.drawable.poster_border)
                } else {
                    FocusEffect.unhighlight(v)
                    holder.posterLayout.setBackgroundColor(0)
                }
            }

        }

        /**
         * Views are looked up once per holder; requireViewById throws if the layout lacks an id.
         */
        inner class PosterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var posterImg: ImageView = this.itemView.requireViewById(R.id.mPosterImg)
            var rankingImg: ImageView = this.itemView.requireViewById(R.id.mRankingImg)
            var videoNameText: TextView = this.itemView.requireViewById(R.id.mVideoNameText)
            var rankingText: TextView = this.itemView.requireViewById(R.id.mRankingText)
            var posterLayout: RelativeLayout = this.itemView.requireViewById(R.id.mPosterLayout)
        }
    }


}
