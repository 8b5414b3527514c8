package com.valritia.inaplab.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valritia.inaplab.dao.ComplianceRecordDao;
import com.valritia.inaplab.dao.DeviceRecordDao;
import com.valritia.inaplab.dao.OximeterSignalDao;
import com.valritia.inaplab.dao.PreferenceDao;
import com.valritia.inaplab.dao.RecordDao;
import com.valritia.inaplab.dao.RecordHasFactorDao;
import com.valritia.inaplab.dao.Spo2EventValueDao;
import com.valritia.inaplab.dao.TrainingReportDAO;
import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.InapComplianceData;
import com.valritia.inaplab.model.entity.InapComplianceDetailData;
import com.valritia.inaplab.model.entity.OximeterSignal;
import com.valritia.inaplab.model.entity.Preference;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasFactor;
import com.valritia.inaplab.model.entity.ReportData;
import com.valritia.inaplab.model.entity.Spo2EventValue;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.utility.TTimeUtility;

import io.objectbox.BoxStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local store through the app's own DAO beans, as the services use them. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private static final String SERIAL = "R0321110001";

    private final Context app = RuntimeEnvironment.getApplication();
    private final RecordDao records = RecordDaoImpl_.getInstance_(app);

    @Before
    public void emptyStore() {
        records.deleteAll().blockingFirst();
        RecordHasFactorDaoImpl_.getInstance_(app).deleteAll().blockingFirst();
        DeviceRecordDaoImpl_.getInstance_(app).deleteAll().blockingFirst();
        OximeterSignalDaoImpl_.getInstance_(app).deleteAll().blockingFirst();
        FactorDaoImpl_.getInstance_(app).deleteAll();
    }

    private Record record(String serial, long start, long end, int done, int status, int uploadTimes) {
        Record record = new Record();
        record.setSerialNO(serial);
        record.setStart(start);
        record.setEnd(end);
        record.setDone(done);
        record.setStatus(status);
        record.setUploadTimes(uploadTimes);
        return records.insertRecord(record);
    }

    @Test
    public void storeOpensInTheFilesFolderOfTheAppThatMadeTheBean() throws Exception {
        ObjectBoxDatabase database = ObjectBoxDatabase_.getInstance_(app);
        assertTrue(BoxStore.isDatabaseOpen(new File(database.context.getFilesDir(), "objectbox"), "valritia"));
    }

    @Test
    public void recordWithItsDetailsIsStoredAndReadBack() {
        Record record = record(SERIAL, 1000, 2000, 1, ProgressStatus.queue.getId(), 0);
        Factor factor = new Factor();
        factor.setFactorID(3);
        factor.setFactorName("coffee");
        FactorDaoImpl_.getInstance_(app).insert(factor).blockingFirst();
        RecordHasFactorDao hasFactors = RecordHasFactorDaoImpl_.getInstance_(app);
        assertTrue(hasFactors.insert(Collections.singletonList(hasFactors.makeRecordHasFactor(record, factor))).blockingFirst());

        DeviceRecordDao deviceRecords = DeviceRecordDaoImpl_.getInstance_(app);
        DeviceRecord deviceRecord = deviceRecords.insertDeviceRecord(deviceRecords.makeDeviceRecord(record, null));
        OximeterSignal signal = new OximeterSignal();
        signal.setAt(1001);
        signal.setSpo2(97);
        signal.setBpm(61);
        OximeterSignalDao signals = OximeterSignalDaoImpl_.getInstance_(app);
        assertTrue(signals.insertAndSetTarget(new ArrayList<>(Collections.singletonList(signal)), deviceRecord));
        Spo2EventValue event = new Spo2EventValue();
        event.setStartTime(1500);
        event.setDuration(12);
        Spo2EventValueDao events = Spo2EventValueDaoImpl_.getInstance_(app);
        assertTrue(events.insertAndSetTarget(Collections.singletonList(event), deviceRecord));

        Record stored = records.find((int) record.getId()).blockingFirst();
        assertEquals(SERIAL, stored.getSerialNO());
        assertEquals(2000, stored.getEnd());
        List<RecordHasFactor> storedFactors = hasFactors.getRecordHasFactorByRecord(stored);
        assertEquals(1, storedFactors.size());
        assertEquals("coffee", storedFactors.get(0).factor.getTarget().getFactorName());
        DeviceRecord storedDeviceRecord = deviceRecords.reload(deviceRecord);
        assertEquals(record.getId(), storedDeviceRecord.record.getTargetId());
        List<OximeterSignal> storedSignals = signals.findSync(storedDeviceRecord);
        assertEquals(1, storedSignals.size());
        assertEquals(97f, storedSignals.get(0).getSpo2(), 0f);
        assertEquals(1001, storedSignals.get(0).getAt());
        List<Spo2EventValue> storedEvents = events.findSync(storedDeviceRecord);
        assertEquals(1500, storedEvents.get(0).getStartTime());
        assertEquals(12, storedEvents.get(0).getDuration());
    }

    @Test
    public void aRecordIsFoundBySerialAndTimesOnly() {
        record(SERIAL, 1000, 2000, 1, 0, 0);
        assertTrue(records.isExistBySerialNoAndStartEndTime(SERIAL, 1000, 2000));
        assertFalse(records.isExistBySerialNoAndStartEndTime("R0321110002", 1000, 2000));
        assertFalse(records.isExistBySerialNoAndStartEndTime(SERIAL, 1000, 2001));
    }

    @Test
    public void allDropsOnlyQueuedRecordsOlderThan72HoursThatFailedFiveUploads() {
        long now = System.currentTimeMillis() / 1000;
        long old = now - 73 * 3600;
        Record gaveUp = record(SERIAL, old, old + 60, 1, ProgressStatus.queue.getId(), 5);
        Record stillTrying = record(SERIAL, old, old + 60, 1, ProgressStatus.queue.getId(), 4);
        Record recent = record(SERIAL, now - 3600, now, 1, ProgressStatus.queue.getId(), 5);
        Record uploaded = record(SERIAL, old, old + 60, 1, ProgressStatus.done.getId(), 5);

        List<Long> left = new ArrayList<>();
        for (Record r : records.all().blockingFirst()) {
            left.add(r.getId());
        }
        assertFalse(left.contains(gaveUp.getId()));
        assertTrue(left.contains(stillTrying.getId()));
        assertTrue(left.contains(recent.getId()));
        assertTrue(left.contains(uploaded.getId()));
    }

    @Test
    public void theNextUploadIsAFinishedQueuedRecordWithFewerThanFiveTries() {
        record(SERIAL, 1000, 2000, 0, ProgressStatus.queue.getId(), 0);
        record(SERIAL, 3000, 4000, 1, ProgressStatus.queue.getId(), 5);
        assertNull(records.findNotUploadedSync());
        Record next = record(SERIAL, 5000, 6000, 1, ProgressStatus.queue.getId(), 4);
        assertEquals(next.getId(), records.findNotUploadedSync().getId());
    }

    @Test
    public void aPreferenceIsFoundByItsKeyOnceStored() {
        PreferenceDao preferences = PreferenceDaoImpl_.getInstance_(app);
        preferences.deleteByKey("has_login");
        assertEquals(0, preferences.findByKey("has_login").blockingFirst().id);
        assertNull(preferences.findPreference("has_login"));

        Preference preference = new Preference();
        preference.setKey("has_login");
        preference.setValue("yes");
        preferences.insert(preference).blockingFirst();
        Preference again = new Preference();
        again.setKey("has_login");
        again.setValue("yes");
        preferences.insert(again).blockingFirst();

        assertEquals("yes", preferences.findByKey("has_login").blockingFirst().getValue());
        assertNotNull(preferences.findPreference("has_login"));
        assertTrue(preferences.deleteByKey("has_login"));
        assertNull(preferences.findPreference("has_login"));
    }

    @Test
    public void findGivesThePreferenceOfTheKeyAsked() {
        PreferenceDao preferences = PreferenceDaoImpl_.getInstance_(app);
        for (String key : new String[] {"first_key", "second_key"}) {
            Preference preference = new Preference();
            preference.setKey(key);
            preference.setValue(key + "_value");
            preferences.insert(preference).blockingFirst();
        }
        assertEquals("second_key_value", preferences.find("second_key").blockingFirst().getValue());
    }

    private static ComplianceRecord night(ComplianceRecordDao compliance, long start, long end) {
        ComplianceRecord night = compliance.makeComplianceRecord(null);
        night.setStart(start);
        night.setEnd(end);
        return night;
    }

    @Test
    public void insertingAStoredComplianceNightAgainEndsWithoutAnItem() {
        ComplianceRecordDao compliance = ComplianceRecordDaoImpl_.getInstance_(app);
        compliance.deleteAll().blockingFirst();
        compliance.insert(night(compliance, 1000, 2000)).blockingFirst();
        compliance.insert(night(compliance, 1000, 2000)).test().awaitDone(5, TimeUnit.SECONDS).assertComplete().assertNoValues();
    }

    @Test
    public void updateMarksOnlyTheGivenComplianceNightsDoneAndEnds() {
        ComplianceRecordDao compliance = ComplianceRecordDaoImpl_.getInstance_(app);
        compliance.deleteAll().blockingFirst();
        compliance.update(Collections.emptyList()).test().awaitDone(5, TimeUnit.SECONDS).assertComplete();
        ComplianceRecord sent = compliance.insert(night(compliance, 1000, 2000)).blockingFirst();
        ComplianceRecord later = compliance.insert(night(compliance, 3000, 4000)).blockingFirst();
        compliance.update(Collections.singletonList(sent)).blockingFirst();
        List<ComplianceRecord> left = compliance.findNotUpload().blockingFirst();
        assertEquals(1, left.size());
        assertEquals(later.getId(), left.get(0).getId());
    }

    @Test
    public void aPendingTrainingReportWithARealMedicalRecordIsFoundForUpload() {
        TrainingReportDAO reports = TrainingReportDaoImpl_.getInstance_(app);
        reports.deleteAll().blockingFirst();
        TrainingReport report = new TrainingReport();
        report.setStartTime(1000L);
        report.setMedicalRecord("P0001");
        reports.insert(report).blockingFirst();
        TrainingReport pending = reports.findNotUploadReport();
        assertNotNull(pending);
        assertEquals("P0001", pending.getMedicalRecord());
    }

    @Test
    public void aNightOfTreatmentCountsIntoTheDayReportOfTheDayItStarted() {
        if (UserDAOImpl_.getInstance_(app).getUser() == null) {
            User user = new User();
            user.setAccount("night@example.com");
            UserDAOImpl_.getInstance_(app).insert(user).blockingFirst();
        }
        String account = UserDAOImpl_.getInstance_(app).getUser().getAccount();
        ReportDataDaoImpl_.getInstance_(app).deleteAllReport();
        ComplianceRecordDao compliance = ComplianceRecordDaoImpl_.getInstance_(app);
        ComplianceRecord night = compliance.makeComplianceRecord(null);
        night.setSerialNo("R7S21110001");
        night.setStart(TTimeUtility.transformToTimestampByDate("2024/03/02 22:30", "yyyy/MM/dd HH:mm") / 1000);
        night.setEnd(TTimeUtility.transformToTimestampByDate("2024/03/03 01:30", "yyyy/MM/dd HH:mm") / 1000);
        night.setTreatment(3 * 3600);
        night.setSealing(3 * 1800);
        night.setPressureSetting(12);
        assertTrue(compliance.insertAndUpdate(Collections.singletonList(night)));

        List<ReportData> days = ReportDataDaoImpl_.getInstance_(app).getReportDataList(account, "day", 0, 10);
        assertEquals(1, days.size());
        assertEquals("2024/03/02", days.get(0).getDateFull());
        InapComplianceData day = days.get(0).getInapComplianceData();
        assertEquals("3h 0m", day.getUsageTimeInFormat());
        assertEquals(50f, day.getSealPercent(), 0.01f);
        float minutes = 0;
        for (InapComplianceDetailData hour : day.getTreatDataValues()) {
            if (hour.getTimeLabel().equals("22") || hour.getTimeLabel().equals("01")) {
                assertEquals(30f, hour.getTreatTime(), 0.01f);
            }
            minutes += hour.getTreatTime();
        }
        assertEquals(180f, minutes, 0.01f);
    }
}
