package com.valritia.inaplab.service.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valritia.inaplab.dao.DeviceRecordDao;
import com.valritia.inaplab.dao.impl.FactorDaoImpl_;
import com.valritia.inaplab.dao.impl.InapSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.OximeterSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.RecordDaoImpl_;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.cloud_api_request.StrengthRecord;
import com.valritia.inaplab.model.cloud_api_request.StrengthRecordsRequest;
import com.valritia.inaplab.model.cloud_api_response.HistoryRecordResponse;
import com.valritia.inaplab.model.cloud_api_response.LoginRegisterResponse;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.InapSignal;
import com.valritia.inaplab.model.entity.OximeterSignal;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.model.enum_.OathType;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.TrainingReportService;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.impl.TrainingReportServiceImpl_;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.utility.TTimeUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** A night recorded from an iNAP and an oximeter is closed, zipped and uploaded to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void unselectTheInap() {
        INapProperties.SELECT_INAP_SERIAL_NUMBER.onNext("");
    }

    private User logIn(NetworkService network) throws Exception {
        String email = "night" + System.nanoTime() + "@example.com";
        JSONObject account = new JSONObject().put("email", email).put("password", TStringUtility.makeMD5String("secret1")).put("name", "Night");
        assertTrue(network.register("test", RequestBodyMaker.normalMake(account)).blockingFirst().isSuccess());
        CloudResponse<LoginRegisterResponse> login = network.login("test", RequestBodyMaker.normalMake(account)).blockingFirst();
        User user = new User();
        user.setAccount(email);
        return AccountServiceImpl_.getInstance_(app).login(OathType.valritia.getId(), user, app, login.getData().getToken().getAccess_token()).blockingFirst();
    }

    private Device device(DeviceService devices, int type, DeviceModel model, String serial, String address) {
        DeviceCategory category = new DeviceCategory();
        category.setType(type);
        category.setModel(model.getId());
        category.setModelName(model.name());
        Device device = devices.makeDevice(category);
        device.setSerialNo(serial);
        device.setAddress(address);
        device.setPressure(12);
        return devices.insert(device).blockingFirst();
    }

    @Test
    public void aRecordedNightIsClosedAtItsLastSignalAndUploaded() throws Exception {
        StandIns.shared();
        NetworkService network = NetworkServiceImpl_.getInstance_(app);
        User user = logIn(network);
        DeviceService devices = DeviceServiceImpl_.getInstance_(app);
        Device inap = device(devices, DeviceType.iNAP.getId(), DeviceModel.r03, "R0321110001", "00:11:22:33:44:01");
        Device oximeter = device(devices, DeviceType.OXIMETER.getId(), DeviceModel.pc68b, "PC68B0001", "00:11:22:33:44:02");
        INapProperties.SELECT_INAP_SERIAL_NUMBER.onNext(inap.getSerialNo());
        Factor factor = new Factor();
        factor.setFactorID(3);
        factor = FactorDaoImpl_.getInstance_(app).insert(factor).blockingFirst();

        RecordService records = RecordServiceImpl_.getInstance_(app);
        Record record = records.startNewRecord(new ArrayList<>(Collections.singletonList(factor)), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(Arrays.asList(inap, oximeter)), Arrays.asList(25.0, 121.5)).blockingFirst();
        assertEquals("one device record per device", 2, record.records.size());
        long start = record.getStart();
        for (DeviceRecord deviceRecord : record.records) {
            for (int second = 1; second <= 3; second++) {
                if (deviceRecord.device.getTarget().getSerialNo().equals(inap.getSerialNo())) {
                    InapSignal signal = InapSignalDaoImpl_.getInstance_(app).makeSignal(deviceRecord);
                    signal.setAt(start + second);
                    signal.setPressure(10 + second);
                    InapSignalDaoImpl_.getInstance_(app).insertItem(signal);
                } else {
                    OximeterSignal signal = OximeterSignalDaoImpl_.getInstance_(app).makeSignal(deviceRecord);
                    signal.setAt(start + second);
                    signal.setSpo2(97);
                    signal.setBpm(60);
                    OximeterSignalDaoImpl_.getInstance_(app).insertItem(signal);
                }
            }
        }

        Record stopped = records.stopRecord(RecordDaoImpl_.getInstance_(app).reload(record)).blockingFirst();
        assertEquals("ends at the latest signal", start + 3, stopped.getEnd());
        records.upload(stopped);

        assertEquals(ProgressStatus.done.getId(), RecordDaoImpl_.getInstance_(app).reload(stopped).getStatus());
        List<HistoryRecordResponse> uploads = network.toGetHistoryRecordVersion2(user.getToken()).blockingFirst().getData();
        assertEquals(1, uploads.size());
    }

    /** A strength report is uploaded with the user's token; with an expired one it stays queued for the next try. */
    @Test
    public void aStrengthReportIsUploadedAndStaysQueuedWhileTheTokenIsExpired() throws Exception {
        StandIns standIns = StandIns.shared();
        User user = logIn(NetworkServiceImpl_.getInstance_(app));
        TrainingReportService reports = TrainingReportServiceImpl_.getInstance_(app);
        TrainingReport report = new TrainingReport();
        report.setStartTime(System.currentTimeMillis());
        report.setTrainingMode(0);
        report.setMedicalRecord("MedicalRecord");
        report.setMaxPressure(30);
        report.setDuration(5000L);
        report = reports.insertAndUpdate(report).blockingFirst();
        StrengthRecord record = new StrengthRecord();
        record.setMode(0);
        record.setMax(30);
        record.setStartTime(report.getStartTime());
        StrengthRecordsRequest request = new StrengthRecordsRequest();
        request.setStrengthRecordList(Collections.singletonList(record));

        standIns.cloud.expireToken(user.getToken());
        assertFalse(reports.uploadStrengthRecords(report, TTimeUtility.getTimeZoneNumber(), request));
        assertFalse(report.isAlreadyUpload());

        logIn(NetworkServiceImpl_.getInstance_(app));
        assertTrue(reports.uploadStrengthRecords(report, TTimeUtility.getTimeZoneNumber(), request));
        assertTrue(report.isAlreadyUpload());
        assertEquals("each try is counted", Integer.valueOf(2), report.getUploadTimes());
    }
}
