/*
 * Message page that declares its own paging fields instead of extending ClapBaseBean, so it is not
 * Serializable.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapMyTipPage {

    public int count_page;
    public int limit;
    public ArrayList<ClapMyMessage> messages_list;

}
