// Stand-in for the WeChat SDK, not available here: no WeChat client is installed, so a request is
// recorded (getLastRequest()) but not sent and nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static volatile PayReq lastRequest;

    public static PayReq getLastRequest() {
        return lastRequest;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastRequest = req;
                return false;
            }
        };
    }
}
