/*
 * product_list holds one ClapProduct, not a collection, alongside the inherited paging fields.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapProductBuy extends ClapBaseBean {

    public ClapProduct product_list;
}
