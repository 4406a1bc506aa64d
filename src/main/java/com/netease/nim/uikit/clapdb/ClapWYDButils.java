/*
 * Writes chat contacts and received messages into the app's shared xUtils database from
 * PublicApplication.getDb(). Each write catches DbException, logs it under TAG and returns
 * normally, so callers never learn that a write failed.
 */
package com.netease.nim.uikit.clapdb;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.xutils.ex.DbException;

import java.util.List;

import tormevex.application.PublicApplication;
import tormevex.utils.Logger;

/**
 * 聊天联系人和消息的本地数据库
 */
public class ClapWYDButils {

    private static final String TAG = "ClapWYDButils";

    /**
     * 同一账号的旧记录被替换
     */
    public static void SaveWYUser(ClapWYUser user) {
        try {
            PublicApplication.getDb().replace(user);
        } catch (DbException e) {
            Logger.e(TAG, "SaveWYUser", e);
        }
    }

    /**
     * List form of the replace above: each contact overwrites any stored row that has the same
     * account.
     */
    public static void SaveWYUser(List<ClapWYUser> users) {
        try {
            PublicApplication.getDb().replace(users);
        } catch (DbException e) {
            Logger.e(TAG, "SaveWYUser", e);
        }
    }

    /**
     * 保存收到的消息
     */
    public static void saveMessage(IMMessage message) {
        // Only sender, session, content and time are copied. The id column is generated, so every
        // call inserts a new row, even when the same message is saved twice.
        ClapWYMessage msg = new ClapWYMessage();
        msg.setFromAccount(message.getFromAccount());
        msg.setSessionId(message.getSessionId());
        msg.setContent(message.getContent());
        msg.setTime(message.getTime());
        try {
            PublicApplication.getDb().save(msg);
        } catch (DbException e) {
            Logger.e(TAG, "saveMessage", e);
        }
    }
}
