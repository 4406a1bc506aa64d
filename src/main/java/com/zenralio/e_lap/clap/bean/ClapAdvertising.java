/*
 * Holds the image address and the link address of one advertisement.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 广告图
 */
public class ClapAdvertising extends ClapBaseBean {
    public String imgUrl;
    public String linkUrl;
}
