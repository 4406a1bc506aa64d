/*
 * Second registration step, where the user picks an avatar and submits it. Tapping the avatar
 * opens the photo base class's dialog for iv_avatar with index 0. The submit button calls
 * ClapRegistreNextPresenter's submitPhoto, and the presenter can obtain the chosen file through
 * getPhotoPath.
 */
package com.zenralio.e_lap.clap.aview.register;

import android.view.View;
import android.widget.ImageView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity2;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegisterNext;
import com.zenralio.e_lap.clap.presenter.ClapRegistreNextPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册第二步：设置头像
 */
@ContentView(R.layout.clap_activity_register_next)
public class ClapRegisterNextActivity extends ClapPhotoActivity2 implements ClapIRegisterNext {

    @ViewInject(R.id.iv_avatar)
    ImageView iv_avatar;

    private ClapRegistreNextPresenter nextPresenter;

    @Override
    protected void setTitle() {
        settvTitleText("设置头像");
    }

    @Override
    protected void initView() {
        nextPresenter = new ClapRegistreNextPresenter(this, this);
    }

    @Event(value = {R.id.iv_avatar, R.id.btn_submit})
    private void btClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                showDialog(null, iv_avatar, 0);
                break;
            case R.id.btn_submit:
                nextPresenter.submitPhoto();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPhotoPath() {
        // Index 0 matches the third argument of the showDialog call above, so the two must change
        // together.
        return paths[0];
    }
}
