/*
 * Product record with a string id, name and content, plus the inherited paging fields.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapProduct extends ClapBaseBean{

    public String product_id;
    public String name;
    public String content;



}
