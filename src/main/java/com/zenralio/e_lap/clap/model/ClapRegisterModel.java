/*
 * Extends ClapSerializationModel with one call that saves a ClapWYUser through ClapWYDButils.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;

public class ClapRegisterModel extends ClapSerializationModel {

    public ClapRegisterModel(Context context) {
        super(context);
    }

    public void SaveWYUser(ClapWYUser user){
        ClapWYDButils.SaveWYUser(user);
    }
}
