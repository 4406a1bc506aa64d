/*
 * One order record, used as list entries in ClapMyOrderPage and as
 * ClapOrderDetailsInfoAll.order_info. Prices are strings and the codes are ints. Apart from
 * created_time, the time fields are typed Object, so readers must check their runtime type.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapMyOrder extends ClapBaseBean{

    public int id;
    public String user_uniqid;
    public String order_id;
    public String product_id;
    public String order_name;
    public String order_image;
    public String order_price;
    public String courier_price;
    public String order_total_price;
    public int order_type;
    public String order_type_name;
    public int product_type;
    public int add_id;
    public int courier_id;
    public int is_delete;
    public int invoice_type;
    public String invoice_rise;
    public int pay_type;
    public int pay_status;
    public String created_time;
    public Object pay_time;
    public Object confirm_time;
    public Object delivery_time;
    public Object updated_time;
    public int count;
    public String pay_type_name;
}
