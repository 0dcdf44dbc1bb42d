/*
 * A focusable tab item with three looks: focused (selected text style, underline shown), unfocused
 * but selected (blue text, underline hidden) and unfocused normal. setNormal and setSelect change
 * both the flag and the look at once, while setTabSelect only changes the flag, which takes effect
 * at the next focus loss.
 */
package com.beldavik.all.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavik.all.R;

/**
 * 选项卡条目，随焦点和选中状态切换文字样式与下划线
 */
public final class TableView extends RelativeLayout {

    private TextView titleText;
    private ImageView tabLine;
    private boolean select;

    public TableView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.home_tab_layout, this);

        titleText = findViewById(R.id.mTitleText);
        tabLine = findViewById(R.id.mTabLineImg);

        setFocusable(true);
    }

    @Override
    protected final void onFocusChanged(boolean z, int i, Rect rect) {
        super.onFocusChanged(z, i, rect);

        if (z) {
        	titleText.setTextAppearance(getContext(), R.style.tab_view_text_select);
        	tabLine.setVisibility(View.VISIBLE);
        }else {
        	// The unfocused selected case only recolours the text, keeping the size and style
        	// applied while focused.
        	if(select) {
            	titleText.setTextColor(Color.parseColor("#3175e3"));
            }else {
                titleText.setTextAppearance(getContext(), R.style.tab_view_text_normal);
            }
            tabLine.setVisibility(View.INVISIBLE);
        }
    }
    
    public final void setNormal() {
    	select = false;
    	titleText.setTextAppearance(getContext(), R.style.tab_view_text_normal);
    	tabLine.setVisibility(View.INVISIBLE);
    }
    
    public final void setSelect() {
    	select = true;
        titleText.setTextAppearance(getContext(), R.style.tab_view_text_select);
        // The colour is set after setTextAppearance, which can replace the text colour from the
        // style.
        titleText.setTextColor(Color.parseColor("#3175e3"));
    	tabLine.setVisibility(View.INVISIBLE);
    }
    
    public final void setTabSelect(boolean selected) {
    	this.select = selected;
    }

    public final void setTitle(String str) {
        titleText.setText(str);
    }
}
