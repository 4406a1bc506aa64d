/*
 * Four string fields, among them version_upgrade and jump_url; ClapUserInfo inherits all of them.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapHome {

    public String url;
    public String is_buy;
    public String version_upgrade;
    public String jump_url;

}
