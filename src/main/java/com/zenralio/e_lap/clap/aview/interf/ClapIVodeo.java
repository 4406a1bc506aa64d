/*
 * Declares no members; implementing it only marks a ClapIBaseView type.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIVodeo extends ClapIBaseView {
}
