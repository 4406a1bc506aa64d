/*
 * Payment view contract: the pay type as an int, a dialog hook, and a raw HashMap.
 */
package com.zenralio.e_lap.clap.aview.interf;

import java.util.HashMap;

public interface ClapIPay extends ClapIBaseView {

    int getPayType();

    void showPayDialog(Object object);

    HashMap getMap();
}
