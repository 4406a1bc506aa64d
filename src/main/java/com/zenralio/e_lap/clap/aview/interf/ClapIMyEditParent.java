package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapParentData;

/**
 * Profile edit form. Each getter reads one field, and getParentData returns the loaded ClapParentData
 * record.
 */
public interface ClapIMyEditParent extends ClapIPublicData {
    @Override
    void setData(Object object);

    String getName();

    String getEducation();

    String getSpecialty();

    String getStrengths();

    String getCompany();

    String getFeatures();

    String getPhotoPath();

    ClapParentData getParentData();

    String getIntroduction();

    void setMobile(String mobile);

    String getMobile();

}
