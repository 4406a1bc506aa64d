package com.zenralio.e_lap.clap.aview.interf;

/**
 * A screen that loads one record by its id and shows it through setData.
 */
public interface ClapIPublicData extends ClapIBaseView {
}
