/*
 * Profile editor. setData takes a ClapParentData and fills the form and avatar, and the save
 * button in the title bar calls the presenter's submit. Tapping the avatar opens the inherited
 * photo dialog with this activity's handler and KEY_ICON; on an UPLOAD_PHOTOS message the handler
 * runs submitPhoto. Tapping the mobile number calls the presenter's dialogMobile1; setMobile
 * updates the shown number and getMobile reads it back.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity3;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyEditParent;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyEditPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息编辑
 */
@ContentView(R.layout.clap_activity_my_edit_parent)
public class ClapMyEditActivityParent extends ClapPhotoActivity3 implements ClapIMyEditParent {
    /**
     * Passed to showDialog and also used to read getMap() in getPhotoPath, so the two uses must
     * share this value.
     */
    private static final String KEY_ICON = "icon";

    @ViewInject(R.id.iv_header)
    private ImageView iv_header;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;
    @ViewInject(R.id.et_education)
    private EditText et_education;
    @ViewInject(R.id.et_specialty)
    private EditText et_specialty;
    @ViewInject(R.id.et_strengths)
    private EditText et_strengths;
    @ViewInject(R.id.et_company)
    private EditText et_company;
    @ViewInject(R.id.et_features)
    private EditText et_features;
    @ViewInject(R.id.et_introduction)
    private EditText et_introduction;

    private ClapMyEditPresenter presenter_edit;
    private ClapParentData user;

    // 头像保存后上传
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the handler, which is the thread building the
            // activity; any message other than UPLOAD_PHOTOS is ignored.
            if (msg.what == UPLOAD_PHOTOS) {
                presenter_edit.submitPhoto();
            }
        }
    };

    @Override
    protected void setTitle() {
        settvTitleText("个人信息");
        setTv_rightText("保存");
        setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presenter_edit is read when the button is clicked, not when the listener is
                // registered.
                presenter_edit.submit();
            }
        });
    }

    @Override
    protected void initView() {
        presenter_edit = new ClapMyEditPresenter(this, this);
        presenter_edit.init();
    }

    @Event(value = {R.id.iv_header, R.id.tv_mobile})
    private void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                showDialog(handler, iv_header, KEY_ICON);
                break;
            case R.id.tv_mobile:
                presenter_edit.dialogMobile1();
                break;
        }
    }

    @Override
    public void setData(Object object) {
        // Kept so that getParentData returns the last record shown; before the first call it
        // returns null.
        user = (ClapParentData) object;
        et_name.setText(user.real_name);
        tv_mobile.setText(user.mobile);
        et_education.setText(user.education);
        et_specialty.setText(user.specialty);
        et_strengths.setText(user.strengths);
        et_company.setText(user.company);
        et_features.setText(user.features);
        et_introduction.setText(user.introduction);
        // The avatar is loaded only for a non-empty icon path, appended to
        // ClapUrlSetting.UrlBase_img. Otherwise the header keeps whatever image it already had.
        if (!TextUtils.isEmpty(user.icon)) {
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + user.icon, iv_header, options_header);
        }
    }

    @Override
    public String getName() {
        // Like every text getter here, it trims, so a field holding only spaces reads as empty.
        return et_name.getText().toString().trim();
    }

    @Override
    public String getEducation() {
        return et_education.getText().toString().trim();
    }

    @Override
    public String getSpecialty() {
        return et_specialty.getText().toString().trim();
    }

    @Override
    public String getStrengths() {
        return et_strengths.getText().toString().trim();
    }

    @Override
    public String getCompany() {
        return et_company.getText().toString().trim();
    }

    @Override
    public String getFeatures() {
        return et_features.getText().toString().trim();
    }

    @Override
    public String getPhotoPath() {
        // Reads the entry stored under KEY_ICON, the same key given to showDialog.
        return getMap().get(KEY_ICON);
    }

    @Override
    public ClapParentData getParentData() {
        return user;
    }

    @Override
    public String getIntroduction() {
        return et_introduction.getText().toString().trim();
    }

    @Override
    public void setMobile(String mobile) {
        tv_mobile.setText(mobile);
    }

    @Override
    public String getMobile() {
        // Reads the number on screen, so a value put there by setMobile is the one returned,
        // trimmed.
        return tv_mobile.getText().toString().trim();
    }
}
