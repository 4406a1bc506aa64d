/*
 * Shows one order's details. initView creates a ClapMyOrderDetailsPresenter with this activity as
 * its view and calls init. The order number is exposed through getID, and the loaded result comes
 * back through setData, which fills the text views and the product image. The order number arrives
 * as the "order_id" extra, which the order list screen sets.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfoAll;
import com.zenralio.e_lap.clap.presenter.ClapMyOrderDetailsPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情（extra "order_id"）
 */
@ContentView(R.layout.clap_activity_my_order_details)
public class ClapMyOrderDetailsActivity extends ClapBaseActivity implements ClapIPublicData {
    @ViewInject(R.id.tv_order_id)
    private TextView tv_order_id;
    @ViewInject(R.id.iv_product)
    private ImageView iv_product;
    @ViewInject(R.id.tv_order_name)
    private TextView tv_order_name;
    @ViewInject(R.id.tv_order_price)
    private TextView tv_order_price;
    @ViewInject(R.id.tv_order_type)
    private TextView tv_order_type;
    @ViewInject(R.id.tv_pay_type)
    private TextView tv_pay_type;
    @ViewInject(R.id.tv_order_time)
    private TextView tv_order_time;

    @Override
    protected void setTitle() {
        settvTitleText("订单详情");
    }

    @Override
    protected void initView() {
        new ClapMyOrderDetailsPresenter(this, this).init();
    }

    /**
     * getStringExtra returns null when the activity was started without an "order_id" extra, and
     * that null is passed on unchanged.
     */
    @Override
    public String getID() {
        return getIntent().getStringExtra("order_id");
    }

    @Override
    public void setData(Object object) {
        // The object must be a ClapOrderDetailsInfoAll or the cast throws. When its order_info is
        // null the method returns early and every view keeps its layout default.
        ClapMyOrder order = ((ClapOrderDetailsInfoAll) object).order_info;
        if (order == null) {
            return;
        }
        tv_order_id.setText("订单号：" + order.order_id);
        tv_order_name.setText(order.order_name);
        tv_order_price.setText("总价：￥" + order.order_total_price);
        tv_order_type.setText("订单状态：" + order.order_type_name);
        tv_pay_type.setText("支付方式：" + order.pay_type_name);
        tv_order_time.setText("下单时间：" + order.created_time);
        // options is inherited from the base activity and decides how the image loader displays
        // the product picture.
        ImageLoaderUtil.displayImage(order.order_image, iv_product, options);
    }
}
