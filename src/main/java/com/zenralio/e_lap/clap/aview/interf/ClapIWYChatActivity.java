/*
 * Chat view contract: it supplies its own ID, token, teacher ID and message data, and triggers
 * navigation.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIWYChatActivity extends ClapIBaseView {

    void startTeacherList();

    String getMyID();

    String getTeacherID();

    String getMyToken();

    void toChat();

    String getMessageData();
}
