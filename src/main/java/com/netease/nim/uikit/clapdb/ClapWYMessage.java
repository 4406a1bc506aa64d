/*
 * Row type for the clap_wy_message table, filled by ClapWYDButils.saveMessage from an incoming
 * message. xUtils maps each annotated field to the column it names.
 */
package com.netease.nim.uikit.clapdb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 收到的云信消息（本地缓存）
 */
@Table(name = "clap_wy_message")
public class ClapWYMessage {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "from_account")
    private String fromAccount;

    @Column(name = "session_id")
    private String sessionId;

    @Column(name = "content")
    private String content;

    /**
     * Copied unchanged from the message's getTime().
     */
    @Column(name = "time")
    private long time;

    public int getId() {
        return id;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
