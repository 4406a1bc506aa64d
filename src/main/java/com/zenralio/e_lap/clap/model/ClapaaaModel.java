/*
 * Adds nothing to ClapModel; its constructor only passes the context on.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;

/**
 * 通用的 Model，只用 ClapModel 的解析方法
 */
public class ClapaaaModel extends ClapModel {

    public ClapaaaModel(Context context) {
        super(context);
    }
}
