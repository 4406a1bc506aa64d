package com.zenralio.e_lap.clap.aview.interf;

import android.content.Intent;

import com.zenralio.e_lap.clap.presenter.ClapPresenter;

/**
 * What every view gives its presenter: the two dialogs, the presenter link, the id it shows,
 * data and the ways to close.
 */
public interface ClapIBaseView {
    void showLoadingDialog();

    void showLoadingDialog(String msg);

    void dismissLoadingDialog();

    void showNoDataDialog();

    void dismissNoDataDialog();

    void setPresenter(ClapPresenter presenter);

    String getID();

    void setData(Object object);

    void mFinish();

    void mFinishResult();

    void mFinishResult(int code);

    void mFinishResult(int code, Intent data);
}
