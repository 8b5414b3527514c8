package com.valritia.inaplab.service.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.cloud_api_response.LoginRegisterResponse;
import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.OathType;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.ble.BleScanTest;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.record.impl.ComplianceRecordServiceImpl_;
import com.valritia.inaplab.utility.TStringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;
import standin.ble.StandInR03;

/** The compliance nights stored in an iNAP are read over BLE, kept, uploaded and marked done. */
@RunWith(RobolectricTestRunner.class)
public class ComplianceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static List<ComplianceRecord> mine(List<ComplianceRecord> nights, String serial) {
        List<ComplianceRecord> mine = new ArrayList<>();
        for (ComplianceRecord night : nights) {
            Device device = night.deviceToOne.getTarget();
            if (device != null && serial.equals(device.getSerialNo())) mine.add(night);
        }
        return mine;
    }

    @Test
    public void theDevicesComplianceNightsAreReadStoredAndUploaded() throws Exception {
        StandIns.shared();
        NetworkService network = NetworkServiceImpl_.getInstance_(app);
        JSONObject account = new JSONObject().put("email", "inap" + System.nanoTime() + "@example.com")
                .put("password", TStringUtility.makeMD5String("secret1")).put("name", "Inap");
        network.register("test", RequestBodyMaker.normalMake(account)).blockingFirst();
        CloudResponse<LoginRegisterResponse> login = network.login("test", RequestBodyMaker.normalMake(account)).blockingFirst();
        AccountServiceImpl_.getInstance_(app).login(OathType.valritia.getId(), new User(), app, login.getData().getToken().getAccess_token()).blockingFirst();

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        StandInR03 inap = new StandInR03("C4:BE:84:00:00:33", "R0321110033");
        inap.advertise(-50);
        DataSource_.getInstance_(app).input.isPairing = true;
        BlockingQueue<GeneralDevice> connected = new LinkedBlockingQueue<>();
        DeviceCategory category = new DeviceCategory();
        category.setModel(DeviceModel.r03.getId());
        BleScanTest.scan(app, category, connected);
        GeneralDevice driver = connected.poll(10, TimeUnit.SECONDS);

        DeviceService devices = DeviceServiceImpl_.getInstance_(app);
        Device device = devices.makeDevice(category);
        device.setSerialNo(inap.getSerialNo());
        device.setAddress("C4:BE:84:00:00:33");
        device = devices.insert(device).blockingFirst();

        ComplianceRecordService compliance = ComplianceRecordServiceImpl_.getInstance_(app);
        assertTrue(compliance.readComplianceRecord(driver, device).timeout(20, TimeUnit.SECONDS).blockingFirst());
        List<ComplianceRecord> nights = mine(compliance.findNotUpload().blockingFirst(), inap.getSerialNo());
        assertEquals(inap.getComplianceCount(), nights.size());
        for (ComplianceRecord night : nights) {
            assertTrue(night.getEnd() > night.getStart());
            assertTrue(night.getSealing() < night.getTreatment());
        }

        // Offline, the upload ends with an error (so the wait dialog closes) instead of never ending.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        compliance.upload(null, nights).test().awaitDone(20, TimeUnit.SECONDS).assertError(Throwable.class);
        shadowOf(connectivity).setActiveNetworkInfo(online);

        assertTrue(compliance.upload(null, nights).timeout(20, TimeUnit.SECONDS).blockingFirst());
        compliance.update(nights).blockingFirst();
        assertEquals(0, mine(compliance.findNotUpload().blockingFirst(), inap.getSerialNo()).size());
    }
}
