package com.zenralio.e_lap.clap.aview.interf;

/**
 * View of the aaa template screen.
 */
public interface ClapaaaaInterf extends ClapIBaseView {
}
