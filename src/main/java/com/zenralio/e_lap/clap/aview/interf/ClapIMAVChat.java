/*
 * Standalone contract that does not extend ClapIBaseView: an ID getter, mFnish and goAVChat.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIMAVChat {

    void mFnish();

    String getID();

    void goAVChat();
}
