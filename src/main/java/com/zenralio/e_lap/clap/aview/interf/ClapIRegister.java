package com.zenralio.e_lap.clap.aview.interf;

/**
 * Register and forgot-password form.
 */
public interface ClapIRegister extends ClapIBaseView {
    String getPhoneNumber();

    String getCodeNumber();

    String getPassword();

    String getSource();

    String getUserName();

    /**
     * Starts the countdown on the get-code button.
     */
    void beginTask();

    void setCodeEnabled(boolean enabled);
}
