/*
 * Shows a list of items in a focusable popup with a white background. Each item is drawn from its
 * toString through simple_list_item_1, and clicks go to the given listener.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 下拉选择框：与 anchor 同宽的列表
 */
public class SpinerPopWindow extends PopupWindow {
    private ListView listView;

    public SpinerPopWindow(Context context, List<?> list, AdapterView.OnItemClickListener listener, View anchor) {
        super(context);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        // An anchor that has not been laid out yet has width 0, so the popup falls back to
        // wrap-content instead of zero width.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Being outside-touchable and having a background lets a touch outside the popup dismiss
        // it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
