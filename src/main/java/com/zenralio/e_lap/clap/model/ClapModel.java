/*
 * Base model that holds one raw JSON response, set through setResult, and reparses it on each
 * getter call to read returnCode, returnMsg or result. getBean and getList deserialize the result
 * field into typed objects. getCode also reacts to login failures: codes 100 and 101 open
 * ClapLoginActivity, log out and finish the current screen. For that reason the constructor's
 * Context must be an Activity wherever those codes can arrive. setResult should be called before
 * any getter.
 */
package com.zenralio.e_lap.clap.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.SP;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tormevex.utils.FastJSONHelper;
import tormevex.utils.Logger;

@NBSInstrumented
public class ClapModel {

    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = 100;//需要登录
    public static final int CODE_FAIL_ANONYMOUS = 101;//需要登录
    public static final int CODE_UPDATE_PROMPT = 111;//提示更新
    public static final int CODE_UPDATE_FORCE = 110;//强制更新

    protected Context mContext;
    /**
     * setResult never stores null here; a null response becomes an empty string.
     */
    private String result;
    private int SP_MODEL = Context.MODE_PRIVATE;
    protected String TAG = getClass().getSimpleName();

    public ClapModel(Context context) {
        this.mContext = context;
    }

    /**
     * 获取userid
     */
    public String getUid() {
        // Reads the private USER_INFO preferences file and returns an empty string when no user id
        // has been saved.
        SharedPreferences sp = mContext.getSharedPreferences(ClapConstant.USER_INFO, SP_MODEL);
        return sp.getString(ClapConstant.USER_ID, "");
    }

    public void setResult(String result) {
        if (result != null) {
            this.result = result;
        } else {
            this.result = "";
        }
    }

    public int getCode() {
        // Stays -1 when the body is not valid JSON or returnCode is missing or not an integer.
        int code = -1;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
            code = jsonObject.getInt("returnCode");
            if (code == CODE_FAIL) {//需要登录
                // The login screen is started before the current one finishes; the cast below
                // requires mContext to be an Activity and throws ClassCastException otherwise.
                Intent intent = new Intent(mContext, ClapLoginActivity.class);
                mContext.startActivity(intent);
                Activity activity = (Activity) mContext;
                onLogout();
                activity.finish();
                return code;
            }
            if (code == CODE_FAIL_ANONYMOUS) {//需要登录
                Intent intent = new Intent(mContext, ClapLoginActivity.class);
                mContext.startActivity(intent);
                Activity activity = (Activity) mContext;
                onLogout();
                activity.finish();
                return code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    private void onLogout() {
        // Flags the home screen through UPDATE_HOME before handing off to LogoutHelper.logout.
        SP.setParam(mContext, ClapConstant.UPDATE_HOME, true);
        LogoutHelper.logout(mContext);
    }

    public String getMsg() {
        // Stays empty when parsing fails or returnMsg is missing.
        String msg = "";
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
            msg = jsonObject.getString("returnMsg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public String getRes() {
        // org.json returns a nested object or array as its JSON text, which is what getBean and
        // getList deserialize; stays empty on failure.
        String res = "";
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
            res = jsonObject.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    public <T> T getBean(Class<T> clazz) {
        // Any deserialization failure is logged and null is returned, so callers must check for
        // null.
        T bean = null;
        try {
            bean = FastJSONHelper.deserialize(getRes(), clazz);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return bean;
    }

    public <T> List<T> getList(Class<T> clazz) {
        List<T> list = null;
        try {
            list = FastJSONHelper.deserializeList(getRes(), clazz);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return list;
    }

    public int getInt(String num) {
        // Returns -1 for null, non-numeric or overflowing text, e.g. "12a" or "2147483648", so a
        // parsed -1 looks the same as a failure.
        int result = -1;
        try {
            result = Integer.parseInt(num);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return result;
    }

    public long getLong(String num) {
        // Same fallback as getInt, but the range is that of long, so "2147483648" parses to
        // 2147483648.
        long result = -1;
        try {
            result = Long.parseLong(num);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return result;
    }

}
