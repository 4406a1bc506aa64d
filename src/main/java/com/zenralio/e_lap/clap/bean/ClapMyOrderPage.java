/*
 * One page of ClapMyOrder entries, plus the inherited limit and count_page.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapMyOrderPage extends ClapBaseBean{
    public ArrayList<ClapMyOrder> order_list;
}
