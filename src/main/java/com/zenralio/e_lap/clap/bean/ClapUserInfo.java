/*
 * Login record that also serves as the chat SDK's UserInfo by mapping account, name and avatar
 * onto user_uniqid, nick_name and icon. ClapHome is not Serializable, so Java serialization skips
 * the inherited ClapHome fields and they come back null after deserialization.
 */
package com.zenralio.e_lap.clap.bean;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.Serializable;

/**
 * 登录
 */

public class ClapUserInfo extends ClapHome implements UserInfo,Serializable {

    public String icon;
    public String mobile;
    public String user_uniqid;
    public String token;
    public String device_num;
    public String nick_name;




    /**
     * 获取用户的账号
     *
     * @return 用户账号
     */
    @Override
    public String getAccount() {
        return user_uniqid;
    }

    /**
     * 获取用户昵称
     *
     * @return 用户昵称
     */
    @Override
    public String getName() {
        return nick_name;
    }

    /**
     * 获取用户头像地址
     *
     * @return 用户头像地址
     */
    @Override
    public String getAvatar() {
        return icon;
    }

}
