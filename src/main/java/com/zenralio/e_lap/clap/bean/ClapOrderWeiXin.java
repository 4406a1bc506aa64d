/*
 * Carries payment parameters: data holds the Alipay order string, and the other fields hold WeChat
 * Pay parameters. Getters exist only for the WeChat fields. The class is Serializable, so an
 * instance can be written by Java serialization.
 */
package com.zenralio.e_lap.clap.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 支付参数：data 为支付宝订单串，其余为微信支付参数
 */
public class ClapOrderWeiXin implements Serializable {
    public String data;
    public String from;

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so the field is named packageX and fastjson maps it to the JSON
     * key "package".
     */
    @JSONField(name = "package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
