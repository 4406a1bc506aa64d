/*
 * Message record with paging fields from ClapBaseBean. Every field is a string except the int
 * is_type.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapMyMessage extends ClapBaseBean {

    public String id;
    public String user_uniqid;
    public String topic;
    public String content;
    public String url;
    public String created_time;
    public String updated_time;
    public String status;
    public String last_notify_time;
    public String last_click_time;
    public int is_type;

}
