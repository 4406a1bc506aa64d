/*
 * Shows a list of ClapMyOrder entries in a RecyclerView using clap_item_my_order rows. Binding
 * fills each row's time, yuan-prefixed price, type name and order name. It also colours the type
 * label by its numeric order type and loads the order image through ImageLoaderUtil with square
 * options built on the default product drawable. Clicks on either the type label or the row
 * container go to the listener captured when the holder was made, and the clicked view tells them
 * apart.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapMyOrdertListAdapter extends ClapBeasRecyclerViewAdapter {
    private int type = 0;
    private ArrayList<ClapMyOrder> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public ClapMyOrdertListAdapter(Context context, ArrayList<ClapMyOrder> list) {
        this.mList = list;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Replaces the reference without notifying the RecyclerView; the caller must trigger a
     * refresh.
     */
    public void setList(ArrayList<ClapMyOrder> list) {
        this.mList = list;
    }

    public ArrayList<ClapMyOrder> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, changed only through setType, and
        // onCreateViewHolder inflates the same layout whatever it is.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_my_order, viewGroup, false);
        ViewHolder vh = new ViewHolder(view, mOnItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        viewHolder.tv_order_time.setText(mList.get(position).created_time);
        // Built by string concatenation, so an order_price of 12.5 shows as ￥12.5.
        viewHolder.tv_order_price.setText("￥" + mList.get(position).order_price);
        // The bound position is stored as the label's tag and overwritten on each bind, so a
        // recycled holder carries its current row.
        viewHolder.tv_order_type.setTag(position);
        viewHolder.tv_order_type.setText(mList.get(position).order_type_name);
        viewHolder.tv_order_name.setText(mList.get(position).order_name);
        // An order_type of 3 picks ClapConstant.colors[3], while an order_type of 9 falls to red.
        setColor(viewHolder.tv_order_type, mList.get(position).order_type);

        String url = mList.get(position).order_image;
        ImageLoaderUtil.displayImage(url, viewHolder.iv_product1, options);

    }

    @NBSInstrumented
    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        private OnRecyclerViewItemClickListener listener;
        @ViewInject(R.id.tv_order_time)
        TextView tv_order_time;
        @ViewInject(R.id.tv_order_id)
        TextView tv_order_id;
        @ViewInject(R.id.tv_order_price)
        TextView tv_order_price;
        @ViewInject(R.id.tv_order_name)
        TextView tv_order_name;
        @ViewInject(R.id.tv_order_type)
        TextView tv_order_type;
        @ViewInject(R.id.iv_product1)
        ImageView iv_product1;
        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;
        private ImageView[] imgs;

        public ViewHolder(View view,
                          OnRecyclerViewItemClickListener listener) {
            super(view);
            // Populates the @ViewInject fields by id; the two setOnClickListener calls below
            // depend on it, as those fields are null before it runs.
            x.view().inject(this, view);
            this.listener = listener;
            this.tv_order_type.setOnClickListener(this);
            this.ll_order_itme.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (listener != null) {
                // Both click targets report the same holder position, read when the click happens
                // rather than when the row was bound.
                listener.onItemClick(v, getPosition());
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    public void setColor(TextView tv_type, int type) {
        // Types below 7 take their colour from ClapConstant.colors, which has 7 entries. Other
        // types get the layout's red, so a recycled holder keeps no earlier row's colour.
        if (type < 7) {
            tv_type.setTextColor(mContext.getResources().getColor(
                    ClapConstant.colors[type]));
        } else {
            tv_type.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }

}
