/*
 * Converts database entities into detail model objects: tongue signals, training reports together
 * with their attached signals, and user settings into training setting details. Each toItem copies
 * fields one at a time from the entity to a freshly created detail. Each toList walks the input in
 * order, logs and drops any element whose conversion throws, and returns what remains. The report
 * converter reuses the signal list converter, so a signal that fails to convert is left out
 * without losing its report. The only shared state is the log tag.
 */
package com.valritia.inaplab.utility.DbToDetailUtility;

import android.util.Log;

import com.valritia.inaplab.model.TongueSignalDetail;
import com.valritia.inaplab.model.TongueTrainingSettingDetail;
import com.valritia.inaplab.model.TrainingReportDetail;
import com.valritia.inaplab.model.entity.TongueSignal;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.UserSetting;

import java.util.ArrayList;
import java.util.List;

public class INapToDetailUtility {

    /**
     * Log tag shared by every adapter in this class, so all conversion errors appear under one
     * name.
     */
    private static final String TAG = "INapToDetailUtility";

    public static class TongueSignalAdapter {

        /**
         * A null input throws NullPointerException here; toList catches that, but a direct caller
         * gets the exception.
         */
        public static TongueSignalDetail toItem(TongueSignal input){

            TongueSignalDetail item = new TongueSignalDetail();
            item.setId(input.id);
            item.setPressure(input.getPressure());
            item.setTimeLong(input.getTimeLong());

            return item;
        }

        /**
         * The result keeps input order but can be shorter than the input, because failed elements
         * are skipped rather than replaced. A null list is not caught and throws from the loop; an
         * empty list gives an empty result.
         */
        public static List<TongueSignalDetail> toList(List<TongueSignal> inputList){
            List<TongueSignalDetail> itemList = new ArrayList<>();

            for(TongueSignal input : inputList){
                try {
                    TongueSignalDetail item = TongueSignalAdapter.toItem(input);
                    itemList.add(item);
                }catch (Exception e){
                    Log.e(TAG, "TongueSignalAdapter toList forLoop error ", e);
                }
            }

            return itemList;
        }
    }

    public static class TrainingReportAdapter {

        /**
         * Builds a report detail from scalar fields and, when present, from the report's signals.
         * Exceptions are not caught here, so a failure in any getter reaches the caller, or is
         * logged and skipped by toList.
         */
        public static TrainingReportDetail toItem(TrainingReport input){
            TrainingReportDetail item = new TrainingReportDetail();

            item.setId(input.getId());
            item.setTrainingMode(input.getTrainingMode());
            item.setStartTime(input.getStartTime());
            item.setMedicalRecord(input.getMedicalRecord());
            item.setDuration(input.getDuration());
            item.setMaxPressure(input.getMaxPressure());
            item.setPressureThreshold(input.getPressureThreshold());
            item.setSuccess(input.isSuccess());
            item.setAlreadyUpload(input.isAlreadyUpload());
            item.setSettingTimeForQuit(input.getSettingTimeForQuit());
            item.setSettingPressurePercent(input.getSettingPressurePercent());
            item.setSettingStrengthPressureThreshold(input.getSettingStrengthPressureThreshold());
            item.setSettingEndurancePressureThresholdPercent(input.getSettingEndurancePressureThresholdPercent());
            item.setSettingTimeForCriteria(input.getSettingTimeForCriteria());
            item.setSettingTimeForBelowEnduranceThreshold(input.getSettingTimeForBelowEnduranceThreshold());
            item.setSettingIsCompareWithDefaultPressure(input.isSettingIsCompareWithDefaultMode());
            item.setSettingTotalDetectCount(input.getSettingTotalDetectCount());
            item.setEndurancePressureByStrength(input.getEndurancePressureByStrength());
            item.setFirstMaxPressure(input.getFirstMaxPressure());
            item.setSecondMaxPressure(input.getSecondMaxPressure());
            item.setThirdMaxPressure(input.getThirdMaxPressure());

            // The signal list is set only when the relation is non-null and holds at least one
            // element; otherwise the detail's list is never assigned, so a report with no signals
            // and one whose signals were not loaded look the same.
            if(input.tongueSignalToMany != null && input.tongueSignalToMany.size() > 0){
                // subList over the full range is a view spanning every element, so the converter
                // sees the whole relation in its existing order.
                List<TongueSignal> tongueList = input.tongueSignalToMany.subList(0, input.tongueSignalToMany.size());
                item.setTongueSignalDetailList(TongueSignalAdapter.toList(tongueList));
            }

            return item;
        }

        /**
         * Same contract as the signal toList: order is kept, failing reports are logged and
         * omitted, and a null list throws from the loop.
         */
        public static List<TrainingReportDetail> toList(List<TrainingReport> inputList){
            List<TrainingReportDetail> itemList = new ArrayList<>();

            for(TrainingReport input : inputList){
                try {
                    TrainingReportDetail item = TrainingReportAdapter.toItem(input);
                    itemList.add(item);
                }catch (Exception e){
                    Log.e(TAG, "TrainingReportAdapter toList forLoop error ", e);
                }
            }

            return itemList;
        }
    }

    public static class TongueSetting {

        /**
         * Single-item mapping only; no list variant exists, so callers with many settings must
         * loop themselves, and a null input throws NullPointerException to the caller.
         */
        public static TongueTrainingSettingDetail toItem(UserSetting input){

            TongueTrainingSettingDetail item = new TongueTrainingSettingDetail();
            item.setID(input.id);
            item.setMedicalRecord(input.getMedicalRecord());

            item.setPressurePercent(input.getPressurePercent());
            item.setTotalDetectCount(input.getTotalDetectCount());

            item.setTimeForQuit(input.getTimeForQuit());
            item.setStrengthPressureThreshold(input.getStrengthPressureThreshold());

            item.setEndurancePressureThresholdPercent(input.getEndurancePressureThresholdPercent());
            item.setTimeForCriteria(input.getTimeForCriteria());
            item.setTimeForBelowEnduranceThreshold(input.getTimeForBelowEnduranceThreshold());

            item.setCompareWithDefault(input.isCompareWithDefaultPressure());
            item.setPressureOffset(input.getPressureOffset());

            return item;
        }
    }
}
