/*
 * View contract that redeclares setData and adds update-prompt and refresh callbacks.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIHomeFragment extends ClapIBaseView {
    @Override
    void setData(Object object);

    //检查更新
    void showUpdate(boolean isPrompt);

    void setRefresh();
}
