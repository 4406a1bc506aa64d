/*
 * Row of colored circles, one per color passed to setColor, evenly spaced by weighted empty views.
 * Tapping a circle reports its position and marks it with a white ring. init converts the stroke
 * and circle size from dp to pixels once. setColor rebuilds every child and keeps the circle views
 * in views, indexed like colors. setIndex moves the ring by replacing the old and new circles'
 * backgrounds, each a pressed/normal selector over two oval shapes.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * @ClassName: CouponsView
 * @Description: 圈圈
 */

public class CouponsView extends LinearLayout {
    /**
     * Selected circle position, -1 for none. It survives setColor, so a rebuilt row draws the ring
     * at the same position if that position still exists.
     */
    private int index = -1;
    private int[] colors;
    private final int paddingRatio = 1;
    private final int gapRatio = 1;
    /**
     * Circle views in color order, parallel to colors. Null before setColor is called or after it
     * gets no colors.
     */
    private View[] views;

    /**
     * item线宽 DP
     */
    private int strokeWidth = 2;
    /**
     * item大小 DP
     */
    private int side = 25;

    public CouponsView(Context context) {
        super(context);
        init();
    }

    public CouponsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Converts dp to px with rounding: at density 3, 2dp gives 6.5, truncated to 6 px.
        strokeWidth = (int) (strokeWidth * getResources().getDisplayMetrics().density + 0.5f);
        side = (int) (side * getResources().getDisplayMetrics().density + 0.5f);
        // side then gains the stroke width on both edges: at density 3, 75 + 2 * 6 = 87 px square.
        side += strokeWidth * 2;
    }

    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public void setColor(int... colors) {
        this.colors = colors;
        removeAllViews();
        views = null;
        int size;
        // Null or no colors leaves an empty row with views null, so setIndex then only records the
        // index.
        if(colors == null || (size=colors.length) == 0){
            return;
        }
        views = new View[size];
        // Spacers have zero size and weight 1, so they split all leftover width equally. With 3
        // colors the children are spacer, circle, gap, circle, gap, circle, spacer, giving four
        // equal spaces.
        addView(new View(getContext()), getWeight(paddingRatio));
        for(int i=0;i<size;i++){
            views[i] = addView(i, colors[i]);
            if (i +1 != size)//判断是否是最后一个，是就不添加
            {
                addView(new View(getContext()), getWeight(gapRatio));
            }
        }
        addView(new View(getContext()), getWeight(paddingRatio));
    }

    public void setIndex(int position) {
        // A repeated position does nothing. Otherwise the old circle loses its ring and the new
        // one gains it, and an out-of-range position such as -1 only clears the old ring.
        if(index!=position){
            if(views!=null){
                if(0<=index && index<views.length){
                    // A transparent stroke marks an unselected circle, a white one the selected
                    // circle. ANDing with 0x99ffffff keeps the RGB and
                    // caps the alpha bits, so an opaque color gets a translucent pressed fill.
                    views[index].setBackgroundDrawable(getDrawable(colors[index], colors[index]&0x99ffffff, Color.TRANSPARENT));
                }
            }
            index = position;
            if(views!=null){
                if(0<=index && index<views.length){
                    views[index].setBackgroundDrawable(getDrawable(colors[index], colors[index]&0x99ffffff, Color.WHITE));
                }
            }
        }
    }

    private LinearLayout.LayoutParams getWeight(int weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        params.weight = weight;
        return params;
    }

    private View addView(final int position, int color) {
        View v = new View(getContext());
        // A circle created at the current index is ringed at once, which keeps the selection
        // visible after setColor rebuilds the row.
        v.setBackgroundDrawable(getDrawable(color, color&0x99ffffff, index==position?Color.WHITE:Color.TRANSPARENT));
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    // The listener gets a null parent and view and id 0, so only position is
                    // meaningful. It runs before setIndex moves the ring.
                    onItemClickListener.onItemClick(null, null, position, 0);
                }
                setIndex(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
        addView(v, params);
        return v;
    }

    private Drawable getDrawable(int normal, int pressed, int stroke) {
        return getPressedSelector(getOvalDrawable(stroke, normal), getOvalDrawable(stroke, pressed));
    }

    private GradientDrawable getOvalDrawable(int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setUseLevel(false);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    private StateListDrawable getPressedSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first matching entry, and the empty state set matches
        // everything, so the pressed entry must be added first.
        bg.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        bg.addState(new int[] {}, normalDrawable);
        return bg;
    }
}
