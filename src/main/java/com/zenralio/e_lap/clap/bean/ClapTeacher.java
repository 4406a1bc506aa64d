/*
 * Teacher record extending ClapBaseBean. level and teacher_price are floats, star is an int, array
 * is a list of strings, and the remaining fields are strings.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.List;

public class ClapTeacher extends ClapBaseBean {

    public String real_name;
    public String icon;
    public String desc;
    public String is_full;
    public String teacher_uniqid;
    public float level;
    public String comment_count;
    public int star;
    public String service;
    public String time;
    public String experience;
    public String yes_or_no;
    public float teacher_price;

    public List<String> array;
    public String teacher_profvle_image;

}
