package com.valritia.inaplab.model;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord_;
import com.valritia.inaplab.model.entity.ComplianceIndex_;
import com.valritia.inaplab.model.entity.ComplianceRecord_;
import com.valritia.inaplab.model.entity.Compliance_;
import com.valritia.inaplab.model.entity.DeviceCategory_;
import com.valritia.inaplab.model.entity.DeviceHistory_;
import com.valritia.inaplab.model.entity.DeviceRecord_;
import com.valritia.inaplab.model.entity.Device_;
import com.valritia.inaplab.model.entity.Factor_;
import com.valritia.inaplab.model.entity.HeartRateAxisDataValue_;
import com.valritia.inaplab.model.entity.HeartRateGroupData_;
import com.valritia.inaplab.model.entity.InapComplianceData_;
import com.valritia.inaplab.model.entity.InapComplianceDetailData_;
import com.valritia.inaplab.model.entity.InapRealTimeData_;
import com.valritia.inaplab.model.entity.InapRealTimeDetailData_;
import com.valritia.inaplab.model.entity.InapSignal_;
import com.valritia.inaplab.model.entity.OdiAxisDataValue_;
import com.valritia.inaplab.model.entity.OximeterDeviceData_;
import com.valritia.inaplab.model.entity.OximeterSignal_;
import com.valritia.inaplab.model.entity.PluginVersion_;
import com.valritia.inaplab.model.entity.Preference_;
import com.valritia.inaplab.model.entity.PressureAxisDataValue_;
import com.valritia.inaplab.model.entity.PressureGroupData_;
import com.valritia.inaplab.model.entity.Provider_;
import com.valritia.inaplab.model.entity.RecordHasFactor_;
import com.valritia.inaplab.model.entity.RecordHasRemedy_;
import com.valritia.inaplab.model.entity.RecordHasRestRating_;
import com.valritia.inaplab.model.entity.Record_;
import com.valritia.inaplab.model.entity.Remedy_;
import com.valritia.inaplab.model.entity.ReportData_;
import com.valritia.inaplab.model.entity.RestRating_;
import com.valritia.inaplab.model.entity.SleepAxisDataValue_;
import com.valritia.inaplab.model.entity.SleepGroupData_;
import com.valritia.inaplab.model.entity.SleepStageSignal_;
import com.valritia.inaplab.model.entity.Spo2AxisDataValue_;
import com.valritia.inaplab.model.entity.Spo2EventValue_;
import com.valritia.inaplab.model.entity.Spo2GroupData_;
import com.valritia.inaplab.model.entity.TongueSignal_;
import com.valritia.inaplab.model.entity.TrainingReport_;
import com.valritia.inaplab.model.entity.UserProfile_;
import com.valritia.inaplab.model.entity.UserSetting_;
import com.valritia.inaplab.model.entity.User_;
import com.valritia.inaplab.model.entity.YFTest_;

import io.objectbox.b_2;
import io.objectbox.d;
import io.objectbox.f_2;
import io.objectbox.h_2;

import java.nio.Buffer;

import k8.zc;

import kf.a_2;

/**
 * Holds the model for 43 entities in two parallel lists. builder() passes each entity's __INSTANCE
 * to a(...), and getModel() describes the same entities in the same order. An entity added to one
 * list but not the other leaves the two out of step.
 */
public class MyObjectBox {

    /**
     * Wraps the bytes from getModel() in a b_2 and then passes every entity's __INSTANCE to
     * a(...). The sequence matches the buildEntity calls in getModel(). OmniRingEcgRecord_ comes
     * from the cloud_api_request package but still takes its alphabetical place.
     */
    public static b_2 builder() {
        b_2 builder = new b_2(getModel());
        builder.a(Compliance_.__INSTANCE);
        builder.a(ComplianceIndex_.__INSTANCE);
        builder.a(ComplianceRecord_.__INSTANCE);
        builder.a(Device_.__INSTANCE);
        builder.a(DeviceCategory_.__INSTANCE);
        builder.a(DeviceHistory_.__INSTANCE);
        builder.a(DeviceRecord_.__INSTANCE);
        builder.a(Factor_.__INSTANCE);
        builder.a(HeartRateAxisDataValue_.__INSTANCE);
        builder.a(HeartRateGroupData_.__INSTANCE);
        builder.a(InapComplianceData_.__INSTANCE);
        builder.a(InapComplianceDetailData_.__INSTANCE);
        builder.a(InapRealTimeData_.__INSTANCE);
        builder.a(InapRealTimeDetailData_.__INSTANCE);
        builder.a(InapSignal_.__INSTANCE);
        builder.a(OdiAxisDataValue_.__INSTANCE);
        builder.a(OmniRingEcgRecord_.__INSTANCE);
        builder.a(OximeterDeviceData_.__INSTANCE);
        builder.a(OximeterSignal_.__INSTANCE);
        builder.a(PluginVersion_.__INSTANCE);
        builder.a(Preference_.__INSTANCE);
        builder.a(PressureAxisDataValue_.__INSTANCE);
        builder.a(PressureGroupData_.__INSTANCE);
        builder.a(Provider_.__INSTANCE);
        builder.a(Record_.__INSTANCE);
        builder.a(RecordHasFactor_.__INSTANCE);
        builder.a(RecordHasRemedy_.__INSTANCE);
        builder.a(RecordHasRestRating_.__INSTANCE);
        builder.a(Remedy_.__INSTANCE);
        builder.a(ReportData_.__INSTANCE);
        builder.a(RestRating_.__INSTANCE);
        builder.a(SleepAxisDataValue_.__INSTANCE);
        builder.a(SleepGroupData_.__INSTANCE);
        builder.a(SleepStageSignal_.__INSTANCE);
        builder.a(Spo2AxisDataValue_.__INSTANCE);
        builder.a(Spo2EventValue_.__INSTANCE);
        builder.a(Spo2GroupData_.__INSTANCE);
        builder.a(TongueSignal_.__INSTANCE);
        builder.a(TrainingReport_.__INSTANCE);
        builder.a(User_.__INSTANCE);
        builder.a(UserProfile_.__INSTANCE);
        builder.a(UserSetting_.__INSTANCE);
        builder.a(YFTest_.__INSTANCE);
        return builder;
    }

    /**
     * Builds the model bytes from one call per entity, then writes the model-level values. Each
     * entity gets a number and a 64-bit value through e(...), each property gets a pair through
     * c(...), and link properties get one more pair through d(...). Relations get their pairs
     * through h(...).
     */
    private static byte[] getModel() {
        h_2 modelBuilder = new h_2();
        // d and e repeat the pair passed to e(...) for OmniRingEcgRecord. Its number, 50, is the
        // highest entity number in this file, and no two entities share one. An entity added with
        // 51 would leave this pair behind it.
        modelBuilder.d = 50;
        modelBuilder.e = 7823240544028892774L;
        // f and g repeat the pair passed to d(...) for OmniRingEcgRecord.oximeterDeviceDataId. Its
        // number, 62, is the highest d(...) number anywhere below; the others run from 5 to 61,
        // and no two d(...) calls share a number.
        modelBuilder.f = 62;
        modelBuilder.g = 7055270131646640342L;
        // h and i repeat the numeric pair of Record's "remedies" relation. Its number, 10, is the
        // highest first number in any h(...) call; the others run from 4 to 9.
        modelBuilder.h = 10;
        modelBuilder.i = 214631129171317988L;

        // One call per entity, in the same order as builder(). Each call is void and works only on
        // modelBuilder.
        buildEntityCompliance(modelBuilder);
        buildEntityComplianceIndex(modelBuilder);
        buildEntityComplianceRecord(modelBuilder);
        buildEntityDevice(modelBuilder);
        buildEntityDeviceCategory(modelBuilder);
        buildEntityDeviceHistory(modelBuilder);
        buildEntityDeviceRecord(modelBuilder);
        buildEntityFactor(modelBuilder);
        buildEntityHeartRateAxisDataValue(modelBuilder);
        buildEntityHeartRateGroupData(modelBuilder);
        buildEntityInapComplianceData(modelBuilder);
        buildEntityInapComplianceDetailData(modelBuilder);
        buildEntityInapRealTimeData(modelBuilder);
        buildEntityInapRealTimeDetailData(modelBuilder);
        buildEntityInapSignal(modelBuilder);
        buildEntityOdiAxisDataValue(modelBuilder);
        buildEntityOmniRingEcgRecord(modelBuilder);
        buildEntityOximeterDeviceData(modelBuilder);
        buildEntityOximeterSignal(modelBuilder);
        buildEntityPluginVersion(modelBuilder);
        buildEntityPreference(modelBuilder);
        buildEntityPressureAxisDataValue(modelBuilder);
        buildEntityPressureGroupData(modelBuilder);
        buildEntityProvider(modelBuilder);
        buildEntityRecord(modelBuilder);
        buildEntityRecordHasFactor(modelBuilder);
        buildEntityRecordHasRemedy(modelBuilder);
        buildEntityRecordHasRestRating(modelBuilder);
        buildEntityRemedy(modelBuilder);
        buildEntityReportData(modelBuilder);
        buildEntityRestRating(modelBuilder);
        buildEntitySleepAxisDataValue(modelBuilder);
        buildEntitySleepGroupData(modelBuilder);
        buildEntitySleepStageSignal(modelBuilder);
        buildEntitySpo2AxisDataValue(modelBuilder);
        buildEntitySpo2EventValue(modelBuilder);
        buildEntitySpo2GroupData(modelBuilder);
        buildEntityTongueSignal(modelBuilder);
        buildEntityTrainingReport(modelBuilder);
        buildEntityUser(modelBuilder);
        buildEntityUserProfile(modelBuilder);
        buildEntityUserSetting(modelBuilder);
        buildEntityYFTest(modelBuilder);

        // Serialize the model table into the flat buffer and return its bytes
        a_2 flatBuffer = modelBuilder.a;
        // The name and the entity list are produced before l(9) is called, and only their int
        // results go into the slots afterwards. Keep any further strings or lists above l(9) in
        // the same way.
        int nameOffset = flatBuffer.e("default");
        int entitiesOffset = modelBuilder.a(modelBuilder.b);
        // The slots filled below are 0, 1, 2, 3, 4, 5 and 7. Slot 6 is not written in this method.
        flatBuffer.l(9);
        flatBuffer.b(1, nameOffset);
        // Slot 0 gets the constant 2. The long literal is narrowed by the cast, which keeps the
        // value 2.
        flatBuffer.a(0, (int) 2L);
        long modelVersion = modelBuilder.c;
        // Slot 2 is written only when modelBuilder.c is non-zero or the buffer's l flag is set.
        // With c at 0 and the flag false, the slot is left out entirely.
        if (flatBuffer.l || modelVersion != 0L) {
            flatBuffer.h(8, 0);
            // b is lowered by 8 and the long goes at the new b, so the buffer fills from its end
            // toward its start. If b was 64, the value takes bytes 56 to 63 and b becomes 56. h(8,
            // 0) runs first, so this write uses b as it stands after that call.
            flatBuffer.a.putLong(flatBuffer.b -= 8, modelVersion);
            flatBuffer.k(2);
        }
        flatBuffer.b(3, entitiesOffset);
        // Each of slots 4, 5 and 7 is skipped when its Integer is null. d, f and h get values at
        // the top of this method, before any entity call. Each int goes in combined with its
        // 64-bit partner (e, g or i) through zc.a.
        Integer lastEntityId = modelBuilder.d;
        if (lastEntityId != null) {
            flatBuffer.d(4, zc.a(flatBuffer, lastEntityId.intValue(), modelBuilder.e));
        }
        Integer lastIndexId = modelBuilder.f;
        if (lastIndexId != null) {
            flatBuffer.d(5, zc.a(flatBuffer, lastIndexId.intValue(), modelBuilder.g));
        }
        Integer lastRelationId = modelBuilder.h;
        if (lastRelationId != null) {
            flatBuffer.d(7, zc.a(flatBuffer, lastRelationId.intValue(), modelBuilder.i));
        }
        // modelOffset marks the finished model table. The value passed to i is the distance from
        // g() back to that table plus 4; for example, a g() of 120 and a modelOffset of 100 give
        // 24.
        int modelOffset = flatBuffer.f();
        flatBuffer.h(flatBuffer.c, 4);
        flatBuffer.h(4, 0);
        flatBuffer.i(flatBuffer.g() - modelOffset + 4);
        ((Buffer) flatBuffer.a).position(flatBuffer.b);
        flatBuffer.g = true;
        return flatBuffer.j();
    }

    /**
     * The f(...) pair repeats complianceRecordId's c(...) pair (3), the highest property number
     * here. In most entities f(...) mirrors the highest-numbered property in the same way, so a
     * new property with a higher number would leave the two apart.
     */
    private static void buildEntityCompliance(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("Compliance");
        entityBuilder.e(6200667139181715221L, 15);
        entityBuilder.f(3485435753589357889L, 3);


        // Every entity calls d() after e(...) and f(...) and before its first property, and closes
        // with b() after its last property or relation. Keep new properties and relations between
        // the two.
        entityBuilder.d();

        // The name here is "Id" with a capital I, unlike "id" in the other entities. b(1) is
        // called only on each entity's first property.
        f_2 _idProp = entityBuilder.g(6, "Id", null, null);
        _idProp.c(1370078611717479689L, 1);
        _idProp.b(1);


        // Link properties always follow the same sequence: g(11, name, target entity, field),
        // c(...), a(), k = 1544, then d(...). The value 1544 appears on every property whose first
        // argument is 11 and on no other.
        f_2 _recordIdProp = entityBuilder.g(11, "recordId", "Record", "record");
        _recordIdProp.c(5975960482598560027L, 2);
        _recordIdProp.a();
        _recordIdProp.k = 1544;
        _recordIdProp.d(186841705235339876L, 20);

        f_2 _complianceRecordIdProp = entityBuilder.g(11, "complianceRecordId", "ComplianceRecord", "complianceRecord");
        _complianceRecordIdProp.c(3485435753589357889L, 3);
        _complianceRecordIdProp.a();
        _complianceRecordIdProp.k = 1544;
        _complianceRecordIdProp.d(2416561196811427960L, 21);

        entityBuilder.b();
    }

    private static void buildEntityComplianceIndex(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("ComplianceIndex");
        entityBuilder.e(7313674618457603580L, 13);
        entityBuilder.f(4738019380050531254L, 3);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(6494263698858588242L, 1);
        _idProp.b(1);


        f_2 __doc_latest = entityBuilder.g(5, "latest", null, null);
        __doc_latest.c(8755839256091471214L, 2);


        f_2 _deviceToOneIdProp = entityBuilder.g(11, "deviceToOneId", "Device", "deviceToOne");
        _deviceToOneIdProp.c(4738019380050531254L, 3);
        _deviceToOneIdProp.a();
        _deviceToOneIdProp.k = 1544;
        _deviceToOneIdProp.d(4579758146352092154L, 5);

        entityBuilder.b();
    }

    private static void buildEntityComplianceRecord(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("ComplianceRecord");
        entityBuilder.e(1577203157034038193L, 2);
        entityBuilder.f(3279389329846914216L, 17);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(441861027758678238L, 1);
        _idProp.b(1);


        // serialNo carries number 11 though it is listed second. Each property's number comes from
        // the second argument of c(...).
        f_2 __doc_serialNo = entityBuilder.g(9, "serialNo", null, null);
        __doc_serialNo.c(5315377174173522427L, 11);


        f_2 __doc_start = entityBuilder.g(6, "start", null, null);
        __doc_start.c(2416662137480511909L, 2);


        f_2 __doc_end = entityBuilder.g(6, "end", null, null);
        __doc_end.c(938412082603298397L, 3);


        f_2 __doc_treatment = entityBuilder.g(5, "treatment", null, null);
        __doc_treatment.c(5472007049416244993L, 4);


        f_2 __doc_sealing = entityBuilder.g(5, "sealing", null, null);
        __doc_sealing.c(5454517499642473652L, 5);


        f_2 __doc_timezone = entityBuilder.g(5, "timezone", null, null);
        __doc_timezone.c(4114269492873598525L, 6);


        f_2 __doc_status = entityBuilder.g(5, "status", null, null);
        __doc_status.c(7810303042726278438L, 9);


        f_2 __doc_pressureSetting = entityBuilder.g(7, "pressureSetting", null, null);
        __doc_pressureSetting.c(8721435500556452030L, 10);


        f_2 __doc_startBelongDate = entityBuilder.g(9, "startBelongDate", null, null);
        __doc_startBelongDate.c(2812330370623924335L, 14);


        f_2 __doc_endBelongDate = entityBuilder.g(9, "endBelongDate", null, null);
        __doc_endBelongDate.c(6883680462941328510L, 15);


        f_2 _deviceToOneIdProp = entityBuilder.g(11, "deviceToOneId", "Device", "deviceToOne");
        _deviceToOneIdProp.c(4379547921810322065L, 8);
        _deviceToOneIdProp.a();
        _deviceToOneIdProp.k = 1544;
        _deviceToOneIdProp.d(6820130585308408028L, 19);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats pcbVersion (12), which is listed after properties with lower
     * numbers.
     */
    private static void buildEntityDevice(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("Device");
        entityBuilder.e(5885602143664742319L, 3);
        entityBuilder.f(1292179971298465988L, 12);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(8507064256345683070L, 1);
        _idProp.b(1);


        f_2 __doc_serialNo = entityBuilder.g(9, "serialNo", null, null);
        __doc_serialNo.c(8255527168022062923L, 2);


        f_2 __doc_address = entityBuilder.g(9, "address", null, null);
        __doc_address.c(5759025827307757301L, 3);


        f_2 __doc_version = entityBuilder.g(9, "version", null, null);
        __doc_version.c(7333329513108302315L, 4);


        f_2 __doc_pcbVersion = entityBuilder.g(9, "pcbVersion", null, null);
        __doc_pcbVersion.c(1292179971298465988L, 12);


        f_2 __doc_pressure = entityBuilder.g(5, "pressure", null, null);
        __doc_pressure.c(487915984414454732L, 11);


        // deviceCategory_id (number 5, no target) and devicecategoryId (number 10, linked to
        // DeviceCategory) are separate properties. Their names differ only in case and an
        // underscore.
        f_2 __doc_deviceCategory_id = entityBuilder.g(5, "deviceCategory_id", null, null);
        __doc_deviceCategory_id.c(828003419010973994L, 5);


        f_2 _devicecategoryIdProp = entityBuilder.g(11, "devicecategoryId", "DeviceCategory", "devicecategory");
        _devicecategoryIdProp.c(5945363162928275443L, 10);
        _devicecategoryIdProp.a();
        _devicecategoryIdProp.k = 1544;
        _devicecategoryIdProp.d(2493969409178314963L, 18);


        f_2 _complianceIndexIdProp = entityBuilder.g(11, "complianceIndexId", "ComplianceIndex", "complianceIndex");
        _complianceIndexIdProp.c(8585908063325256910L, 9);
        _complianceIndexIdProp.a();
        _complianceIndexIdProp.k = 1544;
        _complianceIndexIdProp.d(8248056073996119989L, 8);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats imageIdLarge (11). imageIdSmall, imageId and imageIdLarge are listed
     * as 10, 9, 11.
     */
    private static void buildEntityDeviceCategory(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("DeviceCategory");
        entityBuilder.e(6820441483367393695L, 4);
        entityBuilder.f(2499978485970556920L, 11);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(9196457096482140137L, 1);
        _idProp.b(1);


        f_2 __doc_type = entityBuilder.g(5, "type", null, null);
        __doc_type.c(3661736353988305459L, 2);


        f_2 __doc_typeName = entityBuilder.g(9, "typeName", null, null);
        __doc_typeName.c(67602517831106000L, 3);


        f_2 __doc_model = entityBuilder.g(5, "model", null, null);
        __doc_model.c(3651571757716836404L, 4);


        f_2 __doc_modelName = entityBuilder.g(9, "modelName", null, null);
        __doc_modelName.c(3437456537688763965L, 5);


        f_2 __doc_image = entityBuilder.g(9, "image", null, null);
        __doc_image.c(8498316384636688390L, 6);


        f_2 __doc_imageIdSmall = entityBuilder.g(5, "imageIdSmall", null, null);
        __doc_imageIdSmall.c(7335668123723030618L, 10);


        f_2 __doc_imageId = entityBuilder.g(5, "imageId", null, null);
        __doc_imageId.c(7616843086396228500L, 9);


        f_2 __doc_imageIdLarge = entityBuilder.g(5, "imageIdLarge", null, null);
        __doc_imageIdLarge.c(2499978485970556920L, 11);


        f_2 __doc_guideUrl = entityBuilder.g(9, "guideUrl", null, null);
        __doc_guideUrl.c(7516200422621240599L, 7);


        f_2 __doc_videoUrl = entityBuilder.g(9, "videoUrl", null, null);
        __doc_videoUrl.c(7014097449080832458L, 8);

        entityBuilder.b();
    }

    /**
     * The first property is deviceHistoryId, numbered 11 rather than 1, and the f(...) pair
     * repeats it. It still takes b(1) as the first property. No property in this entity carries 1
     * or 10.
     */
    private static void buildEntityDeviceHistory(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("DeviceHistory");
        entityBuilder.e(8052842477429757681L, 19);
        entityBuilder.f(8209874811642331015L, 11);


        entityBuilder.d();

        f_2 _deviceHistoryIdProp = entityBuilder.g(6, "deviceHistoryId", null, null);
        _deviceHistoryIdProp.c(8209874811642331015L, 11);
        _deviceHistoryIdProp.b(1);


        f_2 __doc_category = entityBuilder.g(5, "category", null, null);
        __doc_category.c(7296279809618769489L, 2);


        f_2 __doc_uuid = entityBuilder.g(9, "uuid", null, null);
        __doc_uuid.c(7167940229449245439L, 3);


        f_2 __doc_mediaId = entityBuilder.g(9, "mediaId", null, null);
        __doc_mediaId.c(4866728267039692825L, 4);


        f_2 __doc_type = entityBuilder.g(9, "type", null, null);
        __doc_type.c(2097603762046528206L, 5);


        f_2 __doc_model = entityBuilder.g(9, "model", null, null);
        __doc_model.c(7427066145618820098L, 6);


        f_2 __doc_serial = entityBuilder.g(9, "serial", null, null);
        __doc_serial.c(6401463256745280053L, 7);


        f_2 __doc_revoked = entityBuilder.g(5, "revoked", null, null);
        __doc_revoked.c(837044437973893003L, 8);


        f_2 __doc_isCheck = entityBuilder.g(1, "isCheck", null, null);
        __doc_isCheck.c(414399386477275620L, 9);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats odeIndexFloatValue (7). The name string is used exactly as written
     * here.
     */
    private static void buildEntityDeviceRecord(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("DeviceRecord");
        entityBuilder.e(6704217510080465409L, 5);
        entityBuilder.f(8621197175426491790L, 7);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(7025409744611262753L, 1);
        _idProp.b(1);


        f_2 __doc_odiIndexValue = entityBuilder.g(5, "odiIndexValue", null, null);
        __doc_odiIndexValue.c(3780457185651349801L, 6);


        f_2 __doc_odeIndexFloatValue = entityBuilder.g(7, "odeIndexFloatValue", null, null);
        __doc_odeIndexFloatValue.c(8621197175426491790L, 7);


        f_2 _recordIdProp = entityBuilder.g(11, "recordId", "Record", "record");
        _recordIdProp.c(5030310648726941388L, 4);
        _recordIdProp.a();
        _recordIdProp.k = 1544;
        _recordIdProp.d(7266796449647744829L, 9);


        f_2 _deviceIdProp = entityBuilder.g(11, "deviceId", "Device", "device");
        _deviceIdProp.c(9161354010684994322L, 5);
        _deviceIdProp.a();
        _deviceIdProp.k = 1544;
        _deviceIdProp.d(5191384903935269568L, 10);


        // The last two arguments of each h(...) are the target's e(...) pair. "oximeters" points
        // at OximeterSignal (7), "sleepStageSignals" at SleepStageSignal (20) and
        // "spo2EventValues" at Spo2EventValue (21). Each of the three links back with a property
        // aimed at "DeviceRecord".
        entityBuilder.h("oximeters", 4, 2578602252404876186L, 7, 1576005982789189533L);

        entityBuilder.h("sleepStageSignals", 7, 7172953591457078540L, 20, 507564796082737026L);

        entityBuilder.h("spo2EventValues", 8, 6964607160982398956L, 21, 38875334545258198L);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats factorID (5), which is listed second although its number is 5.
     */
    private static void buildEntityFactor(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("Factor");
        entityBuilder.e(2105567192522945061L, 12);
        entityBuilder.f(9159920910028146596L, 5);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(6995228550071086984L, 1);
        _idProp.b(1);


        f_2 __doc_factorID = entityBuilder.g(5, "factorID", null, null);
        __doc_factorID.c(9159920910028146596L, 5);


        f_2 __doc_imageLarge = entityBuilder.g(5, "imageLarge", null, null);
        __doc_imageLarge.c(3599359375687385248L, 2);


        f_2 __doc_imageSmall = entityBuilder.g(5, "imageSmall", null, null);
        __doc_imageSmall.c(4511156165608008986L, 3);


        f_2 __doc_factorName = entityBuilder.g(9, "factorName", null, null);
        __doc_factorName.c(3418492039041779221L, 4);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats heartRateGroupDataId (4).
     */
    private static void buildEntityHeartRateAxisDataValue(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("HeartRateAxisDataValue");
        entityBuilder.e(3248266595797558838L, 33);
        entityBuilder.f(4426710964129083303L, 4);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(4103220897239176305L, 1);
        _idProp.b(1);


        // b(2) is set per property, not per g type. Here timestamp and heartRateValue take it,
        // while in other entities properties of the same types go without it.
        f_2 __doc_timestamp = entityBuilder.g(6, "timestamp", null, null);
        __doc_timestamp.c(5283790457076668710L, 2);
        __doc_timestamp.b(2);

        f_2 __doc_heartRateValue = entityBuilder.g(7, "heartRateValue", null, null);
        __doc_heartRateValue.c(5862274515372532782L, 3);
        __doc_heartRateValue.b(2);

        f_2 _heartRateGroupDataIdProp = entityBuilder.g(11, "heartRateGroupDataId", "HeartRateGroupData", "heartRateGroupData");
        _heartRateGroupDataIdProp.c(4426710964129083303L, 4);
        _heartRateGroupDataIdProp.a();
        _heartRateGroupDataIdProp.k = 1544;
        _heartRateGroupDataIdProp.d(3987003503945114767L, 44);

        entityBuilder.b();
    }

    /**
     * Holds only an id and a link to OximeterDeviceData. HeartRateAxisDataValue rows point here
     * through heartRateGroupDataId.
     */
    private static void buildEntityHeartRateGroupData(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("HeartRateGroupData");
        entityBuilder.e(1486746884331662482L, 34);
        entityBuilder.f(3277475486340857667L, 2);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(3645445176912900581L, 1);
        _idProp.b(1);


        f_2 _oximeterDeviceDataIdProp = entityBuilder.g(11, "oximeterDeviceDataId", "OximeterDeviceData", "oximeterDeviceData");
        _oximeterDeviceDataIdProp.c(3277475486340857667L, 2);
        _oximeterDeviceDataIdProp.a();
        _oximeterDeviceDataIdProp.k = 1544;
        _oximeterDeviceDataIdProp.d(4170226489189945964L, 45);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats pressureSetting (10), which is listed after lower-numbered
     * properties.
     */
    private static void buildEntityInapComplianceData(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("InapComplianceData");
        entityBuilder.e(1472230733874438500L, 23);
        entityBuilder.f(7390470142690296828L, 10);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(3555727992854388602L, 1);
        _idProp.b(1);


        f_2 __doc_isShow = entityBuilder.g(1, "isShow", null, null);
        __doc_isShow.c(4670220305008883018L, 2);


        f_2 __doc_pressureSettingMax = entityBuilder.g(7, "pressureSettingMax", null, null);
        __doc_pressureSettingMax.c(8298803393938969249L, 3);
        __doc_pressureSettingMax.b(2);

        f_2 __doc_pressureSettingMin = entityBuilder.g(7, "pressureSettingMin", null, null);
        __doc_pressureSettingMin.c(3837741522183588018L, 4);
        __doc_pressureSettingMin.b(2);

        f_2 __doc_pressureSetting = entityBuilder.g(9, "pressureSetting", null, null);
        __doc_pressureSetting.c(7390470142690296828L, 10);


        // The Java local name __doc_SealTime has no effect; the property name is the string
        // "sealTime".
        f_2 __doc_SealTime = entityBuilder.g(7, "sealTime", null, null);
        __doc_SealTime.c(2881974035612700463L, 5);
        __doc_SealTime.b(2);

        f_2 __doc_sealPercent = entityBuilder.g(7, "sealPercent", null, null);
        __doc_sealPercent.c(5149015974680601512L, 6);
        __doc_sealPercent.b(2);

        f_2 __doc_usageTimeInFormat = entityBuilder.g(9, "usageTimeInFormat", null, null);
        __doc_usageTimeInFormat.c(6186443685136403436L, 7);


        f_2 __doc_usageTimeInNumber = entityBuilder.g(7, "usageTimeInNumber", null, null);
        __doc_usageTimeInNumber.c(5629064847751752087L, 8);
        __doc_usageTimeInNumber.b(2);

        f_2 _reportDataIdProp = entityBuilder.g(11, "reportDataId", "ReportData", "reportData");
        _reportDataIdProp.c(9135480094158232219L, 9);
        _reportDataIdProp.a();
        _reportDataIdProp.k = 1544;
        _reportDataIdProp.d(4712336170249258623L, 27);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats inapComplianceDataId (8), the link back to InapComplianceData.
     */
    private static void buildEntityInapComplianceDetailData(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("InapComplianceDetailData");
        entityBuilder.e(4241030663598617413L, 35);
        entityBuilder.f(7645459175810516319L, 8);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(5147354948941829124L, 1);
        _idProp.b(1);


        f_2 __doc_pressurePercent = entityBuilder.g(7, "pressurePercent", null, null);
        __doc_pressurePercent.c(4359732789186162655L, 2);
        __doc_pressurePercent.b(2);

        f_2 __doc_timeLabel = entityBuilder.g(9, "timeLabel", null, null);
        __doc_timeLabel.c(4086115597393836599L, 3);


        f_2 __doc_treatTime = entityBuilder.g(7, "treatTime", null, null);
        __doc_treatTime.c(2036339240289451881L, 4);
        __doc_treatTime.b(2);

        f_2 __doc_sealTime = entityBuilder.g(7, "sealTime", null, null);
        __doc_sealTime.c(7953588926969606281L, 5);
        __doc_sealTime.b(2);

        f_2 __doc_odiValue = entityBuilder.g(7, "odiValue", null, null);
        __doc_odiValue.c(5651462360257559588L, 6);
        __doc_odiValue.b(2);

        f_2 __doc_pumpingTime = entityBuilder.g(7, "pumpingTime", null, null);
        __doc_pumpingTime.c(8098877144156951849L, 7);
        __doc_pumpingTime.b(2);

        f_2 _inapComplianceDataIdProp = entityBuilder.g(11, "inapComplianceDataId", "InapComplianceData", "inapComplianceData");
        _inapComplianceDataIdProp.c(7645459175810516319L, 8);
        _inapComplianceDataIdProp.a();
        _inapComplianceDataIdProp.k = 1544;
        _inapComplianceDataIdProp.d(2931911782453013382L, 46);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats reportDataId (10), the link to ReportData.
     */
    private static void buildEntityInapRealTimeData(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("InapRealTimeData");
        entityBuilder.e(2995928918054568328L, 25);
        entityBuilder.f(1271457756813065031L, 10);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(2680887954679407060L, 1);
        _idProp.b(1);


        f_2 __doc_isShow = entityBuilder.g(1, "isShow", null, null);
        __doc_isShow.c(2036823674121653160L, 2);


        f_2 __doc_pressureAvg = entityBuilder.g(7, "pressureAvg", null, null);
        __doc_pressureAvg.c(137056610271006132L, 3);
        __doc_pressureAvg.b(2);

        f_2 __doc_pressureSetting = entityBuilder.g(9, "pressureSetting", null, null);
        __doc_pressureSetting.c(8173106822115770254L, 4);


        f_2 __doc_pumpingTime = entityBuilder.g(7, "pumpingTime", null, null);
        __doc_pumpingTime.c(8477042946740850480L, 5);
        __doc_pumpingTime.b(2);

        f_2 __doc_sealPercent = entityBuilder.g(7, "sealPercent", null, null);
        __doc_sealPercent.c(3840806779577882062L, 6);
        __doc_sealPercent.b(2);

        f_2 __doc_odiAvg = entityBuilder.g(7, "odiAvg", null, null);
        __doc_odiAvg.c(6750771953610833046L, 7);
        __doc_odiAvg.b(2);

        f_2 __doc_spo2Min = entityBuilder.g(7, "spo2Min", null, null);
        __doc_spo2Min.c(2490754133405117003L, 8);
        __doc_spo2Min.b(2);

        f_2 __doc_spo2Avg = entityBuilder.g(7, "spo2Avg", null, null);
        __doc_spo2Avg.c(1881035093163997658L, 9);
        __doc_spo2Avg.b(2);

        f_2 _reportDataIdProp = entityBuilder.g(11, "reportDataId", "ReportData", "reportData");
        _reportDataIdProp.c(1271457756813065031L, 10);
        _reportDataIdProp.a();
        _reportDataIdProp.k = 1544;
        _reportDataIdProp.d(5959283507553380992L, 30);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats inapRealTimeDataId (8), the link back to InapRealTimeData.
     */
    private static void buildEntityInapRealTimeDetailData(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("InapRealTimeDetailData");
        entityBuilder.e(5920402756611727655L, 36);
        entityBuilder.f(9103327794615764483L, 8);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(3974894446664219980L, 1);
        _idProp.b(1);


        f_2 __doc_pressurePercent = entityBuilder.g(7, "pressurePercent", null, null);
        __doc_pressurePercent.c(8967059982025326492L, 2);
        __doc_pressurePercent.b(2);

        f_2 __doc_timeLabel = entityBuilder.g(9, "timeLabel", null, null);
        __doc_timeLabel.c(6666350321483357821L, 3);


        f_2 __doc_treatTime = entityBuilder.g(7, "treatTime", null, null);
        __doc_treatTime.c(7480698029014541068L, 4);
        __doc_treatTime.b(2);

        f_2 __doc_sealTime = entityBuilder.g(7, "sealTime", null, null);
        __doc_sealTime.c(4865664415469851593L, 5);
        __doc_sealTime.b(2);

        f_2 __doc_odiValue = entityBuilder.g(7, "odiValue", null, null);
        __doc_odiValue.c(4816573428268280776L, 6);
        __doc_odiValue.b(2);

        f_2 __doc_pumpingTime = entityBuilder.g(7, "pumpingTime", null, null);
        __doc_pumpingTime.c(4668563388271330693L, 7);
        __doc_pumpingTime.b(2);

        f_2 _inapRealTimeDataIdProp = entityBuilder.g(11, "inapRealTimeDataId", "InapRealTimeData", "inapRealTimeData");
        _inapRealTimeDataIdProp.c(9103327794615764483L, 8);
        _inapRealTimeDataIdProp.a();
        _inapRealTimeDataIdProp.k = 1544;
        _inapRealTimeDataIdProp.d(2704019886362695443L, 47);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats recordId (7); no properties carry 5 or 6.
     */
    private static void buildEntityInapSignal(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("InapSignal");
        entityBuilder.e(445424922998526710L, 6);
        entityBuilder.f(1512858545178206928L, 7);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(4777035224887546702L, 1);
        _idProp.b(1);


        f_2 __doc_at = entityBuilder.g(6, "at", null, null);
        __doc_at.c(613672013001366302L, 2);


        f_2 __doc_pressure = entityBuilder.g(7, "pressure", null, null);
        __doc_pressure.c(1476966495437701431L, 3);


        f_2 __doc_sealing = entityBuilder.g(5, "sealing", null, null);
        __doc_sealing.c(5860601977021902786L, 4);


        // recordId here targets "DeviceRecord", not "Record". DeviceRecord lists no h(...)
        // relation that names this entity.
        f_2 _recordIdProp = entityBuilder.g(11, "recordId", "DeviceRecord", "record");
        _recordIdProp.c(1512858545178206928L, 7);
        _recordIdProp.a();
        _recordIdProp.k = 1544;
        _recordIdProp.d(6346778654585533588L, 61);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats odiDateTime (6), not the link, which is numbered 5.
     */
    private static void buildEntityOdiAxisDataValue(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("OdiAxisDataValue");
        entityBuilder.e(6407379971647437384L, 37);
        entityBuilder.f(3637161777344188095L, 6);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(68779567968469716L, 1);
        _idProp.b(1);


        f_2 __doc_position = entityBuilder.g(5, "position", null, null);
        __doc_position.c(7608713095199773499L, 2);
        __doc_position.b(2);

        // The local names __doc_odi_Value and __doc_odi_datetime differ from the stored names
        // "odiValue" and "odiDateTime". Only the strings count.
        f_2 __doc_odi_Value = entityBuilder.g(7, "odiValue", null, null);
        __doc_odi_Value.c(118042608582821456L, 3);
        __doc_odi_Value.b(2);

        f_2 __doc_odi_datetime = entityBuilder.g(9, "odiDateTime", null, null);
        __doc_odi_datetime.c(3637161777344188095L, 6);


        f_2 _oximeterDeviceDataProp = entityBuilder.g(11, "oximeterDeviceDataId", "OximeterDeviceData", "oximeterDeviceData");
        _oximeterDeviceDataProp.c(3136299263780277817L, 5);
        _oximeterDeviceDataProp.a();
        _oximeterDeviceDataProp.k = 1544;
        _oximeterDeviceDataProp.d(8206824524569099830L, 49);

        entityBuilder.b();
    }

    /**
     * Its e(...) number 50 and its link's d(...) number 62 are the values mirrored by the
     * model-level d/e and f/g pairs in getModel().
     */
    private static void buildEntityOmniRingEcgRecord(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("OmniRingEcgRecord");
        entityBuilder.e(7823240544028892774L, 50);
        entityBuilder.f(1733175059893379410L, 20);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(4929762247976859303L, 1);
        _idProp.b(1);


        f_2 __doc_serial = entityBuilder.g(9, "serial", null, null);
        __doc_serial.c(1818347952112524627L, 2);


        f_2 __doc_start_time_original = entityBuilder.g(6, "start_time_original", null, null);
        __doc_start_time_original.c(5624314295674388889L, 3);


        f_2 __doc_start_time = entityBuilder.g(6, "start_time", null, null);
        __doc_start_time.c(7591365651571536133L, 4);


        f_2 __doc_timezone = entityBuilder.g(9, "timezone", null, null);
        __doc_timezone.c(8611355647881674041L, 5);


        f_2 __doc_cli_sbp = entityBuilder.g(5, "cli_sbp", null, null);
        __doc_cli_sbp.c(6076661711092025606L, 6);


        f_2 __doc_cli_dbp = entityBuilder.g(5, "cli_dbp", null, null);
        __doc_cli_dbp.c(4332090821176997068L, 7);


        f_2 __doc_dataType = entityBuilder.g(5, "dataType", null, null);
        __doc_dataType.c(6337332606328534267L, 8);


        f_2 __doc_protocol = entityBuilder.g(5, "protocol", null, null);
        __doc_protocol.c(6073192493868622966L, 9);


        f_2 __doc_frameCount = entityBuilder.g(5, "frameCount", null, null);
        __doc_frameCount.c(4174323334103968921L, 10);


        f_2 __doc_dataBlockSize = entityBuilder.g(5, "dataBlockSize", null, null);
        __doc_dataBlockSize.c(296508593068930103L, 11);


        f_2 __doc_SBP = entityBuilder.g(8, "SBP", null, null);
        __doc_SBP.c(8475701525314418465L, 12);


        f_2 __doc_DBP = entityBuilder.g(8, "DBP", null, null);
        __doc_DBP.c(3471782678547705839L, 13);


        f_2 __doc_pr = entityBuilder.g(5, "pr", null, null);
        __doc_pr.c(6410271468993604913L, 14);


        f_2 __doc_status = entityBuilder.g(5, "status", null, null);
        __doc_status.c(356290319779432876L, 15);


        f_2 __doc_flag = entityBuilder.g(5, "flag", null, null);
        __doc_flag.c(8544115022593527240L, 16);


        // chEcg is the only property in the file whose g(...) first argument is 28.
        f_2 __doc_chEcg = entityBuilder.g(28, "chEcg", null, null);
        __doc_chEcg.c(1445838126052707727L, 17);


        // The local names with underscores differ from the stored camelCase names "dataNum" and
        // "heartRate".
        f_2 __doc_data_num = entityBuilder.g(5, "dataNum", null, null);
        __doc_data_num.c(8533738008585895410L, 18);


        f_2 __doc_heart_rate = entityBuilder.g(5, "heartRate", null, null);
        __doc_heart_rate.c(1187404988213559187L, 19);


        f_2 _oximeterDeviceDataIdProp = entityBuilder.g(11, "oximeterDeviceDataId", "OximeterDeviceData", "oximeterDeviceData");
        _oximeterDeviceDataIdProp.c(1733175059893379410L, 20);
        _oximeterDeviceDataIdProp.a();
        _oximeterDeviceDataIdProp.k = 1544;
        _oximeterDeviceDataIdProp.d(7055270131646640342L, 62);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats reportDataId (8). HeartRateGroupData, SleepGroupData, Spo2GroupData,
     * OdiAxisDataValue and OmniRingEcgRecord all link to this entity.
     */
    private static void buildEntityOximeterDeviceData(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("OximeterDeviceData");
        entityBuilder.e(7774488721194686050L, 28);
        entityBuilder.f(1045247551131943886L, 8);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(2413883709503047522L, 1);
        _idProp.b(1);


        f_2 __doc_model = entityBuilder.g(9, "model", null, null);
        __doc_model.c(6661705166027865281L, 2);


        f_2 __doc_serialNumber = entityBuilder.g(9, "serialNumber", null, null);
        __doc_serialNumber.c(1743447649608488464L, 3);


        f_2 __doc_odi_avg = entityBuilder.g(7, "odiAvg", null, null);
        __doc_odi_avg.c(4073606698359825175L, 4);
        __doc_odi_avg.b(2);

        f_2 __doc_heart_rate_avg = entityBuilder.g(7, "heartRateAvg", null, null);
        __doc_heart_rate_avg.c(323431304406569358L, 5);
        __doc_heart_rate_avg.b(2);

        f_2 __doc_spo2_avg = entityBuilder.g(7, "spo2Avg", null, null);
        __doc_spo2_avg.c(1314490077392509658L, 6);
        __doc_spo2_avg.b(2);

        f_2 __doc_spo2_min = entityBuilder.g(7, "spo2Min", null, null);
        __doc_spo2_min.c(2644838406730703263L, 7);
        __doc_spo2_min.b(2);

        f_2 _reportDataProp = entityBuilder.g(11, "reportDataId", "ReportData", "reportData");
        _reportDataProp.c(1045247551131943886L, 8);
        _reportDataProp.a();
        _reportDataProp.k = 1544;
        _reportDataProp.d(901149016159604781L, 35);

        entityBuilder.b();
    }

    /**
     * Its e(...) pair (7) is the target of DeviceRecord's "oximeters" relation. The f(...) pair
     * repeats recordId (5).
     */
    private static void buildEntityOximeterSignal(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("OximeterSignal");
        entityBuilder.e(1576005982789189533L, 7);
        entityBuilder.f(3560233662349513056L, 5);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(1855480278050049472L, 1);
        _idProp.b(1);


        f_2 __doc_at = entityBuilder.g(6, "at", null, null);
        __doc_at.c(7849000358780471871L, 2);


        f_2 __doc_spo2 = entityBuilder.g(7, "spo2", null, null);
        __doc_spo2.c(8105513760651786723L, 3);


        f_2 __doc_bpm = entityBuilder.g(7, "bpm", null, null);
        __doc_bpm.c(4444513183760171717L, 4);


        f_2 _recordIdProp = entityBuilder.g(11, "recordId", "DeviceRecord", "record");
        _recordIdProp.c(3560233662349513056L, 5);
        _recordIdProp.a();
        _recordIdProp.k = 1544;
        _recordIdProp.d(5665239337877137459L, 12);

        entityBuilder.b();
    }

    /**
     * It shares the property names pluginName and versionName with YFTest, but each entity has its
     * own pairs. The f(...) pair repeats versionName (3).
     */
    private static void buildEntityPluginVersion(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("PluginVersion");
        entityBuilder.e(8496755795541593235L, 44);
        entityBuilder.f(7077000683956545151L, 3);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(2368015126114418735L, 1);
        _idProp.b(1);


        f_2 __doc_pluginName = entityBuilder.g(9, "pluginName", null, null);
        __doc_pluginName.c(8499321557524621748L, 2);


        f_2 __doc_versionName = entityBuilder.g(9, "versionName", null, null);
        __doc_versionName.c(7077000683956545151L, 3);

        entityBuilder.b();
    }

    private static void buildEntityPreference(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("Preference");
        entityBuilder.e(2501397278023975129L, 8);
        entityBuilder.f(1052811056617281500L, 3);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(8657058958861800804L, 1);
        _idProp.b(1);


        // key is the only property without a target entity that also gets a(), k and d(...). Its k
        // is 2080 rather than the 1544 used on links, and its d(...) number is 13.
        f_2 __doc_key = entityBuilder.g(9, "key", null, null);
        __doc_key.c(2132723496195270923L, 2);
        __doc_key.a();
        __doc_key.k = 2080;
        __doc_key.d(8173879156786250660L, 13);


        f_2 __doc_value = entityBuilder.g(9, "value", null, null);
        __doc_value.c(1052811056617281500L, 3);

        entityBuilder.b();
    }

    /**
     * The link is numbered 4, timestamp 5 and pressureValue 6, and no property carries 2 or 3. The
     * f(...) pair repeats pressureValue.
     */
    private static void buildEntityPressureAxisDataValue(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("PressureAxisDataValue");
        entityBuilder.e(6843553467217770492L, 38);
        entityBuilder.f(1417070396553279268L, 6);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(3047457711292920188L, 1);
        _idProp.b(1);


        f_2 __doc_timestamp = entityBuilder.g(6, "timestamp", null, null);
        __doc_timestamp.c(4272805800420013623L, 5);
        __doc_timestamp.b(2);

        f_2 __doc_pressureValue = entityBuilder.g(7, "pressureValue", null, null);
        __doc_pressureValue.c(1417070396553279268L, 6);
        __doc_pressureValue.b(2);

        f_2 _pressureGroupDataIdProp = entityBuilder.g(11, "pressureGroupDataId", "PressureGroupData", "pressureGroupData");
        _pressureGroupDataIdProp.c(294167901899995929L, 4);
        _pressureGroupDataIdProp.a();
        _pressureGroupDataIdProp.k = 1544;
        _pressureGroupDataIdProp.d(8000916654863632406L, 50);

        entityBuilder.b();
    }

    /**
     * Unlike the other group entities, this one links to InapRealTimeData rather than
     * OximeterDeviceData.
     */
    private static void buildEntityPressureGroupData(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("PressureGroupData");
        entityBuilder.e(3293461733572779459L, 39);
        entityBuilder.f(2462184073784411940L, 2);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(7752508731312397740L, 1);
        _idProp.b(1);


        f_2 _inapRealTimeDataIdProp = entityBuilder.g(11, "inapRealTimeDataId", "InapRealTimeData", "inapRealTimeData");
        _inapRealTimeDataIdProp.c(2462184073784411940L, 2);
        _inapRealTimeDataIdProp.a();
        _inapRealTimeDataIdProp.k = 1544;
        _inapRealTimeDataIdProp.d(5447820469230657284L, 51);

        entityBuilder.b();
    }

    private static void buildEntityProvider(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("Provider");
        entityBuilder.e(8872445058023117514L, 9);
        entityBuilder.f(5238581824240919925L, 4);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(226137255241547307L, 1);
        _idProp.b(1);


        // The name is "OauthType" with a capital O, while User uses "oauthType".
        f_2 __doc_OauthType = entityBuilder.g(5, "OauthType", null, null);
        __doc_OauthType.c(7692769145043046402L, 2);


        f_2 __doc_clientId = entityBuilder.g(9, "clientId", null, null);
        __doc_clientId.c(1440271252194196816L, 3);


        f_2 __doc_url = entityBuilder.g(9, "url", null, null);
        __doc_url.c(5238581824240919925L, 4);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats odiIndexW (25). Property numbers here run from 1 to 25 with 22
     * absent.
     */
    private static void buildEntityRecord(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("Record");
        entityBuilder.e(5859164877948371378L, 10);
        entityBuilder.f(6267370434552281846L, 25);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(1914410258307543323L, 1);
        _idProp.b(1);


        f_2 __doc_start = entityBuilder.g(6, "start", null, null);
        __doc_start.c(6571386741137179601L, 2);


        f_2 __doc_end = entityBuilder.g(6, "end", null, null);
        __doc_end.c(2961114068840248881L, 3);


        f_2 __doc_memo = entityBuilder.g(9, "memo", null, null);
        __doc_memo.c(4008313849367751344L, 4);


        f_2 __doc_status = entityBuilder.g(5, "status", null, null);
        __doc_status.c(901843029346559152L, 5);


        f_2 __doc_done = entityBuilder.g(5, "done", null, null);
        __doc_done.c(6803083034851402275L, 6);


        f_2 __doc_recordType = entityBuilder.g(5, "recordType", null, null);
        __doc_recordType.c(8314240380581013729L, 7);


        f_2 __doc_serialNO = entityBuilder.g(9, "serialNO", null, null);
        __doc_serialNO.c(3956728928184948641L, 8);


        f_2 __doc_period = entityBuilder.g(9, "period", null, null);
        __doc_period.c(1990788304647651756L, 9);


        f_2 __doc_deviceType = entityBuilder.g(9, "deviceType", null, null);
        __doc_deviceType.c(5085618206716217606L, 10);


        f_2 __doc_osVersion = entityBuilder.g(9, "osVersion", null, null);
        __doc_osVersion.c(3736571210351403218L, 11);


        f_2 __doc_appVersion = entityBuilder.g(9, "appVersion", null, null);
        __doc_appVersion.c(889146183107260675L, 12);


        // firmwareVersion through oximeter_modelName carry 17 to 21 yet come before latitude (13)
        // and longitude (14). The listing order does not follow the numbers.
        f_2 __doc_firmwareVersion = entityBuilder.g(9, "firmwareVersion", null, null);
        __doc_firmwareVersion.c(6532240778658635831L, 17);


        f_2 __doc_modelName = entityBuilder.g(9, "modelName", null, null);
        __doc_modelName.c(4361738674078071668L, 18);


        f_2 __doc_oximeter_serialNO = entityBuilder.g(9, "oximeter_serialNO", null, null);
        __doc_oximeter_serialNO.c(7743594270354984556L, 19);


        f_2 __doc_oximeter_firmwareVersion = entityBuilder.g(9, "oximeter_firmwareVersion", null, null);
        __doc_oximeter_firmwareVersion.c(7758520788351567845L, 20);


        f_2 __doc_oximeter_modelName = entityBuilder.g(9, "oximeter_modelName", null, null);
        __doc_oximeter_modelName.c(5851163924603382371L, 21);


        f_2 __doc_latitude = entityBuilder.g(8, "latitude", null, null);
        __doc_latitude.c(1167490942931993973L, 13);


        f_2 __doc_longitude = entityBuilder.g(8, "longitude", null, null);
        __doc_longitude.c(3411482186809359742L, 14);


        f_2 __doc_pressureSetting = entityBuilder.g(5, "pressureSetting", null, null);
        __doc_pressureSetting.c(1635760321113722558L, 15);


        f_2 __doc_webDone = entityBuilder.g(5, "webDone", null, null);
        __doc_webDone.c(2853744371082515467L, 16);


        f_2 __doc_webSerial = entityBuilder.g(9, "webSerial", null, null);
        __doc_webSerial.c(3053543106079805686L, 23);


        f_2 __doc_odiIndexW = entityBuilder.g(7, "odiIndexW", null, null);
        __doc_odiIndexW.c(6267370434552281846L, 25);


        f_2 __doc_uploadTimes = entityBuilder.g(5, "uploadTimes", null, null);
        __doc_uploadTimes.c(5491375393200097299L, 24);


        // Each h(...) gives a relation name, a number and 64-bit value of its own, then the e(...)
        // pair of the target entity. "factors" points at RecordHasFactor (14), "restRatings" at
        // RecordHasRestRating (49), "remedies" at RecordHasRemedy (45) and "compliances" at
        // Compliance (15). Every one of those targets links back through a recordId property aimed
        // at "Record".
        entityBuilder.h("factors", 5, 2272761344305825328L, 14, 4716905549994677710L);

        entityBuilder.h("restRatings", 9, 3463387522062023684L, 49, 2367841311597149253L);

        entityBuilder.h("remedies", 10, 214631129171317988L, 45, 529070398763713510L);

        entityBuilder.h("compliances", 6, 4860161006679246523L, 15, 6200667139181715221L);

        entityBuilder.b();
    }

    /**
     * A join entity: recordId links to Record, factorId links to Factor, and value holds a string.
     * The f(...) pair repeats factorId (4).
     */
    private static void buildEntityRecordHasFactor(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("RecordHasFactor");
        entityBuilder.e(4716905549994677710L, 14);
        entityBuilder.f(299485652028460121L, 4);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(6556730678332855024L, 1);
        _idProp.b(1);


        f_2 __doc_value = entityBuilder.g(9, "value", null, null);
        __doc_value.c(2951035773282702412L, 2);


        f_2 _recordIdProp = entityBuilder.g(11, "recordId", "Record", "record");
        _recordIdProp.c(8627504864165782255L, 3);
        _recordIdProp.a();
        _recordIdProp.k = 1544;
        _recordIdProp.d(3918880375391502976L, 14);

        f_2 _factorIdProp = entityBuilder.g(11, "factorId", "Factor", "factor");
        _factorIdProp.c(299485652028460121L, 4);
        _factorIdProp.a();
        _factorIdProp.k = 1544;
        _factorIdProp.d(4192696956911987080L, 15);

        entityBuilder.b();
    }

    /**
     * A join entity between Record and Remedy. The f(...) pair repeats remedyId (4), and its link
     * numbers 56 and 57 sit beside those of RecordHasRestRating.
     */
    private static void buildEntityRecordHasRemedy(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("RecordHasRemedy");
        entityBuilder.e(529070398763713510L, 45);
        entityBuilder.f(5061553948021545988L, 4);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(1083205771543968095L, 1);
        _idProp.b(1);


        f_2 __doc_value = entityBuilder.g(9, "value", null, null);
        __doc_value.c(4264734843654440763L, 2);


        f_2 _recordIdProp = entityBuilder.g(11, "recordId", "Record", "record");
        _recordIdProp.c(5306205402663087772L, 3);
        _recordIdProp.a();
        _recordIdProp.k = 1544;
        _recordIdProp.d(8264194592116929594L, 56);

        f_2 _remedyIdProp = entityBuilder.g(11, "remedyId", "Remedy", "remedy");
        _remedyIdProp.c(5061553948021545988L, 4);
        _remedyIdProp.a();
        _remedyIdProp.k = 1544;
        _remedyIdProp.d(7142614063695219173L, 57);

        entityBuilder.b();
    }

    /**
     * A join entity between Record and RestRating. The f(...) pair repeats restRatingId (4).
     */
    private static void buildEntityRecordHasRestRating(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("RecordHasRestRating");
        entityBuilder.e(2367841311597149253L, 49);
        entityBuilder.f(2583645999722696496L, 4);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(123643838110903827L, 1);
        _idProp.b(1);


        f_2 __doc_value = entityBuilder.g(9, "value", null, null);
        __doc_value.c(5318580741864059625L, 2);


        f_2 _recordIdProp = entityBuilder.g(11, "recordId", "Record", "record");
        _recordIdProp.c(4746967073428960066L, 3);
        _recordIdProp.a();
        _recordIdProp.k = 1544;
        _recordIdProp.d(1118887372216041727L, 58);

        f_2 _restRatingIdProp = entityBuilder.g(11, "restRatingId", "RestRating", "restRating");
        _restRatingIdProp.c(2583645999722696496L, 4);
        _restRatingIdProp.a();
        _restRatingIdProp.k = 1544;
        _restRatingIdProp.d(3101146893748452552L, 59);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats remedyName (5).
     */
    private static void buildEntityRemedy(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("Remedy");
        entityBuilder.e(1615120959588887788L, 48);
        entityBuilder.f(7528590636188918858L, 5);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(7440011799098552866L, 1);
        _idProp.b(1);


        f_2 __doc_remedyID = entityBuilder.g(5, "remedyID", null, null);
        __doc_remedyID.c(7943382409167129379L, 2);


        f_2 __doc_imageLarge = entityBuilder.g(5, "imageLarge", null, null);
        __doc_imageLarge.c(2007183742082242232L, 3);


        f_2 __doc_imageSmall = entityBuilder.g(5, "imageSmall", null, null);
        __doc_imageSmall.c(1486310181725570761L, 4);


        f_2 __doc_remedyName = entityBuilder.g(9, "remedyName", null, null);
        __doc_remedyName.c(7528590636188918858L, 5);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats remedies (20). Here restRating and remedies are plain string
     * properties with no target entity. InapComplianceData and InapRealTimeData link back through
     * reportDataId with d(...) numbers 27 and 30.
     */
    private static void buildEntityReportData(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("ReportData");
        entityBuilder.e(18099008369194468L, 30);
        entityBuilder.f(3763101974177720958L, 20);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(7705197445321803512L, 1);
        _idProp.b(1);


        f_2 __doc_cloudID = entityBuilder.g(6, "cloudID", null, null);
        __doc_cloudID.c(3254623194418652492L, 17);


        f_2 __doc_account = entityBuilder.g(9, "account", null, null);
        __doc_account.c(8855202559183740501L, 2);


        f_2 __doc_dateFull = entityBuilder.g(9, "dateFull", null, null);
        __doc_dateFull.c(3281012208009316069L, 12);


        f_2 __doc_dateForShow = entityBuilder.g(9, "dateForShow", null, null);
        __doc_dateForShow.c(5473769052098474766L, 4);


        f_2 __doc_dateType = entityBuilder.g(9, "dateType", null, null);
        __doc_dateType.c(1977232382635479641L, 5);


        f_2 __doc_timestamp = entityBuilder.g(6, "timestamp", null, null);
        __doc_timestamp.c(7422110204200040692L, 6);


        f_2 __doc_sleepNote = entityBuilder.g(9, "sleepNote", null, null);
        __doc_sleepNote.c(7702915625614478081L, 7);


        f_2 __doc_restRating = entityBuilder.g(9, "restRating", null, null);
        __doc_restRating.c(5218617501807159023L, 19);


        f_2 __doc_remedies = entityBuilder.g(9, "remedies", null, null);
        __doc_remedies.c(3763101974177720958L, 20);


        f_2 __doc_memo = entityBuilder.g(9, "memo", null, null);
        __doc_memo.c(4832267000651894007L, 8);


        f_2 __doc_inapSerialNumber = entityBuilder.g(9, "inapSerialNumber", null, null);
        __doc_inapSerialNumber.c(4233920939471431603L, 9);


        f_2 __doc_odiAvg = entityBuilder.g(7, "odiAvg", null, null);
        __doc_odiAvg.c(3217343493738150007L, 13);
        __doc_odiAvg.b(2);

        f_2 __doc_spo2Min = entityBuilder.g(7, "spo2Min", null, null);
        __doc_spo2Min.c(3615979347372362576L, 14);
        __doc_spo2Min.b(2);

        f_2 __doc_spo2Avg = entityBuilder.g(7, "spo2Avg", null, null);
        __doc_spo2Avg.c(613935995044583600L, 15);
        __doc_spo2Avg.b(2);

        f_2 __doc_isContainsInap = entityBuilder.g(1, "isContainsInap", null, null);
        __doc_isContainsInap.c(2217737031335318596L, 18);


        f_2 _inapComplianceDataIdProp = entityBuilder.g(11, "inapComplianceDataId", "InapComplianceData", "inapComplianceData");
        _inapComplianceDataIdProp.c(2744680748090850661L, 10);
        _inapComplianceDataIdProp.a();
        _inapComplianceDataIdProp.k = 1544;
        _inapComplianceDataIdProp.d(347598134506604596L, 38);

        f_2 _inapRealTimeDataIdProp = entityBuilder.g(11, "inapRealTimeDataId", "InapRealTimeData", "inapRealTimeData");
        _inapRealTimeDataIdProp.c(6328863096029602175L, 11);
        _inapRealTimeDataIdProp.a();
        _inapRealTimeDataIdProp.k = 1544;
        _inapRealTimeDataIdProp.d(7995865391375498743L, 39);

        entityBuilder.b();
    }

    /**
     * The local names __doc_restingRatingID and __doc_restingRatingName differ from the stored
     * strings "restRatingID" and "restRatingName".
     */
    private static void buildEntityRestRating(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("RestRating");
        entityBuilder.e(1309571298069283727L, 46);
        entityBuilder.f(358088962043173103L, 5);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(7895599966031277737L, 1);
        _idProp.b(1);


        f_2 __doc_restingRatingID = entityBuilder.g(5, "restRatingID", null, null);
        __doc_restingRatingID.c(1746085829501676690L, 2);


        f_2 __doc_imageLarge = entityBuilder.g(5, "imageLarge", null, null);
        __doc_imageLarge.c(2917141552505629117L, 3);


        f_2 __doc_imageSmall = entityBuilder.g(5, "imageSmall", null, null);
        __doc_imageSmall.c(235222785554779581L, 4);


        f_2 __doc_restingRatingName = entityBuilder.g(9, "restRatingName", null, null);
        __doc_restingRatingName.c(358088962043173103L, 5);

        entityBuilder.b();
    }

    private static void buildEntitySleepAxisDataValue(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("SleepAxisDataValue");
        entityBuilder.e(1002806405975894365L, 40);
        entityBuilder.f(901429206507872473L, 4);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(3385061296832421445L, 1);
        _idProp.b(1);


        f_2 __doc_timestamp = entityBuilder.g(6, "timestamp", null, null);
        __doc_timestamp.c(1629575297767640243L, 2);
        __doc_timestamp.b(2);

        // The local name ends in Value, but the stored name is "sleepLevel".
        f_2 __doc_sleepLevelValue = entityBuilder.g(7, "sleepLevel", null, null);
        __doc_sleepLevelValue.c(1177134775965145932L, 3);
        __doc_sleepLevelValue.b(2);

        f_2 _sleepGroupDataIdProp = entityBuilder.g(11, "sleepGroupDataId", "SleepGroupData", "sleepGroupData");
        _sleepGroupDataIdProp.c(901429206507872473L, 4);
        _sleepGroupDataIdProp.a();
        _sleepGroupDataIdProp.k = 1544;
        _sleepGroupDataIdProp.d(5796449176937319859L, 52);

        entityBuilder.b();
    }

    private static void buildEntitySleepGroupData(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("SleepGroupData");
        entityBuilder.e(3371733874204843888L, 41);
        entityBuilder.f(4946885700182790550L, 2);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(6778412060965406892L, 1);
        _idProp.b(1);


        f_2 _oximeterDeviceDataIdProp = entityBuilder.g(11, "oximeterDeviceDataId", "OximeterDeviceData", "oximeterDeviceData");
        _oximeterDeviceDataIdProp.c(4946885700182790550L, 2);
        _oximeterDeviceDataIdProp.a();
        _oximeterDeviceDataIdProp.k = 1544;
        _oximeterDeviceDataIdProp.d(2862608857733070411L, 53);

        entityBuilder.b();
    }

    /**
     * Its e(...) pair (20) is the target of DeviceRecord's "sleepStageSignals" relation.
     */
    private static void buildEntitySleepStageSignal(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("SleepStageSignal");
        entityBuilder.e(507564796082737026L, 20);
        entityBuilder.f(7513738584209651995L, 3);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(476804393187690580L, 1);
        _idProp.b(1);


        f_2 __doc_stage = entityBuilder.g(5, "stage", null, null);
        __doc_stage.c(8781043277853253726L, 2);


        f_2 _recordIdProp = entityBuilder.g(11, "recordId", "DeviceRecord", "record");
        _recordIdProp.c(7513738584209651995L, 3);
        _recordIdProp.a();
        _recordIdProp.k = 1544;
        _recordIdProp.d(1065188033259020006L, 23);

        entityBuilder.b();
    }

    private static void buildEntitySpo2AxisDataValue(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("Spo2AxisDataValue");
        entityBuilder.e(140406649901746397L, 42);
        entityBuilder.f(3013398362975047405L, 4);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(5526540048333667052L, 1);
        _idProp.b(1);


        f_2 __doc_timestamp = entityBuilder.g(6, "timestamp", null, null);
        __doc_timestamp.c(2436991976649961144L, 2);
        __doc_timestamp.b(2);

        f_2 __doc_spo2Value = entityBuilder.g(7, "spo2Value", null, null);
        __doc_spo2Value.c(7362521838285495814L, 3);
        __doc_spo2Value.b(2);

        f_2 _spo2GroupDataIdProp = entityBuilder.g(11, "spo2GroupDataId", "Spo2GroupData", "spo2GroupData");
        _spo2GroupDataIdProp.c(3013398362975047405L, 4);
        _spo2GroupDataIdProp.a();
        _spo2GroupDataIdProp.k = 1544;
        _spo2GroupDataIdProp.d(6628539304550781307L, 54);

        entityBuilder.b();
    }

    /**
     * Its e(...) pair (21) is the target of DeviceRecord's "spo2EventValues" relation. The link
     * here is named deviceRecordId, not recordId as in the sibling entities.
     */
    private static void buildEntitySpo2EventValue(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("Spo2EventValue");
        entityBuilder.e(38875334545258198L, 21);
        entityBuilder.f(530951588678382870L, 4);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(6624800814660851726L, 1);
        _idProp.b(1);


        f_2 __doc_startTime = entityBuilder.g(6, "startTime", null, null);
        __doc_startTime.c(5300997379216578777L, 2);


        f_2 __doc_duration = entityBuilder.g(5, "duration", null, null);
        __doc_duration.c(488324959594626483L, 3);


        f_2 _deviceRecordIdProp = entityBuilder.g(11, "deviceRecordId", "DeviceRecord", "deviceRecord");
        _deviceRecordIdProp.c(530951588678382870L, 4);
        _deviceRecordIdProp.a();
        _deviceRecordIdProp.k = 1544;
        _deviceRecordIdProp.d(3039846427347523704L, 24);

        entityBuilder.b();
    }

    private static void buildEntitySpo2GroupData(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("Spo2GroupData");
        entityBuilder.e(439952542550612570L, 43);
        entityBuilder.f(2041933486393425997L, 2);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(28803241970486730L, 1);
        _idProp.b(1);


        f_2 _oximeterDeviceDataIdProp = entityBuilder.g(11, "oximeterDeviceDataId", "OximeterDeviceData", "oximeterDeviceData");
        _oximeterDeviceDataIdProp.c(2041933486393425997L, 2);
        _oximeterDeviceDataIdProp.a();
        _oximeterDeviceDataIdProp.k = 1544;
        _oximeterDeviceDataIdProp.d(5290982817647979240L, 55);

        entityBuilder.b();
    }

    /**
     * Links to TrainingReport through trainingReportToOneId (d(...) number 22). TrainingReport
     * declares no h(...) relation back.
     */
    private static void buildEntityTongueSignal(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("TongueSignal");
        entityBuilder.e(1206111491613491706L, 18);
        entityBuilder.f(1568273486371097947L, 4);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(6482617891301149978L, 1);
        _idProp.b(1);


        f_2 __doc_timeLong = entityBuilder.g(6, "timeLong", null, null);
        __doc_timeLong.c(3220158228836752672L, 2);
        __doc_timeLong.b(2);

        f_2 __doc_pressure = entityBuilder.g(7, "pressure", null, null);
        __doc_pressure.c(7781878634151229785L, 3);
        __doc_pressure.b(2);

        f_2 _trainingReportToOneIdProp = entityBuilder.g(11, "trainingReportToOneId", "TrainingReport", "trainingReportToOne");
        _trainingReportToOneIdProp.c(1568273486371097947L, 4);
        _trainingReportToOneIdProp.a();
        _trainingReportToOneIdProp.k = 1544;
        _trainingReportToOneIdProp.d(59330970745178135L, 22);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats uploadTimes (26). Number 17 is absent, and LoopStartTime (20) is
     * listed third.
     */
    private static void buildEntityTrainingReport(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("TrainingReport");
        entityBuilder.e(6063725020186881506L, 16);
        entityBuilder.f(4515415023656349136L, 26);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(2237973923466054240L, 1);
        _idProp.b(1);


        f_2 __doc_medicalRecord = entityBuilder.g(9, "medicalRecord", null, null);
        __doc_medicalRecord.c(5351943165030609702L, 2);


        f_2 __doc_LoopStartTime = entityBuilder.g(6, "LoopStartTime", null, null);
        __doc_LoopStartTime.c(6735024970347094930L, 20);
        __doc_LoopStartTime.b(2);

        f_2 __doc_trainingMode = entityBuilder.g(5, "trainingMode", null, null);
        __doc_trainingMode.c(7915508217113140859L, 9);
        __doc_trainingMode.b(2);

        f_2 __doc_startTime = entityBuilder.g(6, "startTime", null, null);
        __doc_startTime.c(9053955265287091942L, 3);
        __doc_startTime.b(2);

        f_2 __doc_pressureThreshold = entityBuilder.g(5, "pressureThreshold", null, null);
        __doc_pressureThreshold.c(2036226194087692403L, 4);
        __doc_pressureThreshold.b(2);

        f_2 __doc_duration = entityBuilder.g(6, "duration", null, null);
        __doc_duration.c(2384918443097127339L, 5);
        __doc_duration.b(2);

        f_2 __doc_maxPressure = entityBuilder.g(5, "maxPressure", null, null);
        __doc_maxPressure.c(3767195836691084670L, 6);
        __doc_maxPressure.b(2);

        f_2 __doc_isSuccess = entityBuilder.g(1, "isSuccess", null, null);
        __doc_isSuccess.c(3142689730582576366L, 10);


        f_2 __doc_isAlreadyUpload = entityBuilder.g(1, "isAlreadyUpload", null, null);
        __doc_isAlreadyUpload.c(2463665286924099254L, 11);


        f_2 __doc_settingPressurePercent = entityBuilder.g(8, "settingPressurePercent", null, null);
        __doc_settingPressurePercent.c(8778545942090980316L, 12);
        __doc_settingPressurePercent.b(2);

        f_2 __doc_settingTimeForQuit = entityBuilder.g(6, "settingTimeForQuit", null, null);
        __doc_settingTimeForQuit.c(3799137921297857341L, 13);
        __doc_settingTimeForQuit.b(2);

        f_2 __doc_settingStrengthPressureThreshold = entityBuilder.g(5, "settingStrengthPressureThreshold", null, null);
        __doc_settingStrengthPressureThreshold.c(1109765385917124122L, 14);
        __doc_settingStrengthPressureThreshold.b(2);

        f_2 __doc_settingTotalDetectCount = entityBuilder.g(5, "settingTotalDetectCount", null, null);
        __doc_settingTotalDetectCount.c(8689313834423377973L, 15);
        __doc_settingTotalDetectCount.b(2);

        f_2 __doc_settingEndurancePressureThresholdPercent = entityBuilder.g(8, "settingEndurancePressureThresholdPercent", null, null);
        __doc_settingEndurancePressureThresholdPercent.c(4453539621027062562L, 16);
        __doc_settingEndurancePressureThresholdPercent.b(2);

        // The name ends in DefaultMode, while the matching UserSetting property is
        // isCompareWithDefaultPressure.
        f_2 __doc_settingIsCompareWithDefaultMode = entityBuilder.g(1, "settingIsCompareWithDefaultMode", null, null);
        __doc_settingIsCompareWithDefaultMode.c(3612390113920790537L, 21);


        f_2 __doc_settingTimeForCriteria = entityBuilder.g(6, "settingTimeForCriteria", null, null);
        __doc_settingTimeForCriteria.c(2766667655008834372L, 18);
        __doc_settingTimeForCriteria.b(2);

        f_2 __doc_settingTimeForBelowEnduranceThreshold = entityBuilder.g(6, "settingTimeForBelowEnduranceThreshold", null, null);
        __doc_settingTimeForBelowEnduranceThreshold.c(6234944670705912873L, 19);
        __doc_settingTimeForBelowEnduranceThreshold.b(2);

        f_2 __doc_endurancePressureByStrength = entityBuilder.g(5, "endurancePressureByStrength", null, null);
        __doc_endurancePressureByStrength.c(8906233569659302477L, 22);
        __doc_endurancePressureByStrength.b(2);

        // The local name has a doubled e, but the stored name is "firstMaxPressure".
        f_2 __doc_firstMaxPressuree = entityBuilder.g(8, "firstMaxPressure", null, null);
        __doc_firstMaxPressuree.c(1809024287664019023L, 23);
        __doc_firstMaxPressuree.b(2);

        f_2 __doc_secondMaxPressure = entityBuilder.g(8, "secondMaxPressure", null, null);
        __doc_secondMaxPressure.c(5874153402545054974L, 24);
        __doc_secondMaxPressure.b(2);

        f_2 __doc_thirdMaxPressure = entityBuilder.g(8, "thirdMaxPressure", null, null);
        __doc_thirdMaxPressure.c(4527917516258768609L, 25);
        __doc_thirdMaxPressure.b(2);

        f_2 __doc_uploadTimes = entityBuilder.g(5, "uploadTimes", null, null);
        __doc_uploadTimes.c(4515415023656349136L, 26);
        __doc_uploadTimes.b(2);

        entityBuilder.b();
    }

    /**
     * Its e(...) number is 1, and the f(...) pair repeats reset (33). No property carries 2, 3, 4
     * or 9.
     */
    private static void buildEntityUser(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("User");
        entityBuilder.e(7427023915032045858L, 1);
        entityBuilder.f(6768033362971602004L, 33);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(4062441281896819538L, 1);
        _idProp.b(1);


        f_2 __doc_username = entityBuilder.g(9, "username", null, null);
        __doc_username.c(2443158548552956559L, 11);


        f_2 __doc_account = entityBuilder.g(9, "account", null, null);
        __doc_account.c(878869711878174556L, 5);


        f_2 __doc_password = entityBuilder.g(9, "password", null, null);
        __doc_password.c(105829469262457985L, 6);


        f_2 __doc_token = entityBuilder.g(9, "token", null, null);
        __doc_token.c(4968337634073413935L, 7);


        f_2 __doc_refreshToken = entityBuilder.g(9, "refreshToken", null, null);
        __doc_refreshToken.c(8535712707765796422L, 22);


        // The local name __doc_oauth differs from the stored name "oauthType".
        f_2 __doc_oauth = entityBuilder.g(5, "oauthType", null, null);
        __doc_oauth.c(2822166053212376140L, 8);


        f_2 __doc_photo = entityBuilder.g(9, "photo", null, null);
        __doc_photo.c(5764910015248303368L, 12);


        f_2 __doc_birthday = entityBuilder.g(9, "birthday", null, null);
        __doc_birthday.c(7527507003742973358L, 13);


        f_2 __doc_gender = entityBuilder.g(9, "gender", null, null);
        __doc_gender.c(878061711218683516L, 14);


        f_2 __doc_weight = entityBuilder.g(7, "weight", null, null);
        __doc_weight.c(8333266319371003973L, 15);


        f_2 __doc_height = entityBuilder.g(7, "height", null, null);
        __doc_height.c(5136793815365203712L, 16);


        f_2 __doc_ahi = entityBuilder.g(5, "ahi", null, null);
        __doc_ahi.c(6409724190480831223L, 32);


        f_2 ____doc_intensityMode = entityBuilder.g(5, "intensityMode", null, null);
        ____doc_intensityMode.c(596451107237307026L, 27);


        f_2 ____doc_therapy = entityBuilder.g(5, "therapy", null, null);
        ____doc_therapy.c(4633487513065980528L, 17);


        f_2 ____doc_relief = entityBuilder.g(5, "relief", null, null);
        ____doc_relief.c(1570417018090364533L, 18);


        f_2 ____doc_erase = entityBuilder.g(5, "erase", null, null);
        ____doc_erase.c(910819051477591690L, 19);


        f_2 ____doc_timesync = entityBuilder.g(5, "timesync", null, null);
        ____doc_timesync.c(7211155960538438332L, 26);


        f_2 ____doc_reset = entityBuilder.g(5, "reset", null, null);
        ____doc_reset.c(6768033362971602004L, 33);


        f_2 ____doc_min = entityBuilder.g(5, "min", null, null);
        ____doc_min.c(4973428092684998619L, 20);


        f_2 ____doc_max = entityBuilder.g(5, "max", null, null);
        ____doc_max.c(8699563146327983261L, 21);


        f_2 ____doc_current = entityBuilder.g(5, "current", null, null);
        ____doc_current.c(4758932011508297354L, 23);


        f_2 ____doc_compliance_without_clear_data = entityBuilder.g(5, "compliance_without_clear_data", null, null);
        ____doc_compliance_without_clear_data.c(7278769328224861765L, 24);


        f_2 ____doc_tongue = entityBuilder.g(5, "tongue", null, null);
        ____doc_tongue.c(5312699123141888915L, 25);


        f_2 ____doc_idNumber = entityBuilder.g(9, "idNumber", null, null);
        ____doc_idNumber.c(7843832017933151356L, 28);


        f_2 ____doc_allowShare = entityBuilder.g(1, "allowShare", null, null);
        ____doc_allowShare.c(1828015179586991259L, 29);


        f_2 ____doc_ecg_flag = entityBuilder.g(5, "ecg_flag", null, null);
        ____doc_ecg_flag.c(4289681883208389083L, 30);


        f_2 ____doc_phoneNumber = entityBuilder.g(9, "phoneNumber", null, null);
        ____doc_phoneNumber.c(1146205821857356236L, 31);


        // providerId is numbered 10 even though it is listed last.
        f_2 _providerIdProp = entityBuilder.g(11, "providerId", "Provider", "provider");
        _providerIdProp.c(1057689878281173848L, 10);
        _providerIdProp.a();
        _providerIdProp.k = 1544;
        _providerIdProp.d(9211466814088459900L, 16);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats userId (5); no property carries 4.
     */
    private static void buildEntityUserProfile(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("UserProfile");
        entityBuilder.e(8562744449132093918L, 11);
        entityBuilder.f(1288619791444889785L, 5);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(8517033190498819744L, 1);
        _idProp.b(1);


        f_2 __doc_key = entityBuilder.g(9, "key", null, null);
        __doc_key.c(2501874304688564463L, 2);


        f_2 __doc_value = entityBuilder.g(9, "value", null, null);
        __doc_value.c(4972862918984504686L, 3);


        f_2 _userIdProp = entityBuilder.g(11, "userId", "User", "user");
        _userIdProp.c(1288619791444889785L, 5);
        _userIdProp.a();
        _userIdProp.k = 1544;
        _userIdProp.d(3112859911369480967L, 17);

        entityBuilder.b();
    }

    /**
     * The f(...) pair repeats pressureOffset (11).
     */
    private static void buildEntityUserSetting(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("UserSetting");
        entityBuilder.e(6146103986519744399L, 17);
        entityBuilder.f(4124773555168032678L, 11);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(5757356037297271824L, 1);
        _idProp.b(1);


        f_2 __doc_medicalRecord = entityBuilder.g(9, "medicalRecord", null, null);
        __doc_medicalRecord.c(8031816029849858884L, 2);


        f_2 __doc_pressurePercent = entityBuilder.g(8, "pressurePercent", null, null);
        __doc_pressurePercent.c(3400663514455012704L, 3);
        __doc_pressurePercent.b(2);

        f_2 __doc_timeForQuit = entityBuilder.g(6, "timeForQuit", null, null);
        __doc_timeForQuit.c(2417107246831517096L, 4);
        __doc_timeForQuit.b(2);

        f_2 __doc_strengthPressureThreshold = entityBuilder.g(5, "strengthPressureThreshold", null, null);
        __doc_strengthPressureThreshold.c(2586250347687176974L, 5);
        __doc_strengthPressureThreshold.b(2);

        f_2 __doc_totalDetectCount = entityBuilder.g(5, "totalDetectCount", null, null);
        __doc_totalDetectCount.c(2110316581889966122L, 6);
        __doc_totalDetectCount.b(2);

        f_2 __doc_endurancePressureThresholdPercent = entityBuilder.g(8, "endurancePressureThresholdPercent", null, null);
        __doc_endurancePressureThresholdPercent.c(2920565602764340835L, 7);
        __doc_endurancePressureThresholdPercent.b(2);

        f_2 __doc_isCompareWithDefaultPressure = entityBuilder.g(1, "isCompareWithDefaultPressure", null, null);
        __doc_isCompareWithDefaultPressure.c(7757130313145916557L, 8);


        f_2 __doc_timeForCriteria = entityBuilder.g(6, "timeForCriteria", null, null);
        __doc_timeForCriteria.c(2949940251196485221L, 9);
        __doc_timeForCriteria.b(2);

        f_2 __doc_timeForBelowEnduranceThreshold = entityBuilder.g(6, "timeForBelowEnduranceThreshold", null, null);
        __doc_timeForBelowEnduranceThreshold.c(1132401184485696646L, 10);
        __doc_timeForBelowEnduranceThreshold.b(2);

        f_2 __doc_pressureOffset = entityBuilder.g(7, "pressureOffset", null, null);
        __doc_pressureOffset.c(4124773555168032678L, 11);
        __doc_pressureOffset.b(2);

        entityBuilder.b();
    }

    /**
     * The property names match PluginVersion's, but the pairs are separate. The f(...) pair
     * repeats versionName (3).
     */
    private static void buildEntityYFTest(h_2 modelBuilder) {
        d entityBuilder = modelBuilder.b("YFTest");
        entityBuilder.e(1877567255803082227L, 47);
        entityBuilder.f(5117992043328949296L, 3);


        entityBuilder.d();

        f_2 _idProp = entityBuilder.g(6, "id", null, null);
        _idProp.c(6339844570891063828L, 1);
        _idProp.b(1);


        f_2 __doc_pluginName = entityBuilder.g(9, "pluginName", null, null);
        __doc_pluginName.c(5917283352773310668L, 2);


        f_2 __doc_versionName = entityBuilder.g(9, "versionName", null, null);
        __doc_versionName.c(5117992043328949296L, 3);

        entityBuilder.b();
    }
}
