package com.zenralio.e_lap.clap.bean;

/**
 * 广告位：redirect 为 "url" 时打开 url
 */
public class ClapProductInfoAD extends ClapBaseBean {
    public String redirect;
    public String title;
    public String url;
}
