/*
 * Wraps a single ClapMyMessage as msg_info, alongside the inherited paging fields.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapMyMessageInfo extends ClapBaseBean {

    public ClapMyMessage msg_info;
}
