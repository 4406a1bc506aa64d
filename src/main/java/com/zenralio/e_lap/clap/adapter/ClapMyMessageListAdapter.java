/*
 * Shows a list of ClapMyMessage entries in a RecyclerView, one clap_item_my_news row per entry
 * with its topic and a shortened notify time. Each holder gets the listener inherited from the
 * base adapter when it is created. A click on the row's ll_order_itme container reports the view
 * and position back through that listener. The list and the single view type can be swapped
 * through setters.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapMyMessageListAdapter extends ClapBeasRecyclerViewAdapter {
	/**
	 * One view type shared by every row; getItemViewType returns it for all positions.
	 */
	private int type = 0;
	private ArrayList<ClapMyMessage> mList;
	private Context mContext;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public ClapMyMessageListAdapter(Context context,ArrayList<ClapMyMessage> list) {
		this.mList = list;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}

	/**
	 * Swaps only the reference and does not notify the RecyclerView, so the caller must refresh it
	 * afterwards.
	 */
	public void setList(ArrayList<ClapMyMessage> list) {
		this.mList = list;
	}
	public ArrayList<ClapMyMessage> getList(){
		return mList;
	}
	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.clap_item_my_news, viewGroup, false);
		ViewHolder vh = new ViewHolder(view, mOnItemClickListener);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
		ViewHolder viewHolder = (ViewHolder) vHolder;
		viewHolder.tv_title.setText(mList.get(position).topic);
		String time = mList.get(position).last_notify_time;
		// Drops the last three characters of times longer than 10 characters, so a 19-character
		// time shows its first 16. Null, empty or shorter times leave the field blank.
		if (!TextUtils.isEmpty(time) && time.length() > 10) {
			viewHolder.tv_time.setText(time.substring(0, time.length() - 3));
		}else{
			// Clearing here keeps a recycled holder from showing the previous row's time.
			viewHolder.tv_time.setText("");
		}
	}

	@NBSInstrumented
	public static class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		private OnRecyclerViewItemClickListener listener;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.tv_time)
		TextView tv_time;
		@ViewInject(R.id.ll_order_itme)
		LinearLayout ll_order_itme;

		public ViewHolder(View view,
				OnRecyclerViewItemClickListener listener) {
			super(view);

			// Fills the @ViewInject fields from the row view by id; it must run before
			// ll_order_itme is used below, which is null until then.
			x.view().inject(this, view);

			this.listener = listener;
			this.ll_order_itme.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (listener != null) {
				listener.onItemClick(v, getPosition());
			}
			NBSEventTraceEngine.onClickEventExit();
		}

	}

	public void setColor(TextView tv_type, int type) {
		// The type is used directly as an index into ClapConstant.colors, so it must lie within
		// that array's bounds.
		tv_type.setTextColor(mContext.getResources().getColor(
				ClapConstant.colors[type]));
	}

}
