/*
 * Custom row that lets the user pick a year, month and day, where tapping a cell opens a dropdown
 * list of choices. Setup inflates the layout, fills the three labels from today's date and builds
 * the three value lists. A click stores which cell was hit in type, and showPop opens a
 * SpinerPopWindow over the matching list with this view as its item listener. onItemClick then
 * reads the picked value from that same list by position. A change of year or month rebuilds the
 * day list and clamps the chosen day, and getText joins the three labels.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenralio.e_lap.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Description: 孩子的日期选择 View
 */

@NBSInstrumented
public class ClapAddKidData extends RelativeLayout implements
        View.OnClickListener,AdapterView.OnItemClickListener {

    private Context mContext;
    private RelativeLayout rlYear;// 年
    private RelativeLayout rlMonth;// 月
    private RelativeLayout rlDay;// 日

    private TextView tvYear;
    private TextView tvMonth;
    private TextView tvDay;

    private EditText etText;
    private TextView tvPrompt;//提示文字
    private View viewLine;

    private ImageView ivLeft;

    private ArrayList<Integer> years = new ArrayList<>();
    private ArrayList<Integer> months = new ArrayList<>();
    private ArrayList<Integer> days = new ArrayList<>();

    private int year;
    private int month;
    private int day;
    /**
     * Which list the open popup shows: 1 is year, 2 is month, 3 is day. onClick sets it before
     * showPop, and onItemClick reads it back to choose the list that position indexes, so it must
     * still match the open popup when a pick arrives.
     */
    private int type;//点击的类型
    /**
     * Length of the month last passed to initDay. The days list always holds 1..daysInMonth.
     */
    private int daysInMonth; //当月总天数


    /**
     * Latest popup opened by showPop. onItemClick dismisses it after a pick, so picks are only
     * expected after showPop has set it.
     */
    SpinerPopWindow pop;

    public ClapAddKidData(Context context) {
        super(context);
        initData(context);
    }

    public ClapAddKidData(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public ClapAddKidData(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    /**
     * 设置默认设置
     */
    private void initData(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.clap_view_kid_age, this);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        rlYear = (RelativeLayout) findViewById(R.id.rl_year);
        rlYear.setOnClickListener(this);
        tvYear = (TextView) findViewById(R.id.tv_year);

        rlMonth = (RelativeLayout) findViewById(R.id.rl_month);
        rlMonth.setOnClickListener(this);
        tvMonth = (TextView) findViewById(R.id.tv_month);

        rlDay = (RelativeLayout) findViewById(R.id.rl_day);
        rlDay.setOnClickListener(this);
        tvDay = (TextView) findViewById(R.id.tv_day);

        etText = (EditText) findViewById(R.id.et_text);
        viewLine=findViewById(R.id.view_line);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);

        //获取系统时间，月份按 1-12 保存
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DATE);
        tvYear.setText(""+year);
        tvMonth.setText(""+month);
        tvDay.setText(""+day);
        //年
        for(int i=6;i>=0;i--){
            years.add(year-i);
        }
        Collections.reverse(years);//倒序
        //月
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        //日
        initDay(year,month);
    }

    /**
     * 获取输入的数据
     */
    public String getText() {
        // Joins the displayed labels, not the int fields, with dots and no zero padding, so month
        // 3 and day 7 in year Y give "Y.3.7".
        String text = tvYear.getText().toString() + "."
                +tvMonth.getText().toString() + "."
                +tvDay.getText().toString();
        return text;
    }

    /**
     * 设置提示语
     *
     * @param str
     */
    public void setPrompt(String str) {
        // Null or empty text hides the prompt with INVISIBLE, which keeps its space so nothing
        // shifts, and sets the underline to the accent color. Any other text shows it with a red
        // underline.
        if (TextUtils.isEmpty(str)) {
            tvPrompt.setVisibility(INVISIBLE);
            viewLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            tvPrompt.setVisibility(VISIBLE);
            tvPrompt.setText(str);
            viewLine.setBackgroundColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * 设置当月总天数
     * @param year
     * @param month
     */
    public void initDay(int year,int month){
        // The arguments shadow the fields. February gets 29 days when the year is divisible by 4
        // but not by 100, or is divisible by 400, so a century year is leap only if divisible by
        // 400.
        if (month == 2) {
            if (((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))) {
                daysInMonth = 29;
            } else {
                daysInMonth = 28;
            }
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            daysInMonth = 30;
        } else {
            daysInMonth = 31;
        }
        // Refilled in place, so the same list object that showPop hands to a popup gets the new
        // contents.
        days.clear();
        for (int i = 1; i <= daysInMonth; i++) {
            days.add(i);
        }
        // A chosen day past the new month's end moves to its last day.
        if (day > daysInMonth) {
            // For example, day 31 with month changed to 4 becomes 30. tvDay is rewritten only on a
            // clamp, because otherwise its label already matches day.
            day = daysInMonth;
            tvDay.setText(""+day);
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Clicks from any other view leave type unchanged and open no popup.
        switch (view.getId()) {
            case R.id.rl_year:
                type=1;
                showPop(view);
                break;
            case R.id.rl_month:
                type=2;
                showPop(view);
                break;
            case R.id.rl_day:
                type=3;
                showPop(view);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void showPop(View view) {
        // A type outside 1 to 3 opens nothing and leaves pop as it was.
        switch (type){
            case 1:
                pop = new SpinerPopWindow(mContext,years,this,view);
                pop.setAnimationStyle(R.style.popup_home_style);
                pop.showAsDropDown(view);
                break;
            case 2:
                pop = new SpinerPopWindow(mContext,months,this,view);
                pop.setAnimationStyle(R.style.popup_home_style);
                pop.showAsDropDown(view);
                break;
            case 3:
                pop = new SpinerPopWindow(mContext,days,this,view);
                pop.setAnimationStyle(R.style.popup_home_style);
                pop.showAsDropDown(view);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // position indexes the list the popup was built over, chosen again through type.
        switch (type){
            case 1:
                year=years.get(position);
                tvYear.setText(""+year);
                // A year change matters only for February: days is rebuilt for the current month,
                // and day may drop from 29 to 28.
                initDay(year,month);
                pop.dismiss();
                break;
            case 2:
                month=months.get(position);
                tvMonth.setText(""+month);
                // A month change rebuilds days for the new month, for example from 31 entries to
                // 30 when month becomes 4, and clamps day if needed.
                initDay(year,month);
                pop.dismiss();
                break;
            case 3:
                // The day needs no rebuild, because days already holds only the valid days of the
                // chosen month.
                day=days.get(position);
                tvDay.setText(""+day);
                pop.dismiss();
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
