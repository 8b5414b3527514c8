/*
 * Declares synchronous saving and reading of UserSetting. Both writes take a
 * TongueTrainingSettingDetail and return a boolean.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.TongueTrainingSettingDetail;
import com.valritia.inaplab.model.entity.UserSetting;

public interface UserSettingDao {
    boolean insertOrUpdateSetting(TongueTrainingSettingDetail detail);

    boolean updateSetting(TongueTrainingSettingDetail detail);

    UserSetting getUserSetting();
}
