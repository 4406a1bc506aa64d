/*
 * Lists the user's orders with pull-to-refresh and load-more on scroll. ClapMyOrderListPresenter
 * supplies the data: init loads the first page, refresh reloads it and loadMore fetches the next
 * one. It answers through setAdapter, loadMoreComplete and refreshComplete. The scroll listener
 * and those callbacks share hasMore and isLoading, which keep load-more from firing twice or past
 * the last page.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyOrdertListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.presenter.ClapMyOrderListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPayPresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订单：下拉刷新，滑到底部加载更多；待付款订单点状态继续支付
 */
@ContentView(R.layout.clap_activity_my_order_list)
public class ClapMyOrderListActivity extends ClapBaseActivity implements ClapIPublicList,
        SwipeRefreshLayout.OnRefreshListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    @ViewInject(R.id.id_swipe)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private ClapMyOrdertListAdapter adapter;
    private ClapPayPresenter presenter_pay;
    private ClapMyOrderListPresenter presenter_list;
    /**
     * Set to false through loadMoreComplete when the presenter reports no further pages; a pull
     * refresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Raised when a load-more starts and cleared only in refreshComplete, so that callback must
     * follow every load-more for paging to continue.
     */
    private boolean isLoading = false;

    @Override
    protected void setTitle() {
        settvTitleText("我的订单");
    }

    @Override
    protected void initView() {
        setSwipeRefreshLayout(this, mSwipeLayout);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fires only on a downward scroll while the last adapter position is visible. With
                // 10 items, findLastVisibleItemPosition must return 9. The adapter check covers
                // scrolls before the first page has arrived.
                if (dy > 0 && hasMore && !isLoading && adapter != null
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    isLoading = true;
                    presenter_list.loadMore();
                }
            }
        });
        // 列表 presenter 最后创建，基类的重新加载按钮调用它
        presenter_pay = new ClapPayPresenter(this, this);
        presenter_list = new ClapMyOrderListPresenter(this, this);
        presenter_list.init();
    }

    @Override
    public void onRefresh() {
        hasMore = true;
        presenter_list.refresh();
    }

    @Override
    public void setAdapter(ArrayList list) {
        // The first call creates the adapter, attaches the click listener and sets it on the list.
        // Later calls put the new list into the same adapter.
        if (adapter == null) {
            adapter = new ClapMyOrdertListAdapter(this, list);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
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
        isLoading = false;
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        ClapMyOrder order = adapter.getList().get(position);
        // Clicks are told apart by view id. A tap on the status text starts payment only for
        // order_type 0 and does nothing for other statuses.
        if (view.getId() == R.id.tv_order_type) {
            // 待付款
            if (order.order_type == 0) {
                presenter_pay.setMyOrder(order.order_id);
            }
        } else {
            // intent is a field inherited from the base activity. The detail screen reads the
            // order id back from the "order_id" extra.
            intent = new Intent(this, ClapMyOrderDetailsActivity.class);
            intent.putExtra("order_id", order.order_id);
            startActivity(intent);
        }
    }
}
