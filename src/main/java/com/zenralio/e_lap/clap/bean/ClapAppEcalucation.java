/*
 * Holds the question texts offered for selection in app feedback.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 意见反馈：可选的问题列表
 */
public class ClapAppEcalucation extends ClapBaseBean {
    public ArrayList<String> question;
}
