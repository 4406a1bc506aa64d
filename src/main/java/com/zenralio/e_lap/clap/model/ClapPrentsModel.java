/*
 * Turns ClapTeacher records into ClapWYUser contacts and saves them through ClapWYDButils, one at
 * a time or as a list. Each contact uses the teacher's uniqid as account and
 * ClapUrlSetting.UrlBase_img followed by the icon as avatar. The display name is real_name, or the
 * uniqid when real_name is null or empty.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.util.ArrayList;

import tormevex.utils.Logger;

public class ClapPrentsModel extends ClapModel {

    public ClapPrentsModel(Context context) {
        super(context);
    }

    public void savePrents(ClapTeacher teacher) {
        Logger.d(TAG, " 保存联系人信息");
        ClapWYUser user = new ClapWYUser();
        user.setAccount(teacher.teacher_uniqid);
        // Plain string concatenation: whatever icon holds is appended unchanged to the base image
        // URL.
        user.setAvatar(ClapUrlSetting.UrlBase_img + teacher.icon);
        String name = "";
        if (!TextUtils.isEmpty(teacher.real_name)) {
            name = teacher.real_name;
        } else if (!TextUtils.isEmpty(teacher.real_name)) {
            name = teacher.real_name;
        } else {
            name = teacher.teacher_uniqid;
        }
        user.setName(name);
        ClapWYDButils.SaveWYUser(user);
    }

    /**
     * Every user is built first and the whole list is saved in one SaveWYUser call; an empty input
     * still makes that call with an empty list.
     */
    public void savePrentsList(ArrayList<ClapTeacher> teachers) {
        ArrayList<ClapWYUser> users = new ArrayList<>();
        for (int i = 0; i < teachers.size(); i++) {
            ClapWYUser user = new ClapWYUser();
            user.setAccount(teachers.get(i).teacher_uniqid);
            user.setAvatar(ClapUrlSetting.UrlBase_img + teachers.get(i).icon);
            String name = "";
            if (!TextUtils.isEmpty(teachers.get(i).real_name)) {
                name = teachers.get(i).real_name;
            } else if (!TextUtils.isEmpty(teachers.get(i).real_name)) {
                name = teachers.get(i).real_name;
            } else {
                name = teachers.get(i).teacher_uniqid;
            }
            user.setName(name);
            users.add(user);
        }
        ClapWYDButils.SaveWYUser(users);
    }
}
