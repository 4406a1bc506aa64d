/*
 * Payment details returned after an order is placed; pay carries the parameters.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 下单后的支付信息：pay_type 1 支付宝，2 微信
 */
public class ClapOrderPayInfo extends ClapBaseBean {
    public int pay_type;
    public String order_id;
    public ClapOrderWeiXin pay;
}
