/*
 * Keeps a local ObjectBox store of sleep reports in step with records downloaded from the cloud
 * and with stored compliance records, and reads those reports back a page at a time. Each
 * ReportData owns a graph of child objects: a compliance summary with hourly details, a real-time
 * summary with pressure series and details, and a list of per-device records holding SpO2,
 * heart-rate, sleep, ODI and ECG data. insertAndUpdate rebuilds that whole graph for each
 * downloaded record. updateFromComplianceData rebuilds only the compliance part for the given
 * days. Every method opens its boxes from the BoxStore returned by database.getConnection(), so
 * that connection has to be ready before any call, and the two delete methods empty fifteen of
 * these boxes in one pass.
 */
package com.valritia.inaplab.dao.impl;

import android.text.TextUtils;
import android.util.Log;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.ReportDataDao;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.model.cloud_api_response.DownloadRecordsResponse;
import com.valritia.inaplab.model.cloud_api_response.FitbitHeartLogResponse;
import com.valritia.inaplab.model.cloud_api_response.FitbitSleepLogResponse;
import com.valritia.inaplab.model.cloud_api_response.HeartRateDeviceValueResponse;
import com.valritia.inaplab.model.cloud_api_response.HeartRateResponse;
import com.valritia.inaplab.model.cloud_api_response.INapPressureResponse;
import com.valritia.inaplab.model.cloud_api_response.OdiDeviceValueResponse;
import com.valritia.inaplab.model.cloud_api_response.OximetetOdiResponse;
import com.valritia.inaplab.model.cloud_api_response.SealPercentDetailResponse;
import com.valritia.inaplab.model.cloud_api_response.SleepDeviceResponse;
import com.valritia.inaplab.model.cloud_api_response.SleepStageResponse;
import com.valritia.inaplab.model.cloud_api_response.Spo2DeviceValueResponse;
import com.valritia.inaplab.model.cloud_api_response.Spo2Response;
import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.ComplianceRecord_;
import com.valritia.inaplab.model.entity.HeartRateAxisDataValue;
import com.valritia.inaplab.model.entity.HeartRateGroupData;
import com.valritia.inaplab.model.entity.InapComplianceData;
import com.valritia.inaplab.model.entity.InapComplianceDetailData;
import com.valritia.inaplab.model.entity.InapRealTimeData;
import com.valritia.inaplab.model.entity.InapRealTimeDetailData;
import com.valritia.inaplab.model.entity.OdiAxisDataValue;
import com.valritia.inaplab.model.entity.OximeterDeviceData;
import com.valritia.inaplab.model.entity.PressureAxisDataValue;
import com.valritia.inaplab.model.entity.PressureGroupData;
import com.valritia.inaplab.model.entity.ReportData;
import com.valritia.inaplab.model.entity.ReportData_;
import com.valritia.inaplab.model.entity.SleepAxisDataValue;
import com.valritia.inaplab.model.entity.SleepGroupData;
import com.valritia.inaplab.model.entity.Spo2AxisDataValue;
import com.valritia.inaplab.model.entity.Spo2GroupData;
import com.valritia.inaplab.model.enum_.SleepLevelEnum;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.TTimeUtility;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Implements ReportDataDao with no state beyond the two collaborators below. Errors are caught and
 * logged inside each method instead of being thrown, so a failure reaches the caller only as null,
 * an empty list or false, or not at all for insertAndUpdate.
 */
public class ReportDataDaoImpl implements ReportDataDao {

  /**
   * Log tag for most messages here; updateFromComplianceData logs its step-by-step progress under
   * a separate ComplianceTAG tag.
   */
  private static final String TAG = "ReportDataDao";

  /**
   * Supplies the store. Its getConnection() result is cast to BoxStore at the start of every
   * method, so it must return an ObjectBox BoxStore. Otherwise the cast throws ClassCastException,
   * which the synchronous methods catch and log.
   */
  Database database;

  /**
   * Read only when updateFromComplianceData has to create a new day report, to take the account of
   * the current user.
   */
  DataSource dataSource;

  /**
   * Looks up one report by its ObjectBox id. Returns null when no report has that id, or when
   * opening the store or the box throws; in that case the error is logged, not rethrown.
   */
  @Override
  public ReportData getReportData(long reportID) {
    ReportData reportData = null;
    try {
      BoxStore boxStore = (BoxStore) this.database.getConnection();
      Box<ReportData> reportBox = boxStore.boxFor(ReportData.class);

      reportData = reportBox.get(reportID);
    } catch (Exception e) {
      Log.e(TAG, "getReportData error ", e);
    }
    return reportData;
  }

  /**
   * Returns one page of reports for an account and period type, newest first, with account and
   * date type compared case-insensitively. The result is empty when nothing matches or when any
   * step fails.
   */
  @Override
  public List<ReportData> getReportDataList(String account, String dateType, int offset,
      int limit) {
    Log.d(TAG, "getReportDataList");
    // Starts as an empty list, so any failure below still returns an empty list rather than null.
    List<ReportData> reportDataList = new ArrayList();
    try {
      BoxStore boxStore = (BoxStore) this.database.getConnection();
      Box<ReportData> reportBox = boxStore.boxFor(ReportData.class);
      QueryBuilder<ReportData> queryBuilder = reportBox.query();
      queryBuilder.equal(ReportData_.account, account, QueryBuilder.StringOrder.CASE_INSENSITIVE);
      queryBuilder.equal(ReportData_.dateType, dateType, QueryBuilder.StringOrder.CASE_INSENSITIVE);
      // The selected iNap serial is read from the app properties. requireNonNull makes a missing
      // selection throw NullPointerException, which lands in the catch below and yields an empty
      // list instead of a query that filters on null.
      String selectInapSerialNumber = INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue();
      Objects.requireNonNull(selectInapSerialNumber);
      queryBuilder.equal(ReportData_.inapSerialNumber, selectInapSerialNumber, QueryBuilder.StringOrder.CASE_INSENSITIVE);
      // or() joins the serial-number condition with the one right after it, so this part passes
      // when a report belongs to the selected iNap or is flagged as containing no iNap device; the
      // account and date-type conditions still have to hold.
      queryBuilder.or();
      queryBuilder.equal(ReportData_.isContainsInap, false);
      // Sorting by timestamp descending before paging means offset 0 with limit 20 returns the 20
      // newest matching reports, and offset 20 with limit 20 returns the next 20.
      queryBuilder.orderDesc(ReportData_.timestamp);
      Query<ReportData> query = queryBuilder.build();
      reportDataList = query.find(offset, limit);
      Log.d(TAG, "getReportDataList size: " + reportDataList.size());
    } catch (Exception e) {
      Log.e(TAG, "getReportDataList error ", e);
    }
    return reportDataList;
  }

  /**
   * Merges downloaded cloud records into the store for one account. Each record is matched to an
   * existing report; a match has its old child objects deleted and gets freshly built ones,
   * otherwise a new report is made. Built reports are collected and written in one put after the
   * loop, so a record that throws is logged and dropped while the others are still saved.
   */
  @Override
  public void insertAndUpdate(String account, List<DownloadRecordsResponse> downloadRecordsResponses) {
    try {
      BoxStore boxStore = (BoxStore) this.database.getConnection();
      // Every child box is opened up front because the removal step below needs one box for each
      // child type that a report can hold.
      Box<ReportData> reportDataBox = boxStore.boxFor(ReportData.class);
      Box<InapComplianceData> reportInapComplianceDataBox = boxStore.boxFor(InapComplianceData.class);
      Box<InapRealTimeData> reportInapRealTimeDataBox = boxStore.boxFor(InapRealTimeData.class);
      Box<InapComplianceDetailData> reportInapComplianceDetailDataBox = boxStore.boxFor(InapComplianceDetailData.class);
      Box<InapRealTimeDetailData> reportInapRealTimeDetailDataBox = boxStore.boxFor(InapRealTimeDetailData.class);
      Box<PressureGroupData> pressureGroupDataBox = boxStore.boxFor(PressureGroupData.class);
      Box<PressureAxisDataValue> pressureAxisDataValueBox = boxStore.boxFor(PressureAxisDataValue.class);
      Box<OximeterDeviceData> oximeterDeviceDataBox = boxStore.boxFor(OximeterDeviceData.class);
      Box<Spo2GroupData> spo2GroupDataBox = boxStore.boxFor(Spo2GroupData.class);
      Box<Spo2AxisDataValue> spo2AxisDataValueBox = boxStore.boxFor(Spo2AxisDataValue.class);
      Box<HeartRateGroupData> heartRateGroupDataBox = boxStore.boxFor(HeartRateGroupData.class);
      Box<HeartRateAxisDataValue> heartRateAxisDataValueBox = boxStore.boxFor(HeartRateAxisDataValue.class);
      Box<SleepGroupData> sleepGroupDataBox = boxStore.boxFor(SleepGroupData.class);
      Box<SleepAxisDataValue> sleepAxisDataValueBox = boxStore.boxFor(SleepAxisDataValue.class);
      Box<OdiAxisDataValue> odiAxisDataValueBox = boxStore.boxFor(OdiAxisDataValue.class);
      Box<OmniRingEcgRecord> omniRingEcgRecordBox = boxStore.boxFor(OmniRingEcgRecord.class);
      Log.d(TAG, "insertAndUpdate start");

      // Holds the reports to write in one batch at the end. Reports skipped by the five-day rule
      // or by an exception never enter it.
      List<ReportData> needSave = new ArrayList<>();

      for (DownloadRecordsResponse downloadRecordsResponse : downloadRecordsResponses) {
        // Per-record guard: a null numeric field in the response, for example a missing base
        // timestamp read with longValue(), throws here, and only this record is skipped.
        try {
          // A report is identified by three values: date type, full date text and base timestamp
          // in seconds. The two strings are matched case-insensitively, and the first hit is used.
          QueryBuilder<ReportData> queryBuilder = reportDataBox.query();
          queryBuilder.equal(ReportData_.dateType, downloadRecordsResponse.getDateTimeType(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
          queryBuilder.equal(ReportData_.dateFull, downloadRecordsResponse.getFullDateTime(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
          queryBuilder.equal(ReportData_.timestamp, downloadRecordsResponse.getBaseTimestampLong().longValue());
          Query<ReportData> query = queryBuilder.build();
          ReportData reportData = query.findFirst();
          boolean needSavedInapData = false;
          boolean needSavedInapComplianceData = false;
          boolean needSavedOximeterDevices = false;
          // No stored report matches, so a fresh one is started and all three removal flags stay
          // false, since there is nothing old to delete.
          if (reportData == null) {
            reportData = new ReportData();
          } else {
            // The date type is compared after lowercasing, so Day or DAY also counts as a daily
            // report.
            if (TextUtils.equals("day".toLowerCase(), reportData.getDateType().toLowerCase())) {
              // Daily reports older than five days are left unchanged
              long now = System.currentTimeMillis() / 1000;
              // The age limit is 5 × 86400 = 432000 seconds. The stored timestamp is compared with
              // the current time in seconds, so a daily report whose timestamp is 432000 or more
              // seconds old is skipped by continue, while one that is 431999 seconds old is still
              // rebuilt.
              long fiveDays = 60 * 60 * 24 * 5;
              if (now - reportData.getTimestamp() >= fiveDays) {
                continue;
              }
              // Each flag records whether an old child graph exists and must be deleted further
              // down. needSavedInapData follows the compliance relation and guards its removal.
              // needSavedInapComplianceData follows the real-time relation.
              // needSavedOximeterDevices is true only for a non-empty device list.
              needSavedInapData = reportData.getInapComplianceData() != null;
              needSavedInapComplianceData = reportData.getInapRealTimeData() != null;
              needSavedOximeterDevices = reportData.getOximeterDevices() != null && reportData.getOximeterDevices().size() > 0;
            } else {
              // Reports of any other date type have no age limit, so their old children are always
              // cleared and rebuilt.
              needSavedInapData = reportData.getInapComplianceData() != null;
              needSavedInapComplianceData = reportData.getInapRealTimeData() != null;
              needSavedOximeterDevices = reportData.getOximeterDevices() != null && reportData.getOximeterDevices().size() > 0;
            }
          }
          // All of these scalar fields, the three matching keys included, are overwritten from the
          // response, so a reused report carries exactly the values the cloud just sent for them.
          reportData.setCloudID(downloadRecordsResponse.getId());
          reportData.setAccount(account);
          reportData.setDateFull(downloadRecordsResponse.getFullDateTime());
          reportData.setDateForShow(downloadRecordsResponse.getDatetime());
          reportData.setDateType(downloadRecordsResponse.getDateTimeType());
          reportData.setTimestamp(downloadRecordsResponse.getBaseTimestampLong().longValue());
          reportData.setSleepNote(downloadRecordsResponse.getSleepNote());
          reportData.setRestRating(downloadRecordsResponse.getRestRating());
          reportData.setRemedies(downloadRecordsResponse.getRemedies());
          reportData.setMemo(downloadRecordsResponse.getMemoNote());
          reportData.setInapSerialNumber(downloadRecordsResponse.getSerial());
          // The averages arrive as boxed numbers and are narrowed with floatValue(). A null
          // average throws, which drops the whole record through the per-record catch.
          reportData.setOdiAvg(downloadRecordsResponse.getAvgOdi().floatValue());
          reportData.setSpo2Avg(downloadRecordsResponse.getAvgSpo2().floatValue());
          reportData.setSpo2Min(downloadRecordsResponse.getMinSpo2().floatValue());
          // A report counts as containing an iNap device when its serial text has R07 or R03
          // anywhere in it. getReportDataList uses this flag to let reports without an iNap device
          // pass its serial filter.
          boolean containsInap = downloadRecordsResponse.getSerial().contains("R07") || downloadRecordsResponse.getSerial().contains("R03");
          reportData.setContainsInap(containsInap);
          // attach binds the report to its box so its relation fields can be changed before the
          // put. It has to come before the setTarget and addAll calls further down.
          reportDataBox.attach(reportData);
          // A new compliance object is built for every record and is never edited in place. It is
          // shown only when the cloud compliance flag equals 1.
          InapComplianceData inapComplianceData = new InapComplianceData();
          inapComplianceData.setShow(downloadRecordsResponse.getComplianceFlag().intValue() == 1);
          inapComplianceData.setPressureSetting(downloadRecordsResponse.getCompliancePressureSetting());
          inapComplianceData.setPressureSettingMax(downloadRecordsResponse.getCompliancePressureSettingMax().floatValue());
          inapComplianceData.setPressureSettingMin(downloadRecordsResponse.getCompliancePressureSettingMin().floatValue());
          inapComplianceData.setSealPercent(downloadRecordsResponse.getComplianceSealPercent().floatValue());
          inapComplianceData.setSealTime(downloadRecordsResponse.getComplianceSeal().floatValue());
          inapComplianceData.setUsageTimeInFormat(downloadRecordsResponse.getComplianceTotalTreatTime());
          inapComplianceData.setUsageTimeInNumber(downloadRecordsResponse.getComplianceTreat().floatValue());
          List<InapComplianceDetailData> inapComplianceDetailDataList = new ArrayList<>();
          // Copies each hourly seal entry one to one. The list is iterated without a null check,
          // so a record that lacks it throws here and is skipped.
          for (SealPercentDetailResponse sealPercentDetailResponse : downloadRecordsResponse.getComplianceSealPercentDetailList()) {
            InapComplianceDetailData inapComplianceDetailData = new InapComplianceDetailData();
            inapComplianceDetailData.setOdiValue(sealPercentDetailResponse.getOdi());
            inapComplianceDetailData.setPressurePercent(sealPercentDetailResponse.getPressure_percent());
            inapComplianceDetailData.setPumpingTime(sealPercentDetailResponse.getPumping_time().floatValue());
            inapComplianceDetailData.setSealTime(sealPercentDetailResponse.getSeal());
            inapComplianceDetailData.setTreatTime(sealPercentDetailResponse.getTreat());
            inapComplianceDetailData.setTimeLabel(sealPercentDetailResponse.getDatetime_time());
            inapComplianceDetailDataList.add(inapComplianceDetailData);
          }
          inapComplianceData.treatDataValues.addAll(inapComplianceDetailDataList);
          InapRealTimeData inapRealTimeData = new InapRealTimeData();
          // The real-time section is shown when the iNap flag is 1, or when both flags are 0. For
          // example, iNap 0 with compliance 1 hides it, leaving only compliance visible, while
          // iNap 0 with compliance 0 shows it.
          boolean isRealTimeShow = downloadRecordsResponse.getInapFlag().intValue() == 1 || (downloadRecordsResponse.getInapFlag().intValue() == 0 && downloadRecordsResponse.getComplianceFlag().intValue() == 0);
          inapRealTimeData.setShow(isRealTimeShow);
          inapRealTimeData.setPressureAvg(downloadRecordsResponse.getINapAvgPressure().floatValue());
          inapRealTimeData.setPressureSetting(downloadRecordsResponse.getINapPressureSetting());
          inapRealTimeData.setPumpingTime(downloadRecordsResponse.getPumpingTime().floatValue());
          inapRealTimeData.setSealPercent(downloadRecordsResponse.getINapSealPercent().floatValue());
          List<PressureGroupData> pressureGroupDataList = new ArrayList<>();
          // Each inner list becomes one PressureGroupData, keeping the segment boundaries the
          // cloud sent. Point times are stored relative to the report's base timestamp: a base of
          // 1000 and a point at 1600 give 600.
          for (List<INapPressureResponse> iNapPressureResponses : downloadRecordsResponse.getINapPressureResponseList()) {
            PressureGroupData pressureGroupData = new PressureGroupData();
            List<PressureAxisDataValue> pressureAxisDataValueList = new ArrayList<>();
            for (INapPressureResponse iNapPressureResponse : iNapPressureResponses) {
              PressureAxisDataValue pressureAxisDataValue = new PressureAxisDataValue();
              pressureAxisDataValue.setPressureValue(iNapPressureResponse.getPressure().floatValue());
              pressureAxisDataValue.setTimestamp(iNapPressureResponse.getLongTime().longValue() - downloadRecordsResponse.getBaseTimestampLong().longValue());
              pressureAxisDataValueList.add(pressureAxisDataValue);
            }
            pressureGroupData.pressureDataValues.addAll(pressureAxisDataValueList);
            pressureGroupDataList.add(pressureGroupData);
          }
          inapRealTimeData.pressureGroupDataValues.addAll(pressureGroupDataList);
          List<InapRealTimeDetailData> realTimeDetailDataList = new ArrayList<>();
          for (SealPercentDetailResponse sealPercentDetailResponse : downloadRecordsResponse.getINapSealPercentDetailResponseList()) {
            InapRealTimeDetailData inapRealTimeDetailData = new InapRealTimeDetailData();
            inapRealTimeDetailData.setOdiValue(sealPercentDetailResponse.getOdi());
            inapRealTimeDetailData.setPressurePercent(sealPercentDetailResponse.getPressure_percent());
            inapRealTimeDetailData.setPumpingTime(sealPercentDetailResponse.getPumping_time().floatValue());
            inapRealTimeDetailData.setSealTime(sealPercentDetailResponse.getSeal());
            inapRealTimeDetailData.setTreatTime(sealPercentDetailResponse.getTreat());
            inapRealTimeDetailData.setTimeLabel(sealPercentDetailResponse.getDatetime_time());
            realTimeDetailDataList.add(inapRealTimeDetailData);
          }
          inapRealTimeData.treatDataValues.addAll(realTimeDetailDataList);
          // Devices are merged by model and serial across all the streams below. baseTimestamp is
          // the same origin used for the pressure points, so every device series is offset from
          // the same value.
          List<OximeterDeviceData> oximeterDeviceDataList = new ArrayList<>();
          long baseTimestamp = downloadRecordsResponse.getBaseTimestampLong().longValue();
          if (downloadRecordsResponse.getOximetetOdiResponseList() != null) {
            // For each entry, the inner loop looks for a device already built with the same model
            // and serial. A match is taken out of the list and reused; otherwise a new empty
            // device is used. Either way the device is appended at the end after filling, so a
            // device reported by several streams ends up as one object carrying all its data.
            for (OximetetOdiResponse oximetetOdiResponse : downloadRecordsResponse.getOximetetOdiResponseList()) {
              OximeterDeviceData oximeterDeviceData = new OximeterDeviceData();
              for (OximeterDeviceData oximeterDevice : oximeterDeviceDataList) {
                if (TextUtils.equals(oximeterDevice.getModel(), oximetetOdiResponse.getModel()) && TextUtils.equals(oximeterDevice.getSerialNumber(), oximetetOdiResponse.getSerialNo())) {
                  oximeterDeviceData = oximeterDevice;
                  // Removing inside the for-each is followed at once by break, so the iterator is
                  // never advanced after the change and no ConcurrentModificationException is
                  // raised.
                  oximeterDeviceDataList.remove(oximeterDevice);
                  break;
                }
              }
              oximeterDeviceData.setModel(oximetetOdiResponse.getModel());
              oximeterDeviceData.setSerialNumber(oximetetOdiResponse.getSerialNo());
              // These summary values overwrite whatever an earlier entry for the same model and
              // serial had set.
              oximeterDeviceData.setOdiAvg(oximetetOdiResponse.getAvgOdi().floatValue());
              oximeterDeviceData.setHeartRateAvg(oximetetOdiResponse.getAvgHeartRate().floatValue());
              oximeterDeviceData.setSpo2Avg(oximetetOdiResponse.getAvgSpo2().floatValue());
              oximeterDeviceData.setSpo2Min(oximetetOdiResponse.getMinSpo2().floatValue());
              oximeterDeviceDataList.add(oximeterDeviceData);
            }
          }
          if (downloadRecordsResponse.getSpo2DeviceValueResponseList() != null) {
            // Same merge rule. SpO2 groups are added to the matching device, one group per inner
            // list, with each time made relative to baseTimestamp.
            for (Spo2DeviceValueResponse spo2DeviceValueResponse : downloadRecordsResponse.getSpo2DeviceValueResponseList()) {
              OximeterDeviceData oximeterDeviceData = new OximeterDeviceData();
              for (OximeterDeviceData oximeterDevice : oximeterDeviceDataList) {
                if (TextUtils.equals(oximeterDevice.getModel(), spo2DeviceValueResponse.getModel()) && TextUtils.equals(oximeterDevice.getSerialNumber(), spo2DeviceValueResponse.getSerialNo())) {
                  oximeterDeviceData = oximeterDevice;
                  oximeterDeviceDataList.remove(oximeterDevice);
                  break;
                }
              }
              oximeterDeviceData.setModel(spo2DeviceValueResponse.getModel());
              oximeterDeviceData.setSerialNumber(spo2DeviceValueResponse.getSerialNo());
              List<Spo2GroupData> spo2GroupDataList = new ArrayList<>();
              for (List<Spo2Response> spo2Responses : spo2DeviceValueResponse.getSpo2ValueList()) {
                Spo2GroupData spo2GroupData = new Spo2GroupData();
                List<Spo2AxisDataValue> spo2AxisDataValueList = new ArrayList<>();
                for (Spo2Response spo2Response : spo2Responses) {
                  Spo2AxisDataValue spo2AxisDataValue = new Spo2AxisDataValue();
                  spo2AxisDataValue.setTimestamp(spo2Response.getLongTime().longValue() - baseTimestamp);
                  spo2AxisDataValue.setSpo2Value(spo2Response.getSpo2().floatValue());
                  spo2AxisDataValueList.add(spo2AxisDataValue);
                }
                spo2GroupData.spo2DataValues.addAll(spo2AxisDataValueList);
                spo2GroupDataList.add(spo2GroupData);
              }
              oximeterDeviceData.spo2GroupDataValues.addAll(spo2GroupDataList);
              oximeterDeviceDataList.add(oximeterDeviceData);
            }
          }
          if (downloadRecordsResponse.getHeartRateDeviceValueResponseList() != null) {
            // Heart-rate series merge and group exactly as the SpO2 series above.
            for (HeartRateDeviceValueResponse heartRateDeviceValueResponse : downloadRecordsResponse.getHeartRateDeviceValueResponseList()) {
              OximeterDeviceData oximeterDeviceData = new OximeterDeviceData();
              for (OximeterDeviceData oximeterDevice : oximeterDeviceDataList) {
                if (TextUtils.equals(oximeterDevice.getModel(), heartRateDeviceValueResponse.getModel()) && TextUtils.equals(oximeterDevice.getSerialNumber(), heartRateDeviceValueResponse.getSerialNo())) {
                  oximeterDeviceData = oximeterDevice;
                  oximeterDeviceDataList.remove(oximeterDevice);
                  break;
                }
              }

              oximeterDeviceData.setModel(heartRateDeviceValueResponse.getModel());
              oximeterDeviceData.setSerialNumber(heartRateDeviceValueResponse.getSerialNo());
              List<HeartRateGroupData> heartRateGroupDataList = new ArrayList<>();
              for (List<HeartRateResponse> heartRateResponses : heartRateDeviceValueResponse.getHeartRateValueList()) {
                HeartRateGroupData heartRateGroupData = new HeartRateGroupData();
                List<HeartRateAxisDataValue> heartRateAxisDataValueList = new ArrayList<>();
                for (HeartRateResponse heartRateResponse : heartRateResponses) {
                  HeartRateAxisDataValue heartRateAxisDataValue = new HeartRateAxisDataValue();
                  heartRateAxisDataValue.setTimestamp(heartRateResponse.getLongTime().longValue() - baseTimestamp);
                  heartRateAxisDataValue.setHeartRateValue(heartRateResponse.getHeartRate().floatValue());
                  heartRateAxisDataValueList.add(heartRateAxisDataValue);
                }
                heartRateGroupData.heartRateDataValues.addAll(heartRateAxisDataValueList);
                heartRateGroupDataList.add(heartRateGroupData);
              }
              oximeterDeviceData.heartRateGroupDataValues.addAll(heartRateGroupDataList);
              oximeterDeviceDataList.add(oximeterDeviceData);
            }
          }
          // The ODI response supplies its serial through getSerial() rather than getSerialNo(),
          // but it is matched against the stored device serial in the same way.
          if (downloadRecordsResponse.getOdiDeviceValueResponseList() != null) {
            for (OdiDeviceValueResponse odiDeviceValueResponse : downloadRecordsResponse.getOdiDeviceValueResponseList()) {
              OximeterDeviceData oximeterDeviceData = new OximeterDeviceData();
              for (OximeterDeviceData oximeterDevice : oximeterDeviceDataList) {
                if (TextUtils.equals(oximeterDevice.getModel(), odiDeviceValueResponse.getModel()) && TextUtils.equals(oximeterDevice.getSerialNumber(), odiDeviceValueResponse.getSerial())) {
                  oximeterDeviceData = oximeterDevice;
                  oximeterDeviceDataList.remove(oximeterDevice);
                  break;
                }
              }
              oximeterDeviceData.setModel(odiDeviceValueResponse.getModel());
              oximeterDeviceData.setSerialNumber(odiDeviceValueResponse.getSerial());
              List<OdiAxisDataValue> odiAxisDataValueList = new ArrayList<>();
              // ODI points carry their list index as position and the cloud date-time text, not a
              // relative timestamp. For example, a list of three values gives positions 0, 1 and
              // 2.
              for (int i = 0; i < odiDeviceValueResponse.getOdiDeviceValueResponseList().size(); i++) {
                OdiAxisDataValue odiAxisDataValue = new OdiAxisDataValue();
                odiAxisDataValue.setPosition(i);
                odiAxisDataValue.setOdiValue(odiDeviceValueResponse.getOdiDeviceValueResponseList().get(i).getOdiValue().floatValue());
                odiAxisDataValue.setOdiDateTime(odiDeviceValueResponse.getOdiDeviceValueResponseList().get(i).getDateTime());
                odiAxisDataValueList.add(odiAxisDataValue);
              }
              oximeterDeviceData.odiDataValues.addAll(odiAxisDataValueList);
              oximeterDeviceDataList.add(oximeterDeviceData);
            }
          }
          // Sleep stages merge the same way, with one SleepGroupData per inner list and each time
          // taken from getTimeLong() relative to baseTimestamp.
          if (downloadRecordsResponse.getSleepDeviceResponseList() != null) {
            for (SleepDeviceResponse sleepDeviceResponse : downloadRecordsResponse.getSleepDeviceResponseList()) {
              OximeterDeviceData oximeterDeviceData = new OximeterDeviceData();
              for (OximeterDeviceData oximeterDevice : oximeterDeviceDataList) {
                if (TextUtils.equals(oximeterDevice.getModel(), sleepDeviceResponse.getModel()) && TextUtils.equals(oximeterDevice.getSerialNumber(), sleepDeviceResponse.getSerialNo())) {
                  oximeterDeviceData = oximeterDevice;
                  oximeterDeviceDataList.remove(oximeterDevice);
                  break;
                }
              }
              oximeterDeviceData.setModel(sleepDeviceResponse.getModel());
              oximeterDeviceData.setSerialNumber(sleepDeviceResponse.getSerialNo());
              List<SleepGroupData> sleepGroupDataList = new ArrayList<>();
              for (List<SleepStageResponse> sleepStageResponses : sleepDeviceResponse.getSleepStageResponseList()) {
                SleepGroupData sleepGroupData = new SleepGroupData();
                List<SleepAxisDataValue> sleepAxisDataValueList = new ArrayList<>();
                for (SleepStageResponse sleepStageResponse : sleepStageResponses) {
                  SleepAxisDataValue sleepAxisDataValue = new SleepAxisDataValue();
                  sleepAxisDataValue.setTimestamp(sleepStageResponse.getTimeLong().longValue() - baseTimestamp);
                  // Cloud stage codes map as follows: 0 to WAKE, 2 to REM, 3 to LIGHT and 4 to
                  // DEEP. A null stage, or any other code such as 1, keeps the WAKE default.
                  float sleepLevel = SleepLevelEnum.WAKE.getValue();
                  if (sleepStageResponse.getStage() != null) {
                    switch (sleepStageResponse.getStage().intValue()) {
                      case 0:
                        sleepLevel = SleepLevelEnum.WAKE.getValue();
                        break;
                      case 2:
                        sleepLevel = SleepLevelEnum.REM.getValue();
                        break;
                      case 3:
                        sleepLevel = SleepLevelEnum.LIGHT.getValue();
                        break;
                      case 4:
                        sleepLevel = SleepLevelEnum.DEEP.getValue();
                        break;
                    }
                  }
                  sleepAxisDataValue.setSleepLevel(sleepLevel);
                  sleepAxisDataValueList.add(sleepAxisDataValue);
                }
                sleepGroupData.sleepDataValues.addAll(sleepAxisDataValueList);
                sleepGroupDataList.add(sleepGroupData);
              }
              oximeterDeviceData.sleepGroupDataValues.addAll(sleepGroupDataList);
              oximeterDeviceDataList.add(oximeterDeviceData);
            }
          }
          // ECG records match an existing device by serial alone. A device with that serial that
          // came from an earlier stream is taken over and its model is replaced by OmniRing. The
          // response's record objects themselves are added to the device.
          if (downloadRecordsResponse.getmEcgList() != null) {
            for (OmniRingEcgRecord omniRingEcgRecord : downloadRecordsResponse.getmEcgList()) {
              OximeterDeviceData oximeterDeviceData = new OximeterDeviceData();
              for (OximeterDeviceData oximeterDevice : oximeterDeviceDataList) {
                if (TextUtils.equals(oximeterDevice.getSerialNumber(), omniRingEcgRecord.getSerial())) {
                  oximeterDeviceData = oximeterDevice;
                  oximeterDeviceDataList.remove(oximeterDevice);
                  break;
                }
              }
              oximeterDeviceData.setModel("OmniRing");
              oximeterDeviceData.setSerialNumber(omniRingEcgRecord.getSerial());
              oximeterDeviceData.omniRingEcgRecords.add(omniRingEcgRecord);
              oximeterDeviceDataList.add(oximeterDeviceData);
            }
          }
          // Fitbit data forms one device with model Fitbit and an empty serial. It is created only
          // when at least one Fitbit list is non-empty, it is never merged with earlier devices,
          // and it is added last.
          if ((downloadRecordsResponse.getFitbitHeartLogResponseList() != null && downloadRecordsResponse.getFitbitHeartLogResponseList().size() > 0)
              || (downloadRecordsResponse.getFitbitSleepLogResponseList() != null && downloadRecordsResponse.getFitbitSleepLogResponseList().size() > 0)) {
            OximeterDeviceData oximeterDeviceData = new OximeterDeviceData();
            oximeterDeviceData.setModel("Fitbit");
            oximeterDeviceData.setSerialNumber("");
            if (downloadRecordsResponse.getFitbitHeartLogResponseList() != null && downloadRecordsResponse.getFitbitHeartLogResponseList().size() > 0) {
              // A heart-rate average that Float.valueOf cannot parse is logged and left unset,
              // while the heart-rate series below is still stored.
              try {
                oximeterDeviceData.setHeartRateAvg(Float.valueOf(downloadRecordsResponse.getFitbitHeartAvgBpm()));
              } catch (Exception e) {
                Log.e(TAG, "transform Fitbit HeartRate error ", e);
              }
              List<HeartRateGroupData> heartRateGroupDataList = new ArrayList<>();
              for (List<FitbitHeartLogResponse> fitbitHeartLogResponses : downloadRecordsResponse.getFitbitHeartLogResponseList()) {
                HeartRateGroupData heartRateGroupData = new HeartRateGroupData();
                List<HeartRateAxisDataValue> heartRateAxisDataValueList = new ArrayList<>();
                for (FitbitHeartLogResponse fitbitHeartLogResponse : fitbitHeartLogResponses) {
                  HeartRateAxisDataValue heartRateAxisDataValue = new HeartRateAxisDataValue();
                  heartRateAxisDataValue.setTimestamp(fitbitHeartLogResponse.getTime().longValue() - baseTimestamp);
                  heartRateAxisDataValue.setHeartRateValue(fitbitHeartLogResponse.getValue().floatValue());
                  heartRateAxisDataValueList.add(heartRateAxisDataValue);
                }
                heartRateGroupData.heartRateDataValues.addAll(heartRateAxisDataValueList);
                heartRateGroupDataList.add(heartRateGroupData);
              }
              oximeterDeviceData.heartRateGroupDataValues.addAll(heartRateGroupDataList);
            }
            if (downloadRecordsResponse.getFitbitSleepLogResponseList() != null && downloadRecordsResponse.getFitbitSleepLogResponseList().size() > 0) {
              List<SleepGroupData> sleepGroupDataList = new ArrayList<>();
              for (List<FitbitSleepLogResponse> fitbitSleepLogResponses : downloadRecordsResponse.getFitbitSleepLogResponseList()) {
                SleepGroupData sleepGroupData = new SleepGroupData();
                List<SleepAxisDataValue> sleepAxisDataValueList = new ArrayList<>();
                for (FitbitSleepLogResponse fitbitSleepLogResponse : fitbitSleepLogResponses) {
                  SleepAxisDataValue sleepAxisDataValue = new SleepAxisDataValue();
                  sleepAxisDataValue.setTimestamp(fitbitSleepLogResponse.getDateTime().longValue() - baseTimestamp);
                  // Fitbit level strings are compared case-sensitively: deep, light and rem map to
                  // their levels, and null or any other text, for example wake, yields WAKE.
                  float sleepLevel = SleepLevelEnum.WAKE.getValue();
                  if (fitbitSleepLogResponse.getLevel() != null) {
                    switch (fitbitSleepLogResponse.getLevel()) {
                      case "deep":
                        sleepLevel = SleepLevelEnum.DEEP.getValue();
                        break;
                      case "light":
                        sleepLevel = SleepLevelEnum.LIGHT.getValue();
                        break;
                      case "rem":
                        sleepLevel = SleepLevelEnum.REM.getValue();
                        break;
                    }
                  }
                  sleepAxisDataValue.setSleepLevel(sleepLevel);
                  sleepAxisDataValueList.add(sleepAxisDataValue);
                }
                sleepGroupData.sleepDataValues.addAll(sleepAxisDataValueList);
                sleepGroupDataList.add(sleepGroupData);
              }
              oximeterDeviceData.sleepGroupDataValues.addAll(sleepGroupDataList);
            }
            oximeterDeviceDataList.add(oximeterDeviceData);
          }
          // Remove the previously stored child entities before the new ones are attached
          if (needSavedInapData) {
            // Detail rows go first and then the summary, each through its own box, because
            // removing a parent object here does not delete the children it refers to.
            reportInapComplianceDetailDataBox.remove(reportData.getInapComplianceData().getTreatDataValues());
            reportInapComplianceDataBox.remove(reportData.getInapComplianceData());
          }
          if (needSavedInapComplianceData) {
            // Real-time cleanup works from the inside out: hourly details, then the axis values of
            // each pressure group, then the groups, and finally the real-time summary.
            reportInapRealTimeDetailDataBox.remove(reportData.getInapRealTimeData().getTreatDataValues());
            for (PressureGroupData pressureGroupData : reportData.getInapRealTimeData().getPressureGroupDataValues()) {
              pressureAxisDataValueBox.remove(pressureGroupData.getPressureDataValues());
            }
            pressureGroupDataBox.remove(reportData.getInapRealTimeData().getPressureGroupDataValues());
            reportInapRealTimeDataBox.remove(reportData.getInapRealTimeData());
          }
          if (needSavedOximeterDevices) {
            // Each old device has its ODI, sleep, SpO2, heart-rate and ECG children removed before
            // the device list itself is removed. ECG records are removed one by one and then once
            // more as a list.
            for (OximeterDeviceData oximeterDeviceData : reportData.getOximeterDevices()) {
              odiAxisDataValueBox.remove(oximeterDeviceData.getOdiDataValues());
              for (SleepGroupData sleepGroupData : oximeterDeviceData.getSleepGroupDataValues()) {
                sleepAxisDataValueBox.remove(sleepGroupData.getSleepDataValues());
              }
              sleepGroupDataBox.remove(oximeterDeviceData.getSleepGroupDataValues());
              for (Spo2GroupData spo2GroupData : oximeterDeviceData.getSpo2GroupDataValues()) {
                spo2AxisDataValueBox.remove(spo2GroupData.getSpo2DataValues());
              }
              spo2GroupDataBox.remove(oximeterDeviceData.getSpo2GroupDataValues());
              for (HeartRateGroupData heartRateGroupData : oximeterDeviceData.getHeartRateGroupDataValues()) {
                heartRateAxisDataValueBox.remove(heartRateGroupData.getHeartRateDataValues());
              }
              heartRateGroupDataBox.remove(oximeterDeviceData.getHeartRateGroupDataValues());
              for (OmniRingEcgRecord omniRingEcgRecord : oximeterDeviceData.getOmniRingEcgRecords()) {
                omniRingEcgRecordBox.remove(omniRingEcgRecord);
              }
              omniRingEcgRecordBox.remove(oximeterDeviceData.getOmniRingEcgRecords());
            }
            oximeterDeviceDataBox.remove(reportData.getOximeterDevices());
          }
          // The new children are linked only after the old ones are deleted. None of them is put
          // through its own box; they reach the store through the put of the report at the end.
          reportData.inapComplianceData.setTarget(inapComplianceData);
          reportData.inapRealTimeData.setTarget(inapRealTimeData);
          reportData.oximeterDevices.addAll(oximeterDeviceDataList);
          needSave.add(reportData);
        } catch (Exception e) {
          Log.e(TAG, "insertAndUpdate for loop error ", e);
        }
      }
      // The batch is written only after every record has been processed, and an empty batch skips
      // the put entirely.
      if (needSave.size() > 0) {
        reportDataBox.put(needSave);
      }
      Log.d(TAG, "insertAndUpdate finish");
    } catch (Exception e) {
      Log.e(TAG, "insertAndUpdate error ", e);
    }
  }

  /**
   * Rebuilds the compliance section of the day report for each given date, in yyyy/MM/dd form,
   * from stored ComplianceRecord rows, and creates the day report if none exists. Returns true
   * only when every date was handled. An error on any date ends the loop and returns false, while
   * dates already saved stay saved.
   */
  @Override
  public boolean updateFromComplianceData(Iterator<String> belongDates) {
    boolean result = false;
    try {
      Log.d("ComplianceTAG", "updateFromComplianceData start");
      BoxStore boxStore = (BoxStore) this.database.getConnection();
      Box<ReportData> reportDataBox = boxStore.boxFor(ReportData.class);
      Box<ComplianceRecord> complianceRecordBox = boxStore.boxFor(ComplianceRecord.class);
      Box<InapComplianceData> reportInapComplianceDataBox = boxStore.boxFor(InapComplianceData.class);
      Box<InapComplianceDetailData> reportInapComplianceDetailDataBox = boxStore.boxFor(InapComplianceDetailData.class);
      while (belongDates.hasNext()) {
        String belongDate = belongDates.next();
        Log.d("ComplianceTAG", "belongDate: " + belongDate);
        ReportData reportData = null;
        try {
          // A failed lookup is logged and treated as no report, so a new day report is built for
          // that date.
          QueryBuilder<ReportData> queryBuilder = reportDataBox.query();
          queryBuilder.equal(ReportData_.dateType, "day", QueryBuilder.StringOrder.CASE_INSENSITIVE);
          queryBuilder.equal(ReportData_.dateFull, belongDate, QueryBuilder.StringOrder.CASE_INSENSITIVE);
          Query<ReportData> query = queryBuilder.build();
          reportData = query.findFirst();
        } catch (Exception e) {
          Log.e(TAG, "ComplianceTAG updateFromComplianceData reportDataBox findReport error ", e);
        }
        if (reportData != null) {
          // The old compliance summary and its hourly details are deleted before the
          // recomputation. The report's real-time and device data are left untouched.
          reportInapComplianceDetailDataBox.remove(reportData.getInapComplianceData().getTreatDataValues());
          reportInapComplianceDataBox.remove(reportData.getInapComplianceData());
        }
        // Takes every record that starts or ends on this date, so a record whose start and end
        // belong to different dates is processed for both, and the clamping below keeps each date
        // to the part inside its own window.
        QueryBuilder<ComplianceRecord> queryBuilder = complianceRecordBox.query();
        queryBuilder.equal(ComplianceRecord_.startBelongDate, belongDate, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        queryBuilder.or();
        queryBuilder.equal(ComplianceRecord_.endBelongDate, belongDate, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        Query<ComplianceRecord> query = queryBuilder.build();
        List<ComplianceRecord> includeComplianceRecordList = query.find();
        Log.d("ComplianceTAG", "includeComplianceRecordList size: " + includeComplianceRecordList.size());
        // contain collects the device serials for the date as comma-separated text, starting from
        // the report's existing serial. A record serial is appended only if it is not already a
        // substring. For example, starting from A1, records A1 then B2 give A1,B2; with no
        // existing serial, a first record B2 gives ,B2.
        StringBuilder contain = new StringBuilder();
        if (reportData != null && !TextUtils.isEmpty(reportData.getInapSerialNumber())) {
          contain.append(reportData.getInapSerialNumber());
        }
        Float pressureSettingMax = null;
        Float pressureSettingMin = null;
        // The date's window runs from 12:00 on the date, in seconds: the parsed millisecond
        // timestamp is divided by 1000, and INapProperties.SECONDS_OF_24HOURS is added to get the
        // end.
        Long startDateTimeStamp = TTimeUtility.transformToTimestampByDate(belongDate + " " + "12:00", "yyyy/MM/dd HH:mm") / 1000;
        Long endDateTimeStamp = startDateTimeStamp + INapProperties.SECONDS_OF_24HOURS;
        // Running totals in seconds across all records of the date; both feed the rounded summary
        // values further down.
        Float sealTimeTotal = Float.valueOf(0.0F);
        Float treatTimeTotal = Float.valueOf(0.0F);
        Log.d("ComplianceTAG", "startDateTimeStamp: " + startDateTimeStamp + " endDateTimeStamp: " + endDateTimeStamp);
        Map<String, InapComplianceDetailData> inapComplianceDetailDataMap = new HashMap();
        // Pre-fills 24 hourly buckets keyed by two-digit hour in noon-to-noon order. i runs from
        // 12 to 35 and the key is i % 24, so 12 stays 12, 24 becomes 00 and 35 becomes 11. Every
        // bucket starts at zero, so hours without treatment still appear.
        for (int i = 12; i < 36; i++) {
          InapComplianceDetailData inapComplianceDetailData = new InapComplianceDetailData();
          inapComplianceDetailData.setTimeLabel(String.format("%02d", Integer.valueOf(i % 24)));
          inapComplianceDetailData.setTreatTime(0.0F);
          inapComplianceDetailData.setSealTime(0.0F);
          inapComplianceDetailData.setPumpingTime(0.0F);
          inapComplianceDetailData.setPressurePercent(0.0F);
          inapComplianceDetailDataMap.put(String.format("%02d", Integer.valueOf(i % 24)), inapComplianceDetailData);
        }
        for (ComplianceRecord complianceRecord : includeComplianceRecordList) {
          Log.d("ComplianceTAG", "ComplianceRecord: " + complianceRecord.toString());
          if (!contain.toString().contains(complianceRecord.getSerialNo())) {
            contain.append(",");
            contain.append(complianceRecord.getSerialNo());
          }
          long recordTreatTimeTotal = complianceRecord.getTreatment();
          long recordSealTimeTotal = complianceRecord.getSealing();
          // This is the share of treatment time spent sealed, and it is applied to every hour the
          // record covers. For example, 5400 sealed of 6000 treated gives 0.9. Because this is
          // float division, a zero treatment gives NaN, or Infinity when sealing is non-zero,
          // rather than throwing.
          float sealPercent = 1.0F * recordSealTimeTotal / recordTreatTimeTotal;
          // The first record seeds both extremes and later records widen them, leaving the lowest
          // and highest pressure setting of the date.
          if (pressureSettingMax == null) {
            pressureSettingMax = complianceRecord.getPressureSetting();
          }
          if (pressureSettingMin == null) {
            pressureSettingMin = complianceRecord.getPressureSetting();
          }
          pressureSettingMax = complianceRecord.getPressureSetting() > pressureSettingMax ? complianceRecord.getPressureSetting() : pressureSettingMax;
          pressureSettingMin = complianceRecord.getPressureSetting() < pressureSettingMin ? complianceRecord.getPressureSetting() : pressureSettingMin;
          Log.d("ComplianceTAG", "sealPercent: " + sealPercent + " pressureSettingMax: " + pressureSettingMax + " pressureSettingMin: " + pressureSettingMin);
          long calculateStartTime = complianceRecord.getStart();
          long calculateEndTime = complianceRecord.getEnd();
          // Clamps the record to the date's window so that time outside it is not counted. With a
          // window starting at 43200, a record from 40000 to 50000 is counted from 43200 to 50000.
          if (startDateTimeStamp > calculateStartTime) {
            calculateStartTime = startDateTimeStamp;
          }
          if (endDateTimeStamp < calculateEndTime) {
            calculateEndTime = endDateTimeStamp;
          }
          Log.d("ComplianceTAG", "calculateStartTime: " + calculateStartTime + " calculateEndTime: " + calculateEndTime);
          int hourTime = 3600;
          // Both ends are floored to a whole hour by integer division, for example 9000 becomes
          // 7200 and 18600 becomes 18000.
          long basicStartTime = (int) calculateStartTime / hourTime * hourTime;
          long basicEndTime = (int) calculateEndTime / hourTime * hourTime;
          Log.d("ComplianceTAG", "basicStartTime: " + basicStartTime + " basicEndTime: " + basicEndTime);
          // duringHours is the number of hour boundaries between the floored ends, 3 in that
          // example. For a record wholly outside the window the clamped end precedes the start,
          // duringHours is negative, and the loop does not run.
          int duringHours = (int) ((basicEndTime - basicStartTime) / hourTime);
          Log.d("ComplianceTAG", "duringHours: " + duringHours);
          long currentStartTime = calculateStartTime;
          // Walks from the floored start hour to the floored end hour inclusive and gives each
          // slot its overlap with the record. Tracing 9000 to 18600: slot 7200 gets 10800 − 9000 =
          // 1800, the next two slots get 3600 each, and slot 18000 gets 18600 − 18000 = 600, for
          // 9600 seconds in total.
          for (int duringHoursIndex = 0; duringHoursIndex <= duringHours; duringHoursIndex++) {
            // The bucket key is the two-digit hour of the slot start as formatted by TTimeUtility,
            // in the same form as the keys built above.
            String key = TTimeUtility.transformToDateByTimestamp(basicStartTime + (duringHoursIndex * 3600), "HH");
            InapComplianceDetailData inapComplianceDetailData = inapComplianceDetailDataMap.get(key);
            // A key missing from the map gets a fresh zeroed object that is never put into the
            // map, so its values do not appear in the report's list.
            if (inapComplianceDetailData == null) {
              inapComplianceDetailData = new InapComplianceDetailData();
              inapComplianceDetailData.setTimeLabel(key);
              inapComplianceDetailData.setTreatTime(0.0F);
              inapComplianceDetailData.setSealTime(0.0F);
              inapComplianceDetailData.setOdiValue(0.0F);
              inapComplianceDetailData.setPumpingTime(0.0F);
              inapComplianceDetailData.setPressurePercent(0.0F);
            }
            long currentEndTime = basicStartTime + ((duringHoursIndex + 1) * 3600);
            Long treatTime;
            // If the record runs past this slot, the share is measured from currentStartTime to
            // the slot end; otherwise the record ends inside the slot and only the part up to
            // calculateEndTime counts.
            if (calculateEndTime > currentEndTime) {
              treatTime = currentEndTime - currentStartTime;
              if (calculateStartTime > currentStartTime) {
                treatTime = currentEndTime - calculateStartTime;
              }
            } else {
              treatTime = calculateEndTime - currentStartTime;
            }
            Log.d("ComplianceTAG", "currentStart: " + currentStartTime + " currentEndTime: " + currentEndTime + " treatTime: " + treatTime + " totalTreatTime: " + (treatTimeTotal + treatTime));
            // A zero or negative share ends the walk. This happens when the record ends exactly on
            // an hour boundary: an end of 18000 leaves the last slot empty, and nothing more is
            // added.
            if (treatTime <= 0) {
              break;
            }
            // Seal time is the slot share times sealPercent. The bucket stores minutes while the
            // totals keep seconds, so 1800 s at 0.9 adds 27 minutes sealed and 30 minutes treated
            // to the bucket.
            float sealTime = sealPercent * treatTime;
            inapComplianceDetailData.setSealTime(inapComplianceDetailData.getSealTime() + sealTime / 60.0F);
            inapComplianceDetailData.setTreatTime(inapComplianceDetailData.getTreatTime() + treatTime / 60.0F);
            sealTimeTotal += sealTime;
            treatTimeTotal += treatTime;
            currentStartTime = currentEndTime;
          }
        }
        // No day report existed for this date, so one is created with empty notes and zero
        // oximetry values. Its account comes from the current user, dateForShow drops the first
        // four characters of the date text, and its timestamp is noon of the date in seconds, the
        // same value as the window start.
        if (reportData == null) {
          reportData = new ReportData();
          reportData.setAccount(this.dataSource.getUser().getAccount());
          reportData.setDateFull(belongDate);
          reportData.setDateForShow(belongDate.substring(4));
          reportData.setDateType("day");
          reportData.setTimestamp(TTimeUtility.transformToTimestampByDate(belongDate + " " + "12:00", "yyyy/MM/dd HH:mm") / 1000);
          reportData.setOdiAvg(0.0F);
          reportData.setSpo2Avg(0.0F);
          reportData.setSpo2Min(0.0F);
          reportData.setSleepNote("");
          reportData.setRestRating("");
          reportData.setRemedies("");
          reportData.setMemo("");
        }
        // The serial text and the iNap flag are recomputed from contain with the same R07 or R03
        // substring test that insertAndUpdate uses.
        reportData.setInapSerialNumber(contain.toString());
        boolean containsInap = contain.toString().contains("R07") || contain.toString().contains("R03");
        reportData.setContainsInap(containsInap);
        // Attached before setTarget is called on the compliance relation below, as in
        // insertAndUpdate.
        reportDataBox.attach(reportData);
        // If no treatment time fell in the window, treatTimeTotal stays 0 and the seal-percent
        // division below gives NaN. new BigDecimal rejects NaN with NumberFormatException, so the
        // call logs the error, stops and returns false.
        InapComplianceData inapComplianceData = new InapComplianceData();
        inapComplianceData.setShow(true);
        // The pressure-setting text is the lowest setting of the date. With no records both
        // extremes remain null.
        inapComplianceData.setPressureSetting(String.valueOf(pressureSettingMin));
        inapComplianceData.setPressureSettingMin(pressureSettingMin);
        inapComplianceData.setPressureSettingMax(pressureSettingMax);
        // Each value is rounded half up to one decimal. For example, 5400 s sealed out of 6000 s
        // treated gives 90.0 percent, and 5400 s of sealing gives 1.5 hours.
        inapComplianceData.setSealPercent((new BigDecimal((sealTimeTotal / treatTimeTotal) * 100.0F)).setScale(1, RoundingMode.HALF_UP).floatValue());
        inapComplianceData.setSealTime((new BigDecimal(sealTimeTotal / 3600.0F)).setScale(1, RoundingMode.HALF_UP).floatValue());
        inapComplianceData.setUsageTimeInNumber((new BigDecimal(treatTimeTotal / 3600.0F)).setScale(1, RoundingMode.HALF_UP).floatValue());
        // Formats the total treatment time by truncation: 9600 s gives 9600 / 3600 = 2 hours and
        // (9600 % 3600) / 60 = 40 minutes, shown as 2h 40m.
        int hour = (int) (treatTimeTotal / 3600.0F);
        int min = (int) ((treatTimeTotal % 3600.0F) / 60.0F);
        inapComplianceData.setUsageTimeInFormat(hour + "h " + min + "m");
        List<InapComplianceDetailData> inapComplianceDetailDataList = new ArrayList<>();
        // Emits the buckets in the same noon-to-noon order, 12 through 23 and then 00 through 11,
        // so the detail list always has 24 entries.
        for (int i = 12; i < 36; i++) {
          String key = String.format("%02d", Integer.valueOf(i % 24));
          InapComplianceDetailData inapComplianceDetailData = inapComplianceDetailDataMap.get(key);
          inapComplianceDetailDataList.add(inapComplianceDetailData);
        }
        inapComplianceData.treatDataValues.addAll(inapComplianceDetailDataList);
        Log.d("ComplianceTAG", "Report-InapComplianceData: " + inapComplianceData.toString());
        reportData.inapComplianceData.setTarget(inapComplianceData);
        // Each date is written as soon as it is done, so dates processed before a failing one
        // remain saved.
        reportDataBox.put(reportData);
      }
      result = true;
    } catch (Exception e) {
      Log.e(TAG, "ComplianceTAG updateFromComplianceData error ", e);
    }
    return result;
  }

  /**
   * Removes every object of the fifteen report-related types, parents first. Returns true only if
   * every removeAll call succeeds. If one throws, the boxes already emptied stay empty and false
   * is returned.
   */
  @Override
  public boolean deleteAllReport() {
    boolean result = false;
    try {
      BoxStore boxStore = (BoxStore) this.database.getConnection();
      Box<ReportData> reportDataBox = boxStore.boxFor(ReportData.class);
      Box<InapComplianceData> reportInapComplianceDataBox = boxStore.boxFor(InapComplianceData.class);
      Box<InapRealTimeData> reportInapRealTimeDataBox = boxStore.boxFor(InapRealTimeData.class);
      Box<InapComplianceDetailData> reportInapComplianceDetailDataBox = boxStore.boxFor(InapComplianceDetailData.class);
      Box<InapRealTimeDetailData> reportInapRealTimeDetailDataBox = boxStore.boxFor(InapRealTimeDetailData.class);
      Box<PressureGroupData> pressureGroupDataBox = boxStore.boxFor(PressureGroupData.class);
      Box<PressureAxisDataValue> pressureAxisDataValueBox = boxStore.boxFor(PressureAxisDataValue.class);
      Box<OximeterDeviceData> oximeterDeviceDataBox = boxStore.boxFor(OximeterDeviceData.class);
      Box<Spo2GroupData> spo2GroupDataBox = boxStore.boxFor(Spo2GroupData.class);
      Box<Spo2AxisDataValue> spo2AxisDataValueBox = boxStore.boxFor(Spo2AxisDataValue.class);
      Box<HeartRateGroupData> heartRateGroupDataBox = boxStore.boxFor(HeartRateGroupData.class);
      Box<HeartRateAxisDataValue> heartRateAxisDataValueBox = boxStore.boxFor(HeartRateAxisDataValue.class);
      Box<SleepGroupData> sleepGroupDataBox = boxStore.boxFor(SleepGroupData.class);
      Box<SleepAxisDataValue> sleepAxisDataValueBox = boxStore.boxFor(SleepAxisDataValue.class);
      Box<OdiAxisDataValue> odiAxisDataValueBox = boxStore.boxFor(OdiAxisDataValue.class);
      reportDataBox.removeAll();
      reportInapComplianceDataBox.removeAll();
      reportInapRealTimeDataBox.removeAll();
      reportInapComplianceDetailDataBox.removeAll();
      reportInapRealTimeDetailDataBox.removeAll();
      pressureGroupDataBox.removeAll();
      pressureAxisDataValueBox.removeAll();
      oximeterDeviceDataBox.removeAll();
      spo2GroupDataBox.removeAll();
      spo2AxisDataValueBox.removeAll();
      heartRateGroupDataBox.removeAll();
      heartRateAxisDataValueBox.removeAll();
      sleepGroupDataBox.removeAll();
      sleepAxisDataValueBox.removeAll();
      odiAxisDataValueBox.removeAll();
      result = true;
    } catch (Exception e) {
      Log.e(TAG, "deleteAllReport error ", e);
    }
    return result;
  }

  /**
   * Returns a cold Observable that runs the same fifteen removeAll calls only when subscribed, on
   * the subscribing thread unless a scheduler is applied, and each new subscription repeats them.
   * It emits a single true and then completes. An exception inside subscribe is passed to onError
   * by Observable.create instead of being thrown to the caller.
   */
  @Override
  public Observable<Boolean> deleteAllReportObservable() {
    Observable<Boolean> be = null;
    // This try covers only building the Observable. Errors from the deletion itself happen later,
    // at subscription, and never reach this catch.
    try {
      be = Observable.create(new ObservableOnSubscribe<Boolean>() {
        @Override
        public void subscribe(ObservableEmitter<Boolean> emitter) {
          BoxStore boxStore = (BoxStore) ReportDataDaoImpl.this.database.getConnection();
          Box<ReportData> reportDataBox = boxStore.boxFor(ReportData.class);
          Box<InapComplianceData> reportInapComplianceDataBox = boxStore.boxFor(InapComplianceData.class);
          Box<InapRealTimeData> reportInapRealTimeDataBox = boxStore.boxFor(InapRealTimeData.class);
          Box<InapComplianceDetailData> reportInapComplianceDetailDataBox = boxStore.boxFor(InapComplianceDetailData.class);
          Box<InapRealTimeDetailData> reportInapRealTimeDetailDataBox = boxStore.boxFor(InapRealTimeDetailData.class);
          Box<PressureGroupData> pressureGroupDataBox = boxStore.boxFor(PressureGroupData.class);
          Box<PressureAxisDataValue> pressureAxisDataValueBox = boxStore.boxFor(PressureAxisDataValue.class);
          Box<OximeterDeviceData> oximeterDeviceDataBox = boxStore.boxFor(OximeterDeviceData.class);
          Box<Spo2GroupData> spo2GroupDataBox = boxStore.boxFor(Spo2GroupData.class);
          Box<Spo2AxisDataValue> spo2AxisDataValueBox = boxStore.boxFor(Spo2AxisDataValue.class);
          Box<HeartRateGroupData> heartRateGroupDataBox = boxStore.boxFor(HeartRateGroupData.class);
          Box<HeartRateAxisDataValue> heartRateAxisDataValueBox = boxStore.boxFor(HeartRateAxisDataValue.class);
          Box<SleepGroupData> sleepGroupDataBox = boxStore.boxFor(SleepGroupData.class);
          Box<SleepAxisDataValue> sleepAxisDataValueBox = boxStore.boxFor(SleepAxisDataValue.class);
          Box<OdiAxisDataValue> odiAxisDataValueBox = boxStore.boxFor(OdiAxisDataValue.class);
          reportDataBox.removeAll();
          reportInapComplianceDataBox.removeAll();
          reportInapRealTimeDataBox.removeAll();
          reportInapComplianceDetailDataBox.removeAll();
          reportInapRealTimeDetailDataBox.removeAll();
          pressureGroupDataBox.removeAll();
          pressureAxisDataValueBox.removeAll();
          oximeterDeviceDataBox.removeAll();
          spo2GroupDataBox.removeAll();
          spo2AxisDataValueBox.removeAll();
          heartRateGroupDataBox.removeAll();
          heartRateAxisDataValueBox.removeAll();
          sleepGroupDataBox.removeAll();
          sleepAxisDataValueBox.removeAll();
          odiAxisDataValueBox.removeAll();
          // true is emitted only after all fifteen boxes have been emptied.
          emitter.onNext(true);
          emitter.onComplete();
        }
      });
    } catch (Exception e) {
      Log.e(TAG, "deleteAllReportObservable error ", e);
    }
    return be;
  }
}
