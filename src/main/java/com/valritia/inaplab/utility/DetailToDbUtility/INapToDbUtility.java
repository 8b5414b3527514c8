/*
 * Converts server responses, settings details and raw oximeter readings into the app's database
 * entity objects through static nested helper classes, which share only the log tag and one Gson
 * instance. The list converters catch and log a failing element and keep going, so a bad record
 * shortens the result instead of aborting it. The O2Ring and Mega converters zero SpO2 outside
 * 50–100 and pulse outside 30–300. They drop a sample only when both values end up 0. Millisecond
 * inputs are divided by 1000 before being stored as the signal time.
 */
package com.valritia.inaplab.utility.DetailToDbUtility;

import logging.LogUtils;

import android.util.Log;

import com.google.gson.Gson;
import com.valritia.inaplab.model.FactorDetail;
import com.valritia.inaplab.model.TongueTrainingSettingDetail;
import com.valritia.inaplab.model.cloud_api_response.TongueTrainingRecordResponse;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.OximeterSignal;
import com.valritia.inaplab.model.entity.SleepStageSignal;
import com.valritia.inaplab.model.entity.Spo2EventValue;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.UserSetting;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.utils.O2Item;
import com.valritia.inaplab.utility.TStringUtility;

import io.mega.megableparse.MegaSpoPrBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.time.FastDateFormat;

public class INapToDbUtility {
    /**
     * One Gson instance is shared through getGson, so callers reuse it rather than building their
     * own.
     */
    private static final Gson gson = new Gson();
    private static final String TAG = "INapToDbUtility";

    public static Gson getGson(){
        return gson;
    }

    public static class FactorItem{
        public FactorItem(){}

        /**
         * Copies the factor's ID, name and both image IDs onto a new Factor; no other fields are
         * set.
         */
        public static Factor toItem(FactorDetail detail){
            Factor item = new Factor();
            item.setFactorID(detail.getID());
            item.setFactorName(detail.getFactorName());
            item.setImageSmall(detail.getSmallImageID());
            item.setImageLarge(detail.getLargeImageID());
            return item;
        }
    }

    public static class TongueRecord{
        public TongueRecord(){}

        /**
         * Builds a report from one server record and marks it as already uploaded. getMax and
         * getDuration are unboxed, so a null there throws, and the caller's loop drops that
         * record.
         */
        public static TrainingReport toItemFromServer(TongueTrainingRecordResponse response){

            TrainingReport report = new TrainingReport();
            report.setTrainingMode(response.getMode());
            report.setPressureThreshold(response.getThreshold());
            report.setMaxPressure(response.getMax().intValue());
            report.setDuration(response.getDuration().longValue());
            report.setStartTime(response.getTimeLong());
            report.setAlreadyUpload(true);
            return report;

        }

        /**
         * Converts each response independently; one that throws is logged and left out, so the
         * result can be shorter than the input.
         */
        public static List<TrainingReport> toListFromServer(List<TongueTrainingRecordResponse> responses){

            List<TrainingReport> reports = new ArrayList<>();
            for (TongueTrainingRecordResponse it : responses) {
                try {
                    reports.add(toItemFromServer(it));
                } catch (Exception e) {
                    Log.e(TAG,"toListFromServer forLoop error ",e);
                }
            }
            return reports;
        }
    }
    public static class TongueSetting{
        public TongueSetting(){}

        /**
         * Writes every detail value onto the given setting, changing it in place and returning
         * that same instance, or onto a fresh one when it is null. The detail argument must not be
         * null.
         */
        public static UserSetting toItem(UserSetting userSetting,TongueTrainingSettingDetail detail){
            UserSetting setting = null;
            if (userSetting == null) {
                setting = new UserSetting();
            }else {
                setting = userSetting;
            }

            setting.setMedicalRecord(detail.getMedicalRecord());
            setting.setPressurePercent(detail.getPressurePercent());
            setting.setTotalDetectCount(detail.getTotalDetectCount());
            setting.setTimeForQuit(detail.getTimeForQuit());
            setting.setStrengthPressureThreshold(detail.getStrengthPressureThreshold());
            setting.setEndurancePressureThresholdPercent(detail.getEndurancePressureThresholdPercent());
            setting.setTimeForCriteria(detail.getTimeForCriteria());
            setting.setTimeForBelowEnduranceThreshold(detail.getTimeForBelowEnduranceThreshold());
            setting.setCompareWithDefaultPressure(detail.isCompareWithDefault());
            setting.setPressureOffset(detail.getPressureOffset());
            return setting;
        }
    }

    public static class O2RingItem{
        public O2RingItem() { }

        /**
         * Stores the time as startTime divided by 1000, e.g. 1,012,000 ms becomes 1012.
         * Out-of-range readings are saved as 0 rather than dropped.
         */
        public static OximeterSignal toItemFromO2Item(O2Item o2Item,long startTime){
            OximeterSignal item = new OximeterSignal();
            item.setAt(startTime/1000L);
            float bpm = o2Item.getHR();
            float spo2 = o2Item.getSPO2();

            // SpO2 is accepted only between 50 and 100 inclusive.
            if(spo2 > 100.f || spo2 < 50.f){
                spo2 = 0.f;
            }
            // Pulse is accepted only between 30 and 300 inclusive.
            if(bpm > 300.f || bpm < 30.f){
                bpm = 0.f;
            }
            item.setBpm(bpm);
            item.setSpo2(spo2);
            return item;
        }

        public static List<OximeterSignal> toListFromO2ItemList(List<O2Item> o2ItemList,long startTime){
            List<OximeterSignal> items = new ArrayList<>();
            for(int i=0;i<o2ItemList.size();i++) {
                try{
                    float bpm = o2ItemList.get(i).getHR();
                    float spo2 = o2ItemList.get(i).getSPO2();
                    // Repeats the range checks of toItemFromO2Item only to decide whether the
                    // sample is worth keeping.
                    if(bpm > 300.f || bpm < 30.f){
                        bpm = 0.f;
                    }
                    if(spo2 > 100.f || spo2 < 50.f){
                        spo2 = 0.f;
                    }

                    // Keeps the sample unless both values are out of range. Its time is startTime
                    // plus 4 seconds per index, and the index counts skipped samples, so gaps stay
                    // in the timeline: startTime 1,000,000 ms at i = 3 gives 1,012,000 ms.
                    if(bpm != 0.f || spo2 != 0.f){
                        items.add(toItemFromO2Item(o2ItemList.get(i),startTime + (i*(4*1000))));
                    }
                }catch (Exception e){
                    Log.e(TAG,"toListFromO2ItemList forLoop error ",e);
                }
            }
            return items;
        }

    }


    public static class MegaSpoPrItem{
        public MegaSpoPrItem() { }

        public static List<OximeterSignal> toOxiItemFromMegaSpoItem(MegaSpoPrBean bean){

            List<OximeterSignal> items = new ArrayList<>();
            try{
                // Pairs only as many samples as the shorter of the SpO2 and pulse arrays holds. A
                // null array throws here, and the outer catch then returns an empty list.
                int len = bean.o2Arr.length;
                if(bean.o2Arr.length > bean.prArr.length){
                    len = bean.prArr.length;
                }
                for(int i = 0; i < len; i++){
                    OximeterSignal oximeterSignal = new OximeterSignal();
                    try{
                        float spo2 = bean.o2Arr[i];
                        int bpm = bean.prArr[i];
                        if(bean.prArr[i] > 300 || bean.prArr[i] < 30){
                            bpm = 0;
                        }
                        if(bean.o2Arr[i] > 100.f || bean.o2Arr[i] < 50.f){
                            spo2 = 0.f;
                        }
                        if(bpm == 0 && spo2 == 0.f){
                            //no need to add data
                            continue;
                        }
                        // The time is startAt plus the index, one unit per sample, with skipped
                        // samples still counted.
                        oximeterSignal.setAt(bean.startAt + i);
                        oximeterSignal.setSpo2(spo2);
                        oximeterSignal.setBpm(bpm);
                        items.add(oximeterSignal);
                    } catch (Exception e) {
                        Log.e(TAG,"toOxiItemFromMegaSpoItem forLoop error ",e);
                    }
                }
            }catch (Exception e){
                LogUtils.logException(e, "toItemFromMegaSpoItem error: ", "///");
            }

            return items;
        }

        public static List<SleepStageSignal> toSleepItemFromMegaSpoItem(MegaSpoPrBean bean){
            List<SleepStageSignal> items = new ArrayList<>();
            try{
                // A null or empty stage array yields an empty list; each byte becomes one stage
                // entry with no time set.
                if (bean.stageArr != null && bean.stageArr.length > 0) {
                    for(byte b:bean.stageArr){
                        try{
                            SleepStageSignal tempItem = new SleepStageSignal();
                            tempItem.setStage(b);
                            items.add(tempItem);
                        }catch (Exception e){
                            Log.e(TAG,"toSleepItemFromMegaSpoItem forLoop error ",e);
                        }
                    }
                }
            }catch (Exception e){
                LogUtils.logException(e, "toSleepItemFromMegaSpoItem error: ", "///");
            }
            return items;
        }


        public static List<Spo2EventValue> toSpo2EventValueFromMegaSpoItem(MegaSpoPrBean bean){
            List<Spo2EventValue> evtList = new ArrayList<>();
            try{
                long tempStartTime = 0; int tempDuration = 0;
                INapToDbUtility.getGson().toJson(bean.Spo2EvtVect3);
                // The array is read as flat start/duration pairs: even indexes hold a start time,
                // and odd indexes hold the duration that completes the pair.
                if( bean.Spo2EvtVect3 != null && bean.Spo2EvtVect3.length > 0 ){
                    for(int i = 0 ; i < bean.Spo2EvtVect3.length; i ++){
                        try{
                            if(i % 2 == 0 ){
                                tempStartTime = bean.Spo2EvtVect3[i];
                            }else{
                                tempDuration = bean.Spo2EvtVect3[i];

                                // A pair is kept only when both parts are nonzero, e.g. [100, 30,
                                // 0, 5, 200, 10] yields (100, 30) and (200, 10). Both temps are
                                // reset after every odd index, and a trailing unpaired start is
                                // ignored.
                                if(tempStartTime != 0 && tempDuration != 0){
                                    Spo2EventValue tempForStartTime = new Spo2EventValue();
                                    tempForStartTime.setStartTime(tempStartTime);
                                    tempForStartTime.setDuration(tempDuration);
                                    evtList.add(tempForStartTime);
                                }
                                tempStartTime = 0;
                                tempDuration = 0;
                            }
                        }catch (Exception e){
                            Log.e(TAG,"toSpo2EventValueFromMegaSpoItem forLoop error ",e);
                        }
                    }
                }
            }catch (Exception e){
                Log.e("///","toSpo2EventValueFromMegaSpoItem: ",e);
            }
            return evtList;
        }
    }


    public static class Omni9Item{
        public Omni9Item(){}

        /**
         * Parses fixed-layout byte records into signals sorted by time. An exception outside the
         * per-record date parse ends the loop, and the items built so far are returned unsorted.
         */
        public static List<OximeterSignal> toOxiItemFromOmni9Item21BytesVer(List<byte[]> byteList){
            List<OximeterSignal> items = new ArrayList<>();

            try{
                // Removes the first element from the caller's own list, so the list is changed
                // after the call and that entry is never parsed. An empty list throws here and
                // yields an empty result.
                byteList.remove(0);
                for(byte[] record:byteList){
                    // Each field is one byte at a fixed index, read by turning it into hex text
                    // and parsing that back as base 16.
                    Number spo2 = Integer.parseInt(TStringUtility.byteToHexString(record[4]),16);
                    // Pulse spans bytes 5 and 6, joined by converseMSBAndLSB.
                    Number bpm = converseMSBAndLSB(record[5],record[6]);
                    Number year = Integer.parseInt(TStringUtility.byteToHexString(record[7]),16);
                    Number month = Integer.parseInt(TStringUtility.byteToHexString(record[8]),16);
                    Number day = Integer.parseInt(TStringUtility.byteToHexString(record[9]),16);
                    Number hour = Integer.parseInt(TStringUtility.byteToHexString(record[10]),16);
                    Number min = Integer.parseInt(TStringUtility.byteToHexString(record[11]),16);
                    Number sec = Integer.parseInt(TStringUtility.byteToHexString(record[12]),16);
                    Long startAt = null;

                    try {
                        // With a null time zone and locale, FastDateFormat uses the defaults, so
                        // the parsed instant depends on the default time zone.
                        FastDateFormat fastDateFormat = FastDateFormat.getInstance("yyyy/MM/dd HH:mm:ss", null, null);
                        // Prefixes 20 to the two-digit year and builds text such as 2024/03/05
                        // 07:08:09 from year 24, month 3, day 5 and so on. The parsed milliseconds
                        // are then divided by 1000.
                        startAt = fastDateFormat.parse("20"+String.format("%02d",year)+"/"+String.format("%02d",month)+"/"+String.format("%02d",day)+" "+String.format("%02d",hour)+":"+String.format("%02d",min)+":"+String.format("%02d",sec)).getTime()/1000L;
                    }catch (Exception e){
                        Log.e(TAG,"dateFormat error: ",e);
                    }

                    OximeterSignal item = new OximeterSignal();
                    // A record whose date failed to parse is dropped. SpO2 and pulse are stored as
                    // read, with no range check.
                    if(startAt != null){
                        item.setAt(startAt);
                        item.setSpo2(spo2.floatValue());
                        item.setBpm(bpm.floatValue());
                        items.add(item);
                    }
                }
                if(items.size() > 0){
                    // Sorts ascending by time, so the output order does not depend on record order
                    // in the input.
                    Collections.sort(items, new Comparator<OximeterSignal>() {
                        @Override
                        public int compare(OximeterSignal o1, OximeterSignal o2) {
                            return Long.compare(o1.getAt(),o2.getAt());
                        }
                    });
                }
            }catch (Exception e){
                Log.e(TAG,"toOxiItemFromOmni9Item error ",e);
            }

            return items;
        }

        /**
         * Shifts MSB left by 7 bits, keeps the low 16 bits, then ORs in LSB: MSB 1 and LSB 16 give
         * 128 | 16 = 144.
         */
        private static int converseMSBAndLSB(byte MSB , byte LSB){
            return (short)(MSB << 7) | LSB;
        }
    }
}
