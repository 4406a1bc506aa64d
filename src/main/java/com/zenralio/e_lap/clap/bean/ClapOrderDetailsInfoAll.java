/*
 * Holds one ClapMyOrder as order_info, plus the inherited paging fields.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 我的订单界面
 */

public class ClapOrderDetailsInfoAll extends ClapBaseBean {

    public ClapMyOrder order_info;

}
