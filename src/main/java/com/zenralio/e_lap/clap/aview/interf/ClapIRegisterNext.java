package com.zenralio.e_lap.clap.aview.interf;

/**
 * Avatar step after registering.
 */
public interface ClapIRegisterNext extends ClapIBaseView {
    String getPhotoPath();
}
