/*
 * Paged message list. initView sets up the layout manager and a scroll listener, attaches
 * pull-to-refresh and starts the presenter. setAdapter receives the full list to show,
 * loadMoreComplete reports whether more pages exist, and refreshComplete ends a refresh. Tapping a
 * row opens ClapMyMessageDataActivity with that message's id.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyMessageListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.presenter.ClapMyMessageListPresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的消息列表：下拉刷新，滑到底部加载更多
 */
@ContentView(R.layout.clap_activity_my_message_list)
public class ClapMyMessageListActivity extends ClapBaseActivity implements ClapIPublicList, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.swipe_layout)
    private SwipeRefreshLayout swipe_layout;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;

    private ClapMyMessageListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ClapMyMessageListPresenter presenter_list;
    /**
     * True until loadMoreComplete reports otherwise; onRefresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Set when a load-more starts and cleared only in refreshComplete, so further load-more
     * requests stay blocked until that call.
     */
    private boolean isLoading = false;

    @Override
    protected void setTitle() {
        settvTitleText("我的消息");
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last row is on screen: with 20 rows, a last visible position of
                // 19 requests a page if hasMore is true and no load is running. The null check
                // ignores scrolls that happen before the first list arrives.
                if (hasMore && !isLoading && adapter != null
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    isLoading = true;
                    presenter_list.loadMore();
                }
            }
        });
        setSwipeRefreshLayout(this, swipe_layout);
        presenter_list = new ClapMyMessageListPresenter(this, this);
        presenter_list.init();
    }

    @Override
    public void onRefresh() {
        hasMore = true;
        presenter_list.refresh();
    }

    @Override
    public void setAdapter(ArrayList list) {
        // The first list creates the adapter and its click listener; later lists replace the
        // adapter's list and redraw every row.
        if (adapter == null) {
            adapter = new ClapMyMessageListAdapter(this, list);
            adapter.setOnItemClickListener(new ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Reads the adapter's list at click time, so the position indexes the list
                    // that was set most recently.
                    ClapMyMessage message = adapter.getList().get(position);
                    Intent intent = new Intent(mContext, ClapMyMessageDataActivity.class);
                    intent.putExtra(ClapConstant.INTENT_PARAM, message.id);
                    startActivity(intent);
                }
            });
            recycler_view.setAdapter(adapter);
        } else {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreComplete(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void refreshComplete() {
        // Also clears isLoading, so the scroll listener can request the next page again.
        swipe_layout.setRefreshing(false);
        isLoading = false;
    }
}
