/*
 * Converts grouped cloud readings of pressure, SpO2, heart rate, Fitbit sleep and heart logs, and
 * sleep stages into nested lists of chart points. Every method keeps the outer grouping: each
 * inner response list becomes one inner point list in the same position, so group i of the result
 * matches group i of the input. Each x value is the reading's time value minus the caller's
 * beginTime. Each y value is the reading itself, or for the two sleep methods a code from 0 to 3.
 * The methods share no state and may be called in any order.
 */
package com.valritia.inaplab.utility;

import android.util.Log;

import com.valritia.inaplab.model.AxisDataModel;
import com.valritia.inaplab.model.cloud_api_response.FitbitHeartLogResponse;
import com.valritia.inaplab.model.cloud_api_response.FitbitSleepLogResponse;
import com.valritia.inaplab.model.cloud_api_response.HeartRateResponse;
import com.valritia.inaplab.model.cloud_api_response.INapPressureResponse;
import com.valritia.inaplab.model.cloud_api_response.SleepStageResponse;
import com.valritia.inaplab.model.cloud_api_response.Spo2Response;

import java.util.ArrayList;
import java.util.List;

public class DataToAxisUtility {
    /**
     * Builds one point per pressure reading, with y taken from the pressure value. An empty outer
     * list gives an empty result.
     */
    public static List<List<AxisDataModel>> pressureDataToAxisData(List<List<INapPressureResponse>> groupedSegmentResponse, long beginTime){
        List<List<AxisDataModel>> segmentList = new ArrayList<>();
        for(List<INapPressureResponse> daysOfSegmentResponse: groupedSegmentResponse){
            List<AxisDataModel> axisDataModelList = new ArrayList<>();

            for(INapPressureResponse segement: daysOfSegmentResponse){
                AxisDataModel axisDataModel = new AxisDataModel();
                // Example: with beginTime 1000 and a reading time of 1600, x is 600. A reading
                // earlier than beginTime gives a negative x, and a null time throws a
                // NullPointerException when unboxed.
                axisDataModel.setXAxisData(segement.getLongTime().longValue() - beginTime);
                axisDataModel.setYAxisData(segement.getPressure());
                axisDataModelList.add(axisDataModel);
            }

            // The group is added even when it is empty, so the result always has as many groups as
            // the input.
            segmentList.add(axisDataModelList);
        }
        return segmentList;
    }

    /**
     * Same shape as the pressure conversion, with y taken from the SpO2 value.
     */
    public static List<List<AxisDataModel>> spo2DataToAxisData(List<List<Spo2Response>> groupedSegmentResponse, long beginTime){
        List<List<AxisDataModel>> segmentList = new ArrayList<>();
        for(List<Spo2Response> daysOfSegmentResponse: groupedSegmentResponse){
            List<AxisDataModel> axisDataModelList = new ArrayList<>();

            for(Spo2Response segement: daysOfSegmentResponse){
                AxisDataModel axisDataModel = new AxisDataModel();
                axisDataModel.setXAxisData(segement.getLongTime().longValue() - beginTime);
                axisDataModel.setYAxisData(segement.getSpo2());
                axisDataModelList.add(axisDataModel);
            }

            segmentList.add(axisDataModelList);
        }
        return segmentList;
    }

    /**
     * Same shape as the pressure conversion, with y taken from the heart rate value.
     */
    public static List<List<AxisDataModel>> heartRateToAxisData(List<List<HeartRateResponse>> groupedSegemntResponse, long beginTime){
        List<List<AxisDataModel>> segmentList = new ArrayList<>();
        for(List<HeartRateResponse> daysOfSegmentResponse: groupedSegemntResponse){
            List<AxisDataModel> axisDataModelList = new ArrayList<>();

            for(HeartRateResponse segement: daysOfSegmentResponse){
                AxisDataModel axisDataModel = new AxisDataModel();
                axisDataModel.setXAxisData(segement.getLongTime().longValue() - beginTime);
                axisDataModel.setYAxisData(segement.getHeartRate());
                axisDataModelList.add(axisDataModel);
            }

            segmentList.add(axisDataModelList);
        }
        return segmentList;
    }

    /**
     * Takes x from getDateTime instead of getLongTime, and turns the text level into a numeric
     * stage code for y.
     */
    public static List<List<AxisDataModel>> fitbitSleepToAxisData(List<List<FitbitSleepLogResponse>> groupedSegemntResponse, long beginTime){
        List<List<AxisDataModel>> segmentList = new ArrayList<>();
        for(List<FitbitSleepLogResponse> daysOfSegmentResponse: groupedSegemntResponse){
            List<AxisDataModel> axisDataModelList = new ArrayList<>();

            for(FitbitSleepLogResponse segement: daysOfSegmentResponse){
                AxisDataModel axisDataModel = new AxisDataModel();
                axisDataModel.setXAxisData(segement.getDateTime().longValue() - beginTime);

                // Writes one debug line for every reading, so long logs produce many lines.
                Log.d("///", "Level: "+segement.getLevel());

                // The value 3 is the fallback: a null level, or any string other than deep, light
                // or rem, stays 3. Matching is case-sensitive, so "Deep" also gives 3.
                float sleepStage = 3;
                // This null check is required because a switch on a null String throws a
                // NullPointerException.
                if(segement.getLevel() != null){
                    switch (segement.getLevel()){
                        case "deep":
                            sleepStage = 0;
                            break;
                        case "light":
                            sleepStage = 1;
                            break;
                        case "rem":
                            sleepStage = 2;
                            break;
                        default:
                            break;
                    }
                }
                axisDataModel.setYAxisData(sleepStage);
                axisDataModelList.add(axisDataModel);
            }

            segmentList.add(axisDataModelList);
        }
        return segmentList;
    }

    /**
     * Copies the time and value straight across without any mapping. Only the x value is shifted
     * by beginTime.
     */
    public static List<List<AxisDataModel>> fitbitHeartRateToAxisData(List<List<FitbitHeartLogResponse>> groupedSegemntResponse, long beginTime){
        List<List<AxisDataModel>> segmentList = new ArrayList<>();
        for(List<FitbitHeartLogResponse> daysOfSegmentResponse: groupedSegemntResponse){
            List<AxisDataModel> axisDataModelList = new ArrayList<>();

            for(FitbitHeartLogResponse segement: daysOfSegmentResponse){
                AxisDataModel axisDataModel = new AxisDataModel();
                axisDataModel.setXAxisData(segement.getTime().longValue() - beginTime);
                axisDataModel.setYAxisData(segement.getValue());

                axisDataModelList.add(axisDataModel);
            }

            segmentList.add(axisDataModelList);
        }
        return segmentList;
    }

    /**
     * Maps numeric stages onto the same 0 to 3 range as the Fitbit sleep conversion. Stage 4
     * becomes 0, stage 3 becomes 1 and stage 2 stays 2. Stage 0, stage 1, a null stage and any
     * other number all become 3.
     */
    public static List<List<AxisDataModel>> sleepStageToAxisData(List<List<SleepStageResponse>> groupedSegemntResponse, long beginTime){
        List<List<AxisDataModel>> segmentList = new ArrayList<>();
        for(List<SleepStageResponse> daysOfSegmentResponse: groupedSegemntResponse){
            List<AxisDataModel> axisDataModelList = new ArrayList<>();

            for(SleepStageResponse segement: daysOfSegmentResponse){
                AxisDataModel axisDataModel = new AxisDataModel();
                axisDataModel.setXAxisData(segement.getTimeLong().longValue() - beginTime);

                // Example: stages 4, 3, 1 and 0 give y values 0, 1, 3 and 3.
                float sleepStage = 3;
                if(segement.getStage() != null){
                    // intValue() is reached only after the null check, because unboxing a null
                    // Integer would throw.
                    switch (segement.getStage().intValue()){
                        case 0:
                            sleepStage = 3;
                            break;
                        case 3:
                            sleepStage = 1;
                            break;
                        case 2:
                            sleepStage = 2;
                            break;
                        case 4:
                            sleepStage = 0;
                            break;
                        default:
                            break;
                    }
                }
                axisDataModel.setYAxisData(sleepStage);

                axisDataModelList.add(axisDataModel);
            }
            // Logs the point count once for each group, after that group is fully converted.
            Log.i("///", "sleepStageToAxisData axisDataModelSize: " + axisDataModelList.size());

            segmentList.add(axisDataModelList);
        }
        return segmentList;
    }
}
