/*
 * Presenter whose loading is empty, so it sends no request of its own.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;

/**
 * 模板 Presenter
 */
public class ClapaaaPresenter extends ClapPresenter {
    public ClapaaaPresenter(Context context, ClapaaaaInterf view) {
        super(context, view);
    }

    @Override
    void loading() {
    }
}
