/*
 * A filter popup with three lists: type, area and year. Each list is backed by a FilterAdapter
 * over a list whose first entry is a localized default label. When an adapter reports a selection,
 * onFilterSelected rebuilds a query fragment from all three selections and passes it to
 * FilterListener.onFilterChanged. Reset sends an empty fragment and returns every adapter to index
 * 0, and search calls onSearch and closes the popup. Adapters are created only by the set*Items
 * methods, so a list stays empty until its setter runs.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavik.vod.views.LinearLayoutManagerTV;

import java.util.ArrayList;
import java.util.List;

public final class FilterPopup extends PopupWindow implements FilterAdapter.OnFilterSelectedListener {

    /**
     * Passed to each FilterAdapter as the id of the list it serves.
     */
    public static int typeId = 100;
    public static int areaId = 101;
    public static int yearId = 102;
    private List<String> typeItems = new ArrayList<>();
    private List<String> yearItems = new ArrayList<>();
    private List<String> areaItems = new ArrayList<>();
    private Context context;
    private RecyclerView typeRecycler;
    private TextView searchText;
    private TextView resetText;
    public FilterListener filterListener;
    FilterAdapter typeAdapter;
    FilterAdapter yearAdapter;
    FilterAdapter areaAdapter;
    private RecyclerView yearRecycler;
    private RecyclerView areaRecycler;

    /**
     * contentView must contain the three RecyclerViews and two text views found below. The popup
     * spans the full width and wraps its content in height.
     */
    public FilterPopup(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());


        typeRecycler = contentView.findViewById(R.id.mTypeRecyclerView);
        areaRecycler = contentView.findViewById(R.id.mAreaRecyclerView);
        yearRecycler = contentView.findViewById(R.id.mYearRecyclerView);


        searchText = contentView.findViewById(R.id.search_text);
        resetText = contentView.findViewById(R.id.reset_filter_text);

        //通过配置属性布局管理器进一步配置recyclerView的排列方式、单项View的布局方式、快速滚动的设置、布局的重用和回收等等。
        //在RecycleView中添加LayoutManager意味着你创建一个什么方向的列表。
        typeRecycler.setLayoutManager(new LinearLayoutManagerTV(context));
        // Removing the animator stops the change animation that notifyDataSetChanged would
        // otherwise play on every selection refresh.
        typeRecycler.setItemAnimator(null);

        areaRecycler.setLayoutManager(new LinearLayoutManagerTV(context));
        areaRecycler.setItemAnimator(null);

        yearRecycler.setLayoutManager(new LinearLayoutManagerTV(context));
        yearRecycler.setItemAnimator(null);


        //大体都是这个重置按钮，将每个选择框里面的选项重置为第0个位置的选项，也就是相当于“全部”的意义。
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // An empty fragment means no filter. Index 0 is the default label entry, and the
                // adapters are only redrawn, so onFilterSelected does not run again here.
                dispatchFilter("");
                if (typeAdapter != null) {
                    typeAdapter.selectedIndex = 0;
                    typeAdapter.notifyDataSetChanged();
                }
                if (yearAdapter != null) {
                    yearAdapter.selectedIndex = 0;
                    yearAdapter.notifyDataSetChanged();
                }
                if (areaAdapter != null) {
                    areaAdapter.selectedIndex = 0;
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener, search neither notifies nor dismisses.
                if (filterListener != null) {
                    filterListener.onSearch();
                    dismiss();
                }
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (filterListener != null) {
                    FilterListener listener = filterListener;
                }
            }
        });
    }

    @Override
    public final void onFilterSelected() {

        // A list adds a parameter only when its index is past the default label at 0, lies within
        // its items and is not the literal "all". For example, type at index 2 "Action", area at
        // index 1 "Asia" and year at 0 give "&classify=Action&area=Asia". The order is always
        // classify, area, time, and the result is empty when nothing is chosen.
        String filterString = "";
        if (typeAdapter != null) {
            if (typeAdapter.selectedIndex > 0 && typeAdapter.selectedIndex < typeItems.size()) {
                if (!"all".equals(typeItems.get(typeAdapter.selectedIndex))) {
                    filterString += "&classify=" + typeItems.get(typeAdapter.selectedIndex);
                }
            }
        }

        if (areaAdapter != null) {
            if (areaAdapter.selectedIndex > 0 && areaAdapter.selectedIndex < areaItems.size()) {
                if (!"all".equals(areaItems.get(areaAdapter.selectedIndex))) {
                    filterString += "&area=" + areaItems.get(areaAdapter.selectedIndex);
                }
            }
        }

        if (yearAdapter != null) {
            if (yearAdapter.selectedIndex > 0 && yearAdapter.selectedIndex < yearItems.size()) {
                if (!"all".equals(yearItems.get(yearAdapter.selectedIndex))) {
                    filterString += "&time=" + yearItems.get(yearAdapter.selectedIndex);
                }
            }
        }

        dispatchFilter(filterString);
    }


    //将筛选条件通知给监听者
    public final void dispatchFilter(String filterString) {
        if (filterListener != null) {
            filterListener.onFilterChanged(filterString);
        }
    }


    /**
     * The first call adds the default label and the given items, then creates the adapter. Later
     * calls only append, with no second label and no duplicate removal: [A,B] then [C] gives
     * [label,A,B,C].
     */
    public final void setAreaItems(List<String> areaList) {

        //第一个item是默认项
        if (areaAdapter == null) {
            areaItems.add(context.getResources().getString(R.string.filter_vod_title));
            areaItems.addAll(areaList);
            areaAdapter = new FilterAdapter(context, areaItems, areaId);
            //true表示此适配器有稳定的ID，False表示不稳定的。recycleView利用这个id是为了更加高效的查找adapter内部是否变化
            areaAdapter.setHasStableIds(true);
            // Routes this list's selections back into onFilterSelected.
            areaAdapter.listener = this;
            areaRecycler.setAdapter(areaAdapter);
        } else {
            areaItems.addAll(areaList);
            areaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same first-call and append rules as setAreaItems, applied to the type list.
     */
    public final void setTypeItems(List<String> typeList) {
        if (typeAdapter == null) {
            typeItems.add(context.getResources().getString(R.string.filter_vod_title));
            typeItems.addAll(typeList);
            typeAdapter = new FilterAdapter(context, typeItems, typeId);
            typeAdapter.setHasStableIds(true);
            typeAdapter.listener = this;
            typeRecycler.setAdapter(typeAdapter);
        } else {
            typeItems.addAll(typeList);
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same first-call and append rules as setAreaItems, applied to the year list.
     */
    public final void setYearItems(List<String> yearList) {
        if (yearAdapter == null) {
            yearItems.add(context.getResources().getString(R.string.filter_vod_title));
            yearItems.addAll(yearList);
            yearAdapter = new FilterAdapter(context, yearItems, yearId);
            yearAdapter.setHasStableIds(true);
            yearAdapter.listener = this;
            yearRecycler.setAdapter(yearAdapter);
        } else {
            yearItems.addAll(yearList);
            yearAdapter.notifyDataSetChanged();
        }
    }


    public interface FilterListener {
        void onFilterChanged(String param);

        void onSearch();
    }

}
