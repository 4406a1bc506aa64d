/*
 * Wrapper whose data field holds a single content string inside a static DataBean.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 关于儿保
 */

public class ClapAbout {

    public DataBean data;

    public static class DataBean {

        public String content;
    }
}
