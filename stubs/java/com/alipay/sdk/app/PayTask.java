// Stand-in for the Alipay SDK, not available here: no wallet to pay with, so pay() answers with
// resultStatus 6001 (unpaid); it records the order string it was given (getLastOrder()).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "6001";
    private static volatile String lastOrder;

    public PayTask(Activity activity) {
    }

    public static String getLastOrder() {
        return lastOrder;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        lastOrder = orderInfo;
        String status = resultStatus;
        boolean paid = "9000".equals(status);
        String result = paid ? orderInfo + "&success=\"true\"" : "";
        String memo = paid ? "" : "用户中途取消";
        return "resultStatus={" + status + "};result={" + result + "};memo={" + memo + "}";
    }
}
