/*
 * Serializable base that gives subclasses the limit and count_page paging integers.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;

public class ClapBaseBean implements Serializable{
    public int limit;
    public int count_page;
}
