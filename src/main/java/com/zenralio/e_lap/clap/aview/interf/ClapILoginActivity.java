/*
 * Login view contract: it supplies the username and password and receives success data as a
 * string.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapILoginActivity extends ClapIBaseView {
    String getUserName();

    String getPassword();

    void loginSuccess(String data);

}
