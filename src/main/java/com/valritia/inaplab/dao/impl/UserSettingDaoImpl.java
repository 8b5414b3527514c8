package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.UserSettingDao;
import com.valritia.inaplab.model.TongueTrainingSettingDetail;
import com.valritia.inaplab.model.entity.UserSetting;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import lombok.Generated;

public class UserSettingDaoImpl implements UserSettingDao {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(UserSettingDaoImpl.class);
    Database database ;

    @Override
    public UserSetting getUserSetting() {
        UserSetting userSetting = new UserSetting();
        try {
            BoxStore boxStore = (BoxStore)database.getConnection();
            Box userSettingBox = (Box)boxStore.boxFor(UserSetting.class);
            Query<UserSetting> userSettingQuery = userSettingBox.query().build();
            userSetting = userSettingQuery.findFirst();
            userSettingQuery.close();

            if (userSetting == null) {
                TongueTrainingSettingDetail mSettingDetail = new TongueTrainingSettingDetail();
                userSetting = new UserSetting();
                userSetting.setMedicalRecord(mSettingDetail.getMedicalRecord());
                userSetting.setStrengthPressureThreshold(mSettingDetail.getStrengthPressureThreshold());
                userSetting.setTotalDetectCount(mSettingDetail.getTotalDetectCount());
                userSetting.setEndurancePressureThresholdPercent(mSettingDetail.getEndurancePressureThresholdPercent());
                userSetting.setTimeForCriteria(mSettingDetail.getTimeForCriteria());
                userSetting.setTimeForBelowEnduranceThreshold(mSettingDetail.getTimeForBelowEnduranceThreshold());
                userSetting.setCompareWithDefaultPressure(mSettingDetail.isCompareWithDefault());
                userSetting.setPressurePercent(mSettingDetail.getPressurePercent());
                userSetting.setTimeForQuit(mSettingDetail.getTimeForQuit());
                userSetting.setPressureOffset(mSettingDetail.getPressureOffset());
                userSettingBox.put(userSetting);
            }

            return userSetting;
        } catch (Exception e) {
            log.error("UserSetting getUserSetting error ", e);
        }
        
        return userSetting;
    }

    @Override
    public boolean insertOrUpdateSetting(TongueTrainingSettingDetail mSettingDetail) {
        try {
            BoxStore boxStore = (BoxStore)database.getConnection();
            Box userSettingBox = (Box)boxStore.boxFor(UserSetting.class);
            Query<UserSetting> userSettingQuery = userSettingBox.query().build();
            UserSetting existUserSetting = userSettingQuery.findFirst();
            userSettingQuery.close();
            if (existUserSetting == null) {
                existUserSetting = new UserSetting();
            }
            existUserSetting.setMedicalRecord(mSettingDetail.getMedicalRecord());
            existUserSetting.setStrengthPressureThreshold(mSettingDetail.getStrengthPressureThreshold());
            existUserSetting.setTotalDetectCount(mSettingDetail.getTotalDetectCount());
            existUserSetting.setEndurancePressureThresholdPercent(mSettingDetail.getEndurancePressureThresholdPercent());
            existUserSetting.setTimeForCriteria(mSettingDetail.getTimeForCriteria());
            existUserSetting.setTimeForBelowEnduranceThreshold(mSettingDetail.getTimeForBelowEnduranceThreshold());
            existUserSetting.setCompareWithDefaultPressure(mSettingDetail.isCompareWithDefault());
            existUserSetting.setPressurePercent(mSettingDetail.getPressurePercent());
            existUserSetting.setTimeForQuit(mSettingDetail.getTimeForQuit());
            existUserSetting.setPressureOffset(mSettingDetail.getPressureOffset());
            userSettingBox.put(existUserSetting);
            return true;
        } catch (Exception e) {
            log.error("UserSetting Insert & Update error ", e);
        }
        return false;
    }

    @Override
    public boolean updateSetting(TongueTrainingSettingDetail mSettingDetail) {
        try {
            BoxStore boxStore = (BoxStore) database.getConnection();
            Box userSettingBox = (Box)boxStore.boxFor(UserSetting.class);
            Query<UserSetting> userSettingQuery = userSettingBox.query().build();
            UserSetting userSetting = userSettingQuery.findFirst();
            userSettingQuery.close();

            if (userSetting != null) {
                userSetting.setMedicalRecord(mSettingDetail.getMedicalRecord());
                userSetting.setStrengthPressureThreshold(mSettingDetail.getStrengthPressureThreshold());
                userSetting.setTotalDetectCount(mSettingDetail.getTotalDetectCount());
                userSetting.setEndurancePressureThresholdPercent(mSettingDetail.getEndurancePressureThresholdPercent());
                userSetting.setTimeForCriteria(mSettingDetail.getTimeForCriteria());
                userSetting.setTimeForBelowEnduranceThreshold(mSettingDetail.getTimeForBelowEnduranceThreshold());
                userSetting.setCompareWithDefaultPressure(mSettingDetail.isCompareWithDefault());
                userSetting.setPressurePercent(mSettingDetail.getPressurePercent());
                userSetting.setTimeForQuit(mSettingDetail.getTimeForQuit());
                userSetting.setPressureOffset(mSettingDetail.getPressureOffset());
                userSettingBox.put(userSetting);

                return true ;
            }

        }   catch (Exception e) {
            log.error("UserSetting Update error ", e);
        }

        return false;
    }
}
