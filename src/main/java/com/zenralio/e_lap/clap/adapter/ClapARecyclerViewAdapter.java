/*
 * Feeds a list of ClapBaseBean items to a RecyclerView. The row count follows the list's size, and
 * each row is inflated from clap_item_knowle. Each row is wrapped in a ViewHolder whose whole-row
 * click handler passes the clicked view and the row's position to the adapter's item-click
 * listener.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class ClapARecyclerViewAdapter extends ClapBeasRecyclerViewAdapter {
	private ArrayList<ClapBaseBean> mList;
	private Context mContext;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public ClapARecyclerViewAdapter(Context context, ArrayList<ClapBaseBean> list) {
		this.mList = list;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}

	@Override
	public int getItemCount() {
		// The list is read on every call, so it must be non-null, and changes to it appear once
		// the RecyclerView is notified.
		return mList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_knowle, viewGroup, false);
		// The listener's current value is passed in here, so a listener set on the adapter after
		// this holder exists never reaches it.
		ViewHolder vh = new ViewHolder(view, mList, mOnItemClickListener);
		return vh;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private OnRecyclerViewItemClickListener mOnItemClickListener;
		private ArrayList<ClapBaseBean> mlist;

		public ViewHolder(View itemView, ArrayList<ClapBaseBean> list,
				OnRecyclerViewItemClickListener listener) {
			super(itemView);
			mlist = list;
			this.mOnItemClickListener = listener;

			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if (mOnItemClickListener != null) {
						// getPosition is read when the click happens, not when the row was bound,
						// so the reported position follows later moves of the row.
						mOnItemClickListener.onItemClick(v, getPosition());
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}

}
