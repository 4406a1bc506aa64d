/*
 * Profile record for a parent account. Through ClapBaseBean it is Serializable and also carries
 * the limit and count_page paging fields. Every field is a string except the int id.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapParentData extends ClapBaseBean{

    public int id;
    public String teacher_uniqid;
    public String real_name;
    public String icon;
    public String mobile;
    public String education;
    public String email;
    public String device_num;
    public String city;
    public String user_uniqid;
    public String token;
    public String company;
    public String introduction;
    public String personal_statement;
    public String specialty;
    public String password;
    public String is_buy;
    public String strengths;
    public String user_type_name;
    public String features;


}
