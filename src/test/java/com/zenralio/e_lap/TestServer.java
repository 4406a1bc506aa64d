package com.zenralio.e_lap;

import clapserver.ClapServer;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * The replacement for the app's server (stubs/server) on 127.0.0.1, with the app pointed at it.
 * As a rule ({@code @Rule public final TestServer server = new TestServer();}) each test gets a
 * fresh one, stopped after it.
 */
public class TestServer extends ClapServer implements TestRule {

    /** Starts on a free port and points UrlBase, UrlBase_img and URLBASE_HTM5 at it. */
    @Override
    public synchronized ClapServer start(int port) {
        super.start(port);
        ClapUrlSetting.isTest = false;
        ClapUrlSetting.UrlBase = apiBase();
        ClapUrlSetting.UrlBase_img = imgBase();
        ClapUrlSetting.URLBASE_HTM5 = siteUrl();
        return this;
    }

    /** The payment provider's notify, which only tests make: marks the order paid (membership) and tells the user. */
    public synchronized void markPaid(String orderId) {
        for (JSONObject o : orders)
            if (o.getString("order_id").equals(orderId) && o.getIntValue("pay_status") == 0) {
                String t = now();
                o.put("pay_status", 1);
                o.put("order_type", 1);
                o.put("order_type_name", "已付款");
                o.put("pay_time", t);
                o.put("updated_time", t);
                message(o.getString("user_uniqid"), "支付成功", "订单" + orderId + "已支付，您已成为会员。", 1);
            }
    }

    @Override
    public Statement apply(final Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                start();
                try {
                    test.evaluate();
                } finally {
                    stop();
                }
            }
        };
    }
}
