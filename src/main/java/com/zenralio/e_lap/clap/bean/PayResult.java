/*
 * Splits a raw payment result at each ";" and keeps the status and result values. Each value is
 * taken from between key={ and the last } of its piece; memo is not kept.
 */
package com.zenralio.e_lap.clap.bean;

import android.text.TextUtils;

/**
 * 支付宝支付结果：resultStatus={..};result={..};memo={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // An empty or null input leaves both fields null, and so does a key that never appears.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * Gives "ab" for "result={ab}". Returns "" when the piece does not start with key={ or has no
     * closing brace after it, e.g. "resultStatusX={y}" or "result={x".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
