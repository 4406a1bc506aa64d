/*
 * Row type for the clap_wy_user table, with one row per account, written through
 * ClapWYDButils.SaveWYUser.
 */
package com.netease.nim.uikit.clapdb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 聊天联系人（本地缓存），以云信账号为主键
 */
@Table(name = "clap_wy_user")
public class ClapWYUser {

    /**
     * This key is not generated, so account must be set before saving. A later replace then
     * overwrites the stored row for that account.
     */
    @Column(name = "account", isId = true, autoGen = false)
    private String account;

    @Column(name = "name")
    private String name;

    @Column(name = "avatar")
    private String avatar;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
