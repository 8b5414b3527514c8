/*
 * Defines the ObjectBox schema for this app and hands it to a BoxStoreBuilder. builder() first
 * calls getModel(). getModel() opens a ModelBuilder, records the highest entity, index and
 * relation ids in use, and runs one private buildEntity method for each of the 43 entities. Each
 * of those methods opens an EntityBuilder, gives the entity its id pair, last property id and
 * flags, declares every property with a type code, an id pair and flags, adds any standalone
 * relations, and ends with entityDone(). builder() wraps the resulting byte array and registers
 * each entity's __INSTANCE metadata object. The class keeps no state, so every builder() call
 * rebuilds the whole model.
 */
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

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.ModelBuilder.PropertyBuilder;
import io.objectbox.ModelBuilder;

import io.objectbox.model.EntityFlags;



/**
 * Holds only static methods and no fields. The single public entry point is builder(), which
 * returns a BoxStoreBuilder that is not yet built.
 */
public class MyObjectBox {

    /**
     * Wraps the bytes from getModel() in a BoxStoreBuilder, then passes every entity's __INSTANCE to
     * entity(...). The sequence matches the buildEntity calls in getModel(). OmniRingEcgRecord_ comes
     * from the cloud_api_request package but still takes its alphabetical place.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes go in first, so the builder starts from the complete schema. The
        // entity(...) calls then add one metadata object per entity. Adding or removing an entity
        // means changing both this list and getModel(), so the two describe the same set of 43
        // entities.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Compliance_.__INSTANCE);
        builder.entity(ComplianceIndex_.__INSTANCE);
        builder.entity(ComplianceRecord_.__INSTANCE);
        builder.entity(Device_.__INSTANCE);
        builder.entity(DeviceCategory_.__INSTANCE);
        builder.entity(DeviceHistory_.__INSTANCE);
        builder.entity(DeviceRecord_.__INSTANCE);
        builder.entity(Factor_.__INSTANCE);
        builder.entity(HeartRateAxisDataValue_.__INSTANCE);
        builder.entity(HeartRateGroupData_.__INSTANCE);
        builder.entity(InapComplianceData_.__INSTANCE);
        builder.entity(InapComplianceDetailData_.__INSTANCE);
        builder.entity(InapRealTimeData_.__INSTANCE);
        builder.entity(InapRealTimeDetailData_.__INSTANCE);
        builder.entity(InapSignal_.__INSTANCE);
        builder.entity(OdiAxisDataValue_.__INSTANCE);
        builder.entity(OmniRingEcgRecord_.__INSTANCE);
        builder.entity(OximeterDeviceData_.__INSTANCE);
        builder.entity(OximeterSignal_.__INSTANCE);
        builder.entity(PluginVersion_.__INSTANCE);
        builder.entity(Preference_.__INSTANCE);
        builder.entity(PressureAxisDataValue_.__INSTANCE);
        builder.entity(PressureGroupData_.__INSTANCE);
        builder.entity(Provider_.__INSTANCE);
        builder.entity(Record_.__INSTANCE);
        builder.entity(RecordHasFactor_.__INSTANCE);
        builder.entity(RecordHasRemedy_.__INSTANCE);
        builder.entity(RecordHasRestRating_.__INSTANCE);
        builder.entity(Remedy_.__INSTANCE);
        builder.entity(ReportData_.__INSTANCE);
        builder.entity(RestRating_.__INSTANCE);
        builder.entity(SleepAxisDataValue_.__INSTANCE);
        builder.entity(SleepGroupData_.__INSTANCE);
        builder.entity(SleepStageSignal_.__INSTANCE);
        builder.entity(Spo2AxisDataValue_.__INSTANCE);
        builder.entity(Spo2EventValue_.__INSTANCE);
        builder.entity(Spo2GroupData_.__INSTANCE);
        builder.entity(TongueSignal_.__INSTANCE);
        builder.entity(TrainingReport_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        builder.entity(UserProfile_.__INSTANCE);
        builder.entity(UserSetting_.__INSTANCE);
        builder.entity(YFTest_.__INSTANCE);
        // build() is not called here, so the caller can still set options on the returned builder
        // before opening the store.
        return builder;
    }

    /**
     * Serializes the schema into the byte form that BoxStoreBuilder accepts. The steps run in a
     * fixed order: the three last-id records, then the 43 entity blocks in alphabetical order,
     * then build(). Each call starts a fresh ModelBuilder, so nothing carries over between calls.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This pair equals the id and uid given to OmniRingEcgRecord below, the highest entity id
        // in the model. Entity ids 22, 24, 26, 27, 29, 31 and 32 are not declared. A new entity
        // therefore takes id 51 with a fresh uid, and this record must move to that pair.
        modelBuilder.lastEntityId(50, 7823240544028892774L);
        // Matches the index pair on OmniRingEcgRecord.oximeterDeviceDataId, index 62, the highest
        // index id declared. Any new indexed or to-one property takes 63 and must update this
        // record.
        modelBuilder.lastIndexId(62, 7055270131646640342L);
        // Matches the "remedies" relation on Record, id 10. Standalone relation ids in use run
        // from 4 to 10, so the next one would be 11.
        modelBuilder.lastRelationId(10, 214631129171317988L);

        // Each call must finish its entity with entityDone() before the next call opens another
        // entity on the same ModelBuilder. The alphabetical order here matches the entity(...)
        // registrations in builder().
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

        // Produces the flat byte array that BoxStoreBuilder takes as its model. Nothing can be
        // added to the model after this point.
        return modelBuilder.build();
    }

    /**
     * A link row with two to-one ids and no other data: one points to Record and one to
     * ComplianceRecord. Record's "compliances" relation targets this entity by its id 15 and uid.
     */
    private static void buildEntityCompliance(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Compliance");
        // The first argument is the local entity id and the second is the uid paired with it. The
        // uid, not the name string, is what ties this block to data that is already stored.
        entityBuilder.id(15, 6200667139181715221L);
        // The last property id must equal the highest property id ever declared for the entity.
        // Here it is complianceRecordId, id 3 with the same uid.
        entityBuilder.lastPropertyId(3, 3485435753589357889L);


        // EntityFlags.USE_NO_ARG_CONSTRUCTOR: objects read from the store are created through the
        // class's no-argument constructor and then filled property by property.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // The name "Id" is capitalised here, while every other entity uses lowercase "id". Type 6
        // is PropertyType Long. Flag 1 is PropertyFlags.ID, and because the self-assignable flag
        // is absent, an object put with id 0 gets the next id from the store.
        PropertyBuilder _idProp = entityBuilder.property("Id", 6);
        _idProp.id(1, 1370078611717479689L);
        _idProp.flags(1);


        // The four-argument form takes the stored target-id property name, the target entity name,
        // the name of the to-one field that owns it, and type 11, PropertyType Relation.
        PropertyBuilder _recordIdProp = entityBuilder.property("recordId", "Record", "record", 11);
        _recordIdProp.id(2, 5975960482598560027L);
        // 1544 is 1024 VIRTUAL plus 512 INDEX_PARTIAL_SKIP_ZERO plus 8 INDEXED. The target id is
        // indexed, an id of 0 (no target set) is left out of that index, and the property need not
        // exist as its own field in the class.
        _recordIdProp.flags(1544);
        // Index 20 backs lookups of Compliance rows by record id. Its id pair must stay unique
        // across the whole model.
        _recordIdProp.indexId(20, 186841705235339876L);

        // This is the second to-one, to ComplianceRecord, with its own index 21. A Compliance row
        // can carry either target, both, or neither, since an unset target stays 0 and is skipped
        // by the index.
        PropertyBuilder _complianceRecordIdProp = entityBuilder.property("complianceRecordId", "ComplianceRecord", "complianceRecord", 11);
        _complianceRecordIdProp.id(3, 3485435753589357889L);
        _complianceRecordIdProp.flags(1544);
        _complianceRecordIdProp.indexId(21, 2416561196811427960L);

        entityBuilder.entityDone();
    }

    /**
     * Has a single scalar, latest, and a to-one to Device. Device in turn holds its own to-one
     * back to this entity through complianceIndexId, so the two links are separate ids that are
     * each written from their own side.
     */
    private static void buildEntityComplianceIndex(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ComplianceIndex");
        entityBuilder.id(13, 7313674618457603580L);
        entityBuilder.lastPropertyId(3, 4738019380050531254L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 6494263698858588242L);
        _idProp.flags(1);


        // Type 5 is PropertyType Int. No NOT_NULL flag is set, so the model does not require a
        // value.
        PropertyBuilder __doc_latest = entityBuilder.property("latest", 5);
        __doc_latest.id(2, 8755839256091471214L);


        PropertyBuilder _deviceToOneIdProp = entityBuilder.property("deviceToOneId", "Device", "deviceToOne", 11);
        _deviceToOneIdProp.id(3, 4738019380050531254L);
        _deviceToOneIdProp.flags(1544);
        // The low index id 5 sits far below the model's last index id of 62. Index ids only have
        // to be unique; they do not have to follow declaration order.
        _deviceToOneIdProp.indexId(5, 4579758146352092154L);

        entityBuilder.entityDone();
    }

    /**
     * Stores device session values and a to-one to Device. The last property id is 17, but the
     * highest id declared is 15. Ids 7, 12, 13, 16 and 17 are absent, so a new property must start
     * at 18.
     */
    private static void buildEntityComplianceRecord(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ComplianceRecord");
        entityBuilder.id(2, 1577203157034038193L);
        entityBuilder.lastPropertyId(17, 3279389329846914216L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 441861027758678238L);
        _idProp.flags(1);


        // serialNo is declared first but carries id 11. The store matches properties by id and
        // uid, not by the order in which they are declared. Type 9 is PropertyType String.
        PropertyBuilder __doc_serialNo = entityBuilder.property("serialNo", 9);
        __doc_serialNo.id(11, 5315377174173522427L);


        // start and end are Long values with no NOT_NULL flag.
        PropertyBuilder __doc_start = entityBuilder.property("start", 6);
        __doc_start.id(2, 2416662137480511909L);


        PropertyBuilder __doc_end = entityBuilder.property("end", 6);
        __doc_end.id(3, 938412082603298397L);


        // treatment, sealing, timezone and status are each stored as Int.
        PropertyBuilder __doc_treatment = entityBuilder.property("treatment", 5);
        __doc_treatment.id(4, 5472007049416244993L);


        PropertyBuilder __doc_sealing = entityBuilder.property("sealing", 5);
        __doc_sealing.id(5, 5454517499642473652L);


        PropertyBuilder __doc_timezone = entityBuilder.property("timezone", 5);
        __doc_timezone.id(6, 4114269492873598525L);


        PropertyBuilder __doc_status = entityBuilder.property("status", 5);
        __doc_status.id(9, 7810303042726278438L);


        // Type 7 is PropertyType Float. The same name pressureSetting is an Int in Record and a
        // String in InapComplianceData and InapRealTimeData, so each entity holds a different kind
        // of value under it.
        PropertyBuilder __doc_pressureSetting = entityBuilder.property("pressureSetting", 7);
        __doc_pressureSetting.id(10, 8721435500556452030L);


        // startBelongDate and endBelongDate are kept as Strings, separate from the Long start and
        // end fields.
        PropertyBuilder __doc_startBelongDate = entityBuilder.property("startBelongDate", 9);
        __doc_startBelongDate.id(14, 2812330370623924335L);


        PropertyBuilder __doc_endBelongDate = entityBuilder.property("endBelongDate", 9);
        __doc_endBelongDate.id(15, 6883680462941328510L);


        // The field name deviceToOne matches ComplianceIndex, but this to-one has its own property
        // id 8 and its own index 19.
        PropertyBuilder _deviceToOneIdProp = entityBuilder.property("deviceToOneId", "Device", "deviceToOne", 11);
        _deviceToOneIdProp.id(8, 4379547921810322065L);
        _deviceToOneIdProp.flags(1544);
        _deviceToOneIdProp.indexId(19, 6820130585308408028L);

        entityBuilder.entityDone();
    }

    /**
     * Describes a device with a to-one to DeviceCategory and a to-one to ComplianceIndex. Its last
     * property id 12 matches pcbVersion. Ids 6, 7 and 8 are not declared.
     */
    private static void buildEntityDevice(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Device");
        entityBuilder.id(3, 5885602143664742319L);
        entityBuilder.lastPropertyId(12, 1292179971298465988L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 8507064256345683070L);
        _idProp.flags(1);


        // serialNo, address, version and pcbVersion are all Strings. None of them carries an index
        // or a unique flag, so the model allows duplicate serial numbers.
        PropertyBuilder __doc_serialNo = entityBuilder.property("serialNo", 9);
        __doc_serialNo.id(2, 8255527168022062923L);


        PropertyBuilder __doc_address = entityBuilder.property("address", 9);
        __doc_address.id(3, 5759025827307757301L);


        PropertyBuilder __doc_version = entityBuilder.property("version", 9);
        __doc_version.id(4, 7333329513108302315L);


        PropertyBuilder __doc_pcbVersion = entityBuilder.property("pcbVersion", 9);
        __doc_pcbVersion.id(12, 1292179971298465988L);


        // pressure is an Int here, while in InapSignal and TongueSignal the property of the same
        // name is a Float.
        PropertyBuilder __doc_pressure = entityBuilder.property("pressure", 5);
        __doc_pressure.id(11, 487915984414454732L);


        // deviceCategory_id is a plain Int with no target entity and no index. The store does not
        // link it to DeviceCategory; that link is held by devicecategoryId below.
        PropertyBuilder __doc_deviceCategory_id = entityBuilder.property("deviceCategory_id", 5);
        __doc_deviceCategory_id.id(5, 828003419010973994L);


        // This to-one to DeviceCategory uses the lowercase field name devicecategory. Its target
        // id is indexed by index 18.
        PropertyBuilder _devicecategoryIdProp = entityBuilder.property("devicecategoryId", "DeviceCategory", "devicecategory", 11);
        _devicecategoryIdProp.id(10, 5945363162928275443L);
        _devicecategoryIdProp.flags(1544);
        _devicecategoryIdProp.indexId(18, 2493969409178314963L);


        // Pairs with ComplianceIndex.deviceToOneId. Each side stores its own target id, so setting
        // one side leaves the other side's stored value as it was.
        PropertyBuilder _complianceIndexIdProp = entityBuilder.property("complianceIndexId", "ComplianceIndex", "complianceIndex", 11);
        _complianceIndexIdProp.id(9, 8585908063325256910L);
        _complianceIndexIdProp.flags(1544);
        _complianceIndexIdProp.indexId(8, 8248056073996119989L);

        entityBuilder.entityDone();
    }

    /**
     * A lookup entity made only of scalars, with property ids 1 through 11 all in use and no
     * relations. None of its scalars is flagged NOT_NULL.
     */
    private static void buildEntityDeviceCategory(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("DeviceCategory");
        entityBuilder.id(4, 6820441483367393695L);
        entityBuilder.lastPropertyId(11, 2499978485970556920L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 9196457096482140137L);
        _idProp.flags(1);


        // type and model are Ints, and typeName and modelName are the matching Strings stored next
        // to them.
        PropertyBuilder __doc_type = entityBuilder.property("type", 5);
        __doc_type.id(2, 3661736353988305459L);


        PropertyBuilder __doc_typeName = entityBuilder.property("typeName", 9);
        __doc_typeName.id(3, 67602517831106000L);


        PropertyBuilder __doc_model = entityBuilder.property("model", 5);
        __doc_model.id(4, 3651571757716836404L);


        PropertyBuilder __doc_modelName = entityBuilder.property("modelName", 9);
        __doc_modelName.id(5, 3437456537688763965L);


        PropertyBuilder __doc_image = entityBuilder.property("image", 9);
        __doc_image.id(6, 8498316384636688390L);


        // The three image id Ints are declared in the order small, medium, large, but carry ids
        // 10, 9 and 11.
        PropertyBuilder __doc_imageIdSmall = entityBuilder.property("imageIdSmall", 5);
        __doc_imageIdSmall.id(10, 7335668123723030618L);


        PropertyBuilder __doc_imageId = entityBuilder.property("imageId", 5);
        __doc_imageId.id(9, 7616843086396228500L);


        PropertyBuilder __doc_imageIdLarge = entityBuilder.property("imageIdLarge", 5);
        __doc_imageIdLarge.id(11, 2499978485970556920L);


        // guideUrl and videoUrl are plain Strings with no index.
        PropertyBuilder __doc_guideUrl = entityBuilder.property("guideUrl", 9);
        __doc_guideUrl.id(7, 7516200422621240599L);


        PropertyBuilder __doc_videoUrl = entityBuilder.property("videoUrl", 9);
        __doc_videoUrl.id(8, 7014097449080832458L);

        entityBuilder.entityDone();
    }

    /**
     * The object id property is named deviceHistoryId and has local id 11, not 1. Ids 1 and 10 are
     * unused, and 11 is also the last property id.
     */
    private static void buildEntityDeviceHistory(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("DeviceHistory");
        entityBuilder.id(19, 8052842477429757681L);
        entityBuilder.lastPropertyId(11, 8209874811642331015L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _deviceHistoryIdProp = entityBuilder.property("deviceHistoryId", 6);
        // Flag 1 marks this as the ID property, even though it is neither first by id nor named
        // "id".
        _deviceHistoryIdProp.id(11, 8209874811642331015L);
        _deviceHistoryIdProp.flags(1);


        PropertyBuilder __doc_category = entityBuilder.property("category", 5);
        __doc_category.id(2, 7296279809618769489L);


        PropertyBuilder __doc_uuid = entityBuilder.property("uuid", 9);
        __doc_uuid.id(3, 7167940229449245439L);


        PropertyBuilder __doc_mediaId = entityBuilder.property("mediaId", 9);
        __doc_mediaId.id(4, 4866728267039692825L);


        // type, model and serial are Strings here, while DeviceCategory stores type and model as
        // Ints.
        PropertyBuilder __doc_type = entityBuilder.property("type", 9);
        __doc_type.id(5, 2097603762046528206L);


        PropertyBuilder __doc_model = entityBuilder.property("model", 9);
        __doc_model.id(6, 7427066145618820098L);


        PropertyBuilder __doc_serial = entityBuilder.property("serial", 9);
        __doc_serial.id(7, 6401463256745280053L);


        // revoked is an Int. isCheck below uses type 1, PropertyType Bool.
        PropertyBuilder __doc_revoked = entityBuilder.property("revoked", 5);
        __doc_revoked.id(8, 837044437973893003L);


        PropertyBuilder __doc_isCheck = entityBuilder.property("isCheck", 1);
        __doc_isCheck.id(9, 414399386477275620L);

        entityBuilder.entityDone();
    }

    /**
     * Ties a Record and a Device together through two to-ones. It also owns three standalone
     * to-many relations to signal and event entities. Its last property id 7 is
     * odeIndexFloatValue, and ids 2 and 3 are not declared.
     */
    private static void buildEntityDeviceRecord(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("DeviceRecord");
        entityBuilder.id(5, 6704217510080465409L);
        entityBuilder.lastPropertyId(7, 8621197175426491790L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 7025409744611262753L);
        _idProp.flags(1);


        // odiIndexValue (Int, id 6) and odeIndexFloatValue (Float, id 7) are two separate columns
        // with different names.
        PropertyBuilder __doc_odiIndexValue = entityBuilder.property("odiIndexValue", 5);
        __doc_odiIndexValue.id(6, 3780457185651349801L);


        PropertyBuilder __doc_odeIndexFloatValue = entityBuilder.property("odeIndexFloatValue", 7);
        __doc_odeIndexFloatValue.id(7, 8621197175426491790L);


        // The to-one to Record uses index 9, and the to-one to Device below uses index 10.
        PropertyBuilder _recordIdProp = entityBuilder.property("recordId", "Record", "record", 11);
        _recordIdProp.id(4, 5030310648726941388L);
        _recordIdProp.flags(1544);
        _recordIdProp.indexId(9, 7266796449647744829L);


        PropertyBuilder _deviceIdProp = entityBuilder.property("deviceId", "Device", "device", 11);
        _deviceIdProp.id(5, 9161354010684994322L);
        _deviceIdProp.flags(1544);
        _deviceIdProp.indexId(10, 5191384903935269568L);


        // Arguments are the relation name, relation id 4 with its uid, and the target entity id 7
        // with that entity's uid, which is OximeterSignal. The relation is stored apart from both
        // entities' properties. OximeterSignal also keeps its own to-one back to DeviceRecord, so
        // the two links can disagree unless code keeps them in step.
        entityBuilder.relation("oximeters", 4, 2578602252404876186L, 7, 1576005982789189533L);

        // Relation 7 targets entity 20, SleepStageSignal, which also holds a recordId to-one
        // pointing back at DeviceRecord.
        entityBuilder.relation("sleepStageSignals", 7, 7172953591457078540L, 20, 507564796082737026L);

        // Relation 8 targets entity 21, Spo2EventValue. That entity's own to-one back is named
        // deviceRecord rather than record.
        entityBuilder.relation("spo2EventValues", 8, 6964607160982398956L, 21, 38875334545258198L);

        entityBuilder.entityDone();
    }

    /**
     * A lookup row with a numeric factorID, two image Ints and a name. Record reaches factors
     * through RecordHasFactor rows, not directly. The last property id 5 is factorID.
     */
    private static void buildEntityFactor(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Factor");
        entityBuilder.id(12, 2105567192522945061L);
        entityBuilder.lastPropertyId(5, 9159920910028146596L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 6995228550071086984L);
        _idProp.flags(1);


        // factorID is an ordinary Int, separate from the store-assigned object id. It has no index
        // or unique flag, so duplicate values are allowed.
        PropertyBuilder __doc_factorID = entityBuilder.property("factorID", 5);
        __doc_factorID.id(5, 9159920910028146596L);


        PropertyBuilder __doc_imageLarge = entityBuilder.property("imageLarge", 5);
        __doc_imageLarge.id(2, 3599359375687385248L);


        PropertyBuilder __doc_imageSmall = entityBuilder.property("imageSmall", 5);
        __doc_imageSmall.id(3, 4511156165608008986L);


        PropertyBuilder __doc_factorName = entityBuilder.property("factorName", 9);
        __doc_factorName.id(4, 3418492039041779221L);

        entityBuilder.entityDone();
    }

    /**
     * A single chart point owned by a HeartRateGroupData through a to-one. The chain runs
     * OximeterDeviceData, then HeartRateGroupData, then these rows, each level holding its
     * parent's id.
     */
    private static void buildEntityHeartRateAxisDataValue(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("HeartRateAxisDataValue");
        entityBuilder.id(33, 3248266595797558838L);
        entityBuilder.lastPropertyId(4, 4426710964129083303L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 4103220897239176305L);
        _idProp.flags(1);


        PropertyBuilder __doc_timestamp = entityBuilder.property("timestamp", 6);
        __doc_timestamp.id(2, 5283790457076668710L);
        // Flag 2 is PropertyFlags.NOT_NULL, which marks the value as non-nullable in the model.
        // Properties in this file that have no flags call do not carry this mark.
        __doc_timestamp.flags(2);

        // heartRateValue is a Float and is also flagged NOT_NULL.
        PropertyBuilder __doc_heartRateValue = entityBuilder.property("heartRateValue", 7);
        __doc_heartRateValue.id(3, 5862274515372532782L);
        __doc_heartRateValue.flags(2);

        PropertyBuilder _heartRateGroupDataIdProp = entityBuilder.property("heartRateGroupDataId", "HeartRateGroupData", "heartRateGroupData", 11);
        _heartRateGroupDataIdProp.id(4, 4426710964129083303L);
        _heartRateGroupDataIdProp.flags(1544);
        // Index 44 lets a group's points be found by their group id.
        _heartRateGroupDataIdProp.indexId(44, 3987003503945114767L);

        entityBuilder.entityDone();
    }

    /**
     * Holds nothing but its id and a to-one to OximeterDeviceData. The axis points refer to it,
     * and it does not refer to them.
     */
    private static void buildEntityHeartRateGroupData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("HeartRateGroupData");
        entityBuilder.id(34, 1486746884331662482L);
        entityBuilder.lastPropertyId(2, 3277475486340857667L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 3645445176912900581L);
        _idProp.flags(1);


        // SleepGroupData and Spo2GroupData use this same to-one layout, each with its own index
        // (53 and 55, against 45 here).
        PropertyBuilder _oximeterDeviceDataIdProp = entityBuilder.property("oximeterDeviceDataId", "OximeterDeviceData", "oximeterDeviceData", 11);
        _oximeterDeviceDataIdProp.id(2, 3277475486340857667L);
        _oximeterDeviceDataIdProp.flags(1544);
        _oximeterDeviceDataIdProp.indexId(45, 4170226489189945964L);

        entityBuilder.entityDone();
    }

    /**
     * Summary values for one report, with a to-one to ReportData. ReportData also holds
     * inapComplianceDataId pointing back here, so the two ids are stored independently. The last
     * property id 10 is pressureSetting.
     */
    private static void buildEntityInapComplianceData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("InapComplianceData");
        entityBuilder.id(23, 1472230733874438500L);
        entityBuilder.lastPropertyId(10, 7390470142690296828L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 3555727992854388602L);
        _idProp.flags(1);


        // isShow is a Bool with no NOT_NULL flag.
        PropertyBuilder __doc_isShow = entityBuilder.property("isShow", 1);
        __doc_isShow.id(2, 4670220305008883018L);


        // pressureSettingMax and pressureSettingMin are Floats flagged NOT_NULL, while
        // pressureSetting below is a String.
        PropertyBuilder __doc_pressureSettingMax = entityBuilder.property("pressureSettingMax", 7);
        __doc_pressureSettingMax.id(3, 8298803393938969249L);
        __doc_pressureSettingMax.flags(2);

        PropertyBuilder __doc_pressureSettingMin = entityBuilder.property("pressureSettingMin", 7);
        __doc_pressureSettingMin.id(4, 3837741522183588018L);
        __doc_pressureSettingMin.flags(2);

        PropertyBuilder __doc_pressureSetting = entityBuilder.property("pressureSetting", 9);
        __doc_pressureSetting.id(10, 7390470142690296828L);


        // The stored name comes from the string argument "sealTime", not from the variable's name,
        // which is spelled differently.
        PropertyBuilder __doc_SealTime = entityBuilder.property("sealTime", 7);
        __doc_SealTime.id(5, 2881974035612700463L);
        __doc_SealTime.flags(2);

        PropertyBuilder __doc_sealPercent = entityBuilder.property("sealPercent", 7);
        __doc_sealPercent.id(6, 5149015974680601512L);
        __doc_sealPercent.flags(2);

        // usageTimeInFormat (String) and usageTimeInNumber (Float, NOT_NULL) are kept as two
        // independent columns.
        PropertyBuilder __doc_usageTimeInFormat = entityBuilder.property("usageTimeInFormat", 9);
        __doc_usageTimeInFormat.id(7, 6186443685136403436L);


        PropertyBuilder __doc_usageTimeInNumber = entityBuilder.property("usageTimeInNumber", 7);
        __doc_usageTimeInNumber.id(8, 5629064847751752087L);
        __doc_usageTimeInNumber.flags(2);

        PropertyBuilder _reportDataIdProp = entityBuilder.property("reportDataId", "ReportData", "reportData", 11);
        _reportDataIdProp.id(9, 9135480094158232219L);
        _reportDataIdProp.flags(1544);
        // Index 27 backs lookups by ReportData id.
        _reportDataIdProp.indexId(27, 4712336170249258623L);

        entityBuilder.entityDone();
    }

    /**
     * A per-entry row under one InapComplianceData, reached through its to-one. It has the same
     * property names and types as InapRealTimeDetailData, but with different id pairs, so the two
     * are separate boxes.
     */
    private static void buildEntityInapComplianceDetailData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("InapComplianceDetailData");
        entityBuilder.id(35, 4241030663598617413L);
        entityBuilder.lastPropertyId(8, 7645459175810516319L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 5147354948941829124L);
        _idProp.flags(1);


        // Every numeric column in this entity is a Float flagged NOT_NULL. timeLabel is the only
        // String.
        PropertyBuilder __doc_pressurePercent = entityBuilder.property("pressurePercent", 7);
        __doc_pressurePercent.id(2, 4359732789186162655L);
        __doc_pressurePercent.flags(2);

        PropertyBuilder __doc_timeLabel = entityBuilder.property("timeLabel", 9);
        __doc_timeLabel.id(3, 4086115597393836599L);


        PropertyBuilder __doc_treatTime = entityBuilder.property("treatTime", 7);
        __doc_treatTime.id(4, 2036339240289451881L);
        __doc_treatTime.flags(2);

        PropertyBuilder __doc_sealTime = entityBuilder.property("sealTime", 7);
        __doc_sealTime.id(5, 7953588926969606281L);
        __doc_sealTime.flags(2);

        PropertyBuilder __doc_odiValue = entityBuilder.property("odiValue", 7);
        __doc_odiValue.id(6, 5651462360257559588L);
        __doc_odiValue.flags(2);

        PropertyBuilder __doc_pumpingTime = entityBuilder.property("pumpingTime", 7);
        __doc_pumpingTime.id(7, 8098877144156951849L);
        __doc_pumpingTime.flags(2);

        PropertyBuilder _inapComplianceDataIdProp = entityBuilder.property("inapComplianceDataId", "InapComplianceData", "inapComplianceData", 11);
        _inapComplianceDataIdProp.id(8, 7645459175810516319L);
        _inapComplianceDataIdProp.flags(1544);
        // Index 46 backs lookups of detail rows by their parent InapComplianceData id.
        _inapComplianceDataIdProp.indexId(46, 2931911782453013382L);

        entityBuilder.entityDone();
    }

    /**
     * Summary values for a real-time report, with a to-one to ReportData. InapRealTimeDetailData
     * and PressureGroupData both hold to-ones to this entity, and ReportData holds its own to-one
     * to it as well.
     */
    private static void buildEntityInapRealTimeData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("InapRealTimeData");
        entityBuilder.id(25, 2995928918054568328L);
        entityBuilder.lastPropertyId(10, 1271457756813065031L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 2680887954679407060L);
        _idProp.flags(1);


        // isShow is a Bool, as in InapComplianceData.
        PropertyBuilder __doc_isShow = entityBuilder.property("isShow", 1);
        __doc_isShow.id(2, 2036823674121653160L);


        PropertyBuilder __doc_pressureAvg = entityBuilder.property("pressureAvg", 7);
        __doc_pressureAvg.id(3, 137056610271006132L);
        __doc_pressureAvg.flags(2);

        // pressureSetting is a String here, with id 4.
        PropertyBuilder __doc_pressureSetting = entityBuilder.property("pressureSetting", 9);
        __doc_pressureSetting.id(4, 8173106822115770254L);


        PropertyBuilder __doc_pumpingTime = entityBuilder.property("pumpingTime", 7);
        __doc_pumpingTime.id(5, 8477042946740850480L);
        __doc_pumpingTime.flags(2);

        PropertyBuilder __doc_sealPercent = entityBuilder.property("sealPercent", 7);
        __doc_sealPercent.id(6, 3840806779577882062L);
        __doc_sealPercent.flags(2);

        // odiAvg, spo2Min and spo2Avg repeat column names also found in ReportData and
        // OximeterDeviceData. Each entity stores its own copy.
        PropertyBuilder __doc_odiAvg = entityBuilder.property("odiAvg", 7);
        __doc_odiAvg.id(7, 6750771953610833046L);
        __doc_odiAvg.flags(2);

        PropertyBuilder __doc_spo2Min = entityBuilder.property("spo2Min", 7);
        __doc_spo2Min.id(8, 2490754133405117003L);
        __doc_spo2Min.flags(2);

        PropertyBuilder __doc_spo2Avg = entityBuilder.property("spo2Avg", 7);
        __doc_spo2Avg.id(9, 1881035093163997658L);
        __doc_spo2Avg.flags(2);

        PropertyBuilder _reportDataIdProp = entityBuilder.property("reportDataId", "ReportData", "reportData", 11);
        _reportDataIdProp.id(10, 1271457756813065031L);
        _reportDataIdProp.flags(1544);
        _reportDataIdProp.indexId(30, 5959283507553380992L);

        entityBuilder.entityDone();
    }

    /**
     * A per-entry row under one InapRealTimeData. Its columns mirror InapComplianceDetailData, and
     * index 47 serves the parent lookup.
     */
    private static void buildEntityInapRealTimeDetailData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("InapRealTimeDetailData");
        entityBuilder.id(36, 5920402756611727655L);
        entityBuilder.lastPropertyId(8, 9103327794615764483L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 3974894446664219980L);
        _idProp.flags(1);


        PropertyBuilder __doc_pressurePercent = entityBuilder.property("pressurePercent", 7);
        __doc_pressurePercent.id(2, 8967059982025326492L);
        __doc_pressurePercent.flags(2);

        PropertyBuilder __doc_timeLabel = entityBuilder.property("timeLabel", 9);
        __doc_timeLabel.id(3, 6666350321483357821L);


        PropertyBuilder __doc_treatTime = entityBuilder.property("treatTime", 7);
        __doc_treatTime.id(4, 7480698029014541068L);
        __doc_treatTime.flags(2);

        PropertyBuilder __doc_sealTime = entityBuilder.property("sealTime", 7);
        __doc_sealTime.id(5, 4865664415469851593L);
        __doc_sealTime.flags(2);

        PropertyBuilder __doc_odiValue = entityBuilder.property("odiValue", 7);
        __doc_odiValue.id(6, 4816573428268280776L);
        __doc_odiValue.flags(2);

        PropertyBuilder __doc_pumpingTime = entityBuilder.property("pumpingTime", 7);
        __doc_pumpingTime.id(7, 4668563388271330693L);
        __doc_pumpingTime.flags(2);

        PropertyBuilder _inapRealTimeDataIdProp = entityBuilder.property("inapRealTimeDataId", "InapRealTimeData", "inapRealTimeData", 11);
        _inapRealTimeDataIdProp.id(8, 9103327794615764483L);
        _inapRealTimeDataIdProp.flags(1544);
        _inapRealTimeDataIdProp.indexId(47, 2704019886362695443L);

        entityBuilder.entityDone();
    }

    /**
     * A sample series with a Long "at", a Float pressure and an Int sealing. Ids 5 and 6 are not
     * declared, and the last property id is 7.
     */
    private static void buildEntityInapSignal(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("InapSignal");
        entityBuilder.id(6, 445424922998526710L);
        entityBuilder.lastPropertyId(7, 1512858545178206928L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 4777035224887546702L);
        _idProp.flags(1);


        PropertyBuilder __doc_at = entityBuilder.property("at", 6);
        __doc_at.id(2, 613672013001366302L);


        PropertyBuilder __doc_pressure = entityBuilder.property("pressure", 7);
        __doc_pressure.id(3, 1476966495437701431L);


        PropertyBuilder __doc_sealing = entityBuilder.property("sealing", 5);
        __doc_sealing.id(4, 5860601977021902786L);


        // The property and field names recordId and record match the to-ones to Record elsewhere,
        // but the target here is DeviceRecord. Code reading it must treat the value as a
        // DeviceRecord id.
        PropertyBuilder _recordIdProp = entityBuilder.property("recordId", "DeviceRecord", "record", 11);
        _recordIdProp.id(7, 1512858545178206928L);
        _recordIdProp.flags(1544);
        _recordIdProp.indexId(61, 6346778654585533588L);

        entityBuilder.entityDone();
    }

    /**
     * A chart point that hangs directly on OximeterDeviceData with no group entity in between. Id
     * 4 is not declared, and the last property id 6 is odiDateTime.
     */
    private static void buildEntityOdiAxisDataValue(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("OdiAxisDataValue");
        entityBuilder.id(37, 6407379971647437384L);
        entityBuilder.lastPropertyId(6, 3637161777344188095L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 68779567968469716L);
        _idProp.flags(1);


        // position is an Int and odiValue is a Float, both flagged NOT_NULL. The variable name
        // __doc_odi_Value does not change the stored name "odiValue".
        PropertyBuilder __doc_position = entityBuilder.property("position", 5);
        __doc_position.id(2, 7608713095199773499L);
        __doc_position.flags(2);

        PropertyBuilder __doc_odi_Value = entityBuilder.property("odiValue", 7);
        __doc_odi_Value.id(3, 118042608582821456L);
        __doc_odi_Value.flags(2);

        // odiDateTime is stored as a String, not as a Long timestamp like the other axis entities.
        PropertyBuilder __doc_odi_datetime = entityBuilder.property("odiDateTime", 9);
        __doc_odi_datetime.id(6, 3637161777344188095L);


        PropertyBuilder _oximeterDeviceDataProp = entityBuilder.property("oximeterDeviceDataId", "OximeterDeviceData", "oximeterDeviceData", 11);
        _oximeterDeviceDataProp.id(5, 3136299263780277817L);
        _oximeterDeviceDataProp.flags(1544);
        _oximeterDeviceDataProp.indexId(49, 8206824524569099830L);

        entityBuilder.entityDone();
    }

    /**
     * The entity with the model's highest id, 50, which is why this pair equals lastEntityId. It
     * has 20 properties using every id from 1 to 20, with a to-one to OximeterDeviceData.
     */
    private static void buildEntityOmniRingEcgRecord(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("OmniRingEcgRecord");
        entityBuilder.id(50, 7823240544028892774L);
        entityBuilder.lastPropertyId(20, 1733175059893379410L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 4929762247976859303L);
        _idProp.flags(1);


        PropertyBuilder __doc_serial = entityBuilder.property("serial", 9);
        __doc_serial.id(2, 1818347952112524627L);


        // start_time_original and start_time are two separate Longs. Underscore names are stored
        // exactly as written.
        PropertyBuilder __doc_start_time_original = entityBuilder.property("start_time_original", 6);
        __doc_start_time_original.id(3, 5624314295674388889L);


        PropertyBuilder __doc_start_time = entityBuilder.property("start_time", 6);
        __doc_start_time.id(4, 7591365651571536133L);


        PropertyBuilder __doc_timezone = entityBuilder.property("timezone", 9);
        __doc_timezone.id(5, 8611355647881674041L);


        // cli_sbp and cli_dbp are Ints, while SBP and DBP below are type 8, PropertyType Double.
        // They are different columns despite the shared letters.
        PropertyBuilder __doc_cli_sbp = entityBuilder.property("cli_sbp", 5);
        __doc_cli_sbp.id(6, 6076661711092025606L);


        PropertyBuilder __doc_cli_dbp = entityBuilder.property("cli_dbp", 5);
        __doc_cli_dbp.id(7, 4332090821176997068L);


        // dataType, protocol, frameCount and dataBlockSize are stored as Ints with no NOT_NULL
        // flag.
        PropertyBuilder __doc_dataType = entityBuilder.property("dataType", 5);
        __doc_dataType.id(8, 6337332606328534267L);


        PropertyBuilder __doc_protocol = entityBuilder.property("protocol", 5);
        __doc_protocol.id(9, 6073192493868622966L);


        PropertyBuilder __doc_frameCount = entityBuilder.property("frameCount", 5);
        __doc_frameCount.id(10, 4174323334103968921L);


        PropertyBuilder __doc_dataBlockSize = entityBuilder.property("dataBlockSize", 5);
        __doc_dataBlockSize.id(11, 296508593068930103L);


        PropertyBuilder __doc_SBP = entityBuilder.property("SBP", 8);
        __doc_SBP.id(12, 8475701525314418465L);


        PropertyBuilder __doc_DBP = entityBuilder.property("DBP", 8);
        __doc_DBP.id(13, 3471782678547705839L);


        PropertyBuilder __doc_pr = entityBuilder.property("pr", 5);
        __doc_pr.id(14, 6410271468993604913L);


        PropertyBuilder __doc_status = entityBuilder.property("status", 5);
        __doc_status.id(15, 356290319779432876L);


        PropertyBuilder __doc_flag = entityBuilder.property("flag", 5);
        __doc_flag.id(16, 8544115022593527240L);


        // Type 28 is PropertyType FloatVector, so the whole float array is stored as one property
        // value.
        PropertyBuilder __doc_chEcg = entityBuilder.property("chEcg", 28);
        __doc_chEcg.id(17, 1445838126052707727L);


        // dataNum and heartRate are Ints. The variable names differ from the stored names given in
        // the strings.
        PropertyBuilder __doc_data_num = entityBuilder.property("dataNum", 5);
        __doc_data_num.id(18, 8533738008585895410L);


        PropertyBuilder __doc_heart_rate = entityBuilder.property("heartRate", 5);
        __doc_heart_rate.id(19, 1187404988213559187L);


        PropertyBuilder _oximeterDeviceDataIdProp = entityBuilder.property("oximeterDeviceDataId", "OximeterDeviceData", "oximeterDeviceData", 11);
        _oximeterDeviceDataIdProp.id(20, 1733175059893379410L);
        _oximeterDeviceDataIdProp.flags(1544);
        // Index 62 with this uid is the pair recorded by lastIndexId. A new index must come after
        // it.
        _oximeterDeviceDataIdProp.indexId(62, 7055270131646640342L);

        entityBuilder.entityDone();
    }

    /**
     * The parent that the heart-rate, sleep and Spo2 group entities, OdiAxisDataValue and
     * OmniRingEcgRecord all point to by id. It in turn holds a to-one to ReportData. Deleting one
     * of these objects does not touch its children in this model, because the links live on the
     * child side.
     */
    private static void buildEntityOximeterDeviceData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("OximeterDeviceData");
        entityBuilder.id(28, 7774488721194686050L);
        entityBuilder.lastPropertyId(8, 1045247551131943886L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 2413883709503047522L);
        _idProp.flags(1);


        PropertyBuilder __doc_model = entityBuilder.property("model", 9);
        __doc_model.id(2, 6661705166027865281L);


        PropertyBuilder __doc_serialNumber = entityBuilder.property("serialNumber", 9);
        __doc_serialNumber.id(3, 1743447649608488464L);


        // The four averages and minimums are Floats flagged NOT_NULL. The underscored variable
        // names register camel-case names such as "odiAvg".
        PropertyBuilder __doc_odi_avg = entityBuilder.property("odiAvg", 7);
        __doc_odi_avg.id(4, 4073606698359825175L);
        __doc_odi_avg.flags(2);

        PropertyBuilder __doc_heart_rate_avg = entityBuilder.property("heartRateAvg", 7);
        __doc_heart_rate_avg.id(5, 323431304406569358L);
        __doc_heart_rate_avg.flags(2);

        PropertyBuilder __doc_spo2_avg = entityBuilder.property("spo2Avg", 7);
        __doc_spo2_avg.id(6, 1314490077392509658L);
        __doc_spo2_avg.flags(2);

        PropertyBuilder __doc_spo2_min = entityBuilder.property("spo2Min", 7);
        __doc_spo2_min.id(7, 2644838406730703263L);
        __doc_spo2_min.flags(2);

        PropertyBuilder _reportDataProp = entityBuilder.property("reportDataId", "ReportData", "reportData", 11);
        _reportDataProp.id(8, 1045247551131943886L);
        _reportDataProp.flags(1544);
        _reportDataProp.indexId(35, 901149016159604781L);

        entityBuilder.entityDone();
    }

    /**
     * Its id pair (7 and this uid) is the target of DeviceRecord's "oximeters" relation. It also
     * carries its own to-one to DeviceRecord.
     */
    private static void buildEntityOximeterSignal(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("OximeterSignal");
        entityBuilder.id(7, 1576005982789189533L);
        entityBuilder.lastPropertyId(5, 3560233662349513056L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 1855480278050049472L);
        _idProp.flags(1);


        PropertyBuilder __doc_at = entityBuilder.property("at", 6);
        __doc_at.id(2, 7849000358780471871L);


        // spo2 and bpm are Floats with no NOT_NULL flag, unlike the flagged Floats in the axis
        // entities.
        PropertyBuilder __doc_spo2 = entityBuilder.property("spo2", 7);
        __doc_spo2.id(3, 8105513760651786723L);


        PropertyBuilder __doc_bpm = entityBuilder.property("bpm", 7);
        __doc_bpm.id(4, 4444513183760171717L);


        PropertyBuilder _recordIdProp = entityBuilder.property("recordId", "DeviceRecord", "record", 11);
        _recordIdProp.id(5, 3560233662349513056L);
        _recordIdProp.flags(1544);
        // Index 12 backs lookups of signals by DeviceRecord id.
        _recordIdProp.indexId(12, 5665239337877137459L);

        entityBuilder.entityDone();
    }

    /**
     * Two Strings keyed by the object id. YFTest uses the same property names but different id
     * pairs, so its rows are stored in a separate box.
     */
    private static void buildEntityPluginVersion(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("PluginVersion");
        entityBuilder.id(44, 8496755795541593235L);
        entityBuilder.lastPropertyId(3, 7077000683956545151L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 2368015126114418735L);
        _idProp.flags(1);


        PropertyBuilder __doc_pluginName = entityBuilder.property("pluginName", 9);
        __doc_pluginName.id(2, 8499321557524621748L);


        PropertyBuilder __doc_versionName = entityBuilder.property("versionName", 9);
        __doc_versionName.id(3, 7077000683956545151L);

        entityBuilder.entityDone();
    }

    /**
     * A key/value store of Strings where each key may appear only once.
     */
    private static void buildEntityPreference(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Preference");
        entityBuilder.id(8, 2501397278023975129L);
        entityBuilder.lastPropertyId(3, 1052811056617281500L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 8657058958861800804L);
        _idProp.flags(1);


        PropertyBuilder __doc_key = entityBuilder.property("key", 9);
        __doc_key.id(2, 2132723496195270923L);
        // 2080 is 2048 INDEX_HASH plus 32 UNIQUE. The index keeps a hash of each key rather than
        // the full string. Putting a second Preference with a key that already exists fails
        // instead of adding a duplicate.
        __doc_key.flags(2080);
        __doc_key.indexId(13, 8173879156786250660L);


        // value is an unindexed String, so a lookup by value scans rows instead of using an index.
        PropertyBuilder __doc_value = entityBuilder.property("value", 9);
        __doc_value.id(3, 1052811056617281500L);

        entityBuilder.entityDone();
    }

    /**
     * A pressure point under PressureGroupData. Ids 2 and 3 are not declared, and the last
     * property id 6 is pressureValue.
     */
    private static void buildEntityPressureAxisDataValue(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("PressureAxisDataValue");
        entityBuilder.id(38, 6843553467217770492L);
        entityBuilder.lastPropertyId(6, 1417070396553279268L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 3047457711292920188L);
        _idProp.flags(1);


        // timestamp (Long) and pressureValue (Float) are both flagged NOT_NULL.
        PropertyBuilder __doc_timestamp = entityBuilder.property("timestamp", 6);
        __doc_timestamp.id(5, 4272805800420013623L);
        __doc_timestamp.flags(2);

        PropertyBuilder __doc_pressureValue = entityBuilder.property("pressureValue", 7);
        __doc_pressureValue.id(6, 1417070396553279268L);
        __doc_pressureValue.flags(2);

        // The to-one keeps id 4 even though it is declared after ids 5 and 6, and it uses index
        // 50.
        PropertyBuilder _pressureGroupDataIdProp = entityBuilder.property("pressureGroupDataId", "PressureGroupData", "pressureGroupData", 11);
        _pressureGroupDataIdProp.id(4, 294167901899995929L);
        _pressureGroupDataIdProp.flags(1544);
        _pressureGroupDataIdProp.indexId(50, 8000916654863632406L);

        entityBuilder.entityDone();
    }

    /**
     * Unlike the other group entities, its to-one points to InapRealTimeData and not to
     * OximeterDeviceData.
     */
    private static void buildEntityPressureGroupData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("PressureGroupData");
        entityBuilder.id(39, 3293461733572779459L);
        entityBuilder.lastPropertyId(2, 2462184073784411940L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 7752508731312397740L);
        _idProp.flags(1);


        PropertyBuilder _inapRealTimeDataIdProp = entityBuilder.property("inapRealTimeDataId", "InapRealTimeData", "inapRealTimeData", 11);
        _inapRealTimeDataIdProp.id(2, 2462184073784411940L);
        _inapRealTimeDataIdProp.flags(1544);
        _inapRealTimeDataIdProp.indexId(51, 5447820469230657284L);

        entityBuilder.entityDone();
    }

    /**
     * Login provider settings: an Int OauthType and two Strings. User.providerId points to rows of
     * this entity.
     */
    private static void buildEntityProvider(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Provider");
        entityBuilder.id(9, 8872445058023117514L);
        entityBuilder.lastPropertyId(4, 5238581824240919925L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 226137255241547307L);
        _idProp.flags(1);


        PropertyBuilder __doc_OauthType = entityBuilder.property("OauthType", 5);
        __doc_OauthType.id(2, 7692769145043046402L);


        PropertyBuilder __doc_clientId = entityBuilder.property("clientId", 9);
        __doc_clientId.id(3, 1440271252194196816L);


        PropertyBuilder __doc_url = entityBuilder.property("url", 9);
        __doc_url.id(4, 5238581824240919925L);

        entityBuilder.entityDone();
    }

    /**
     * The central record, with scalar session fields and four standalone to-many relations. The
     * last property id 25 is odiIndexW, and id 22 is not declared. Compliance, DeviceRecord and
     * the three RecordHas entities each hold to-ones back to it.
     */
    private static void buildEntityRecord(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Record");
        entityBuilder.id(10, 5859164877948371378L);
        entityBuilder.lastPropertyId(25, 6267370434552281846L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 1914410258307543323L);
        _idProp.flags(1);


        // start and end are Longs with no NOT_NULL flag.
        PropertyBuilder __doc_start = entityBuilder.property("start", 6);
        __doc_start.id(2, 6571386741137179601L);


        PropertyBuilder __doc_end = entityBuilder.property("end", 6);
        __doc_end.id(3, 2961114068840248881L);


        PropertyBuilder __doc_memo = entityBuilder.property("memo", 9);
        __doc_memo.id(4, 4008313849367751344L);


        // status, done and recordType are Ints. webDone further down is also an Int rather than a
        // Bool.
        PropertyBuilder __doc_status = entityBuilder.property("status", 5);
        __doc_status.id(5, 901843029346559152L);


        PropertyBuilder __doc_done = entityBuilder.property("done", 5);
        __doc_done.id(6, 6803083034851402275L);


        PropertyBuilder __doc_recordType = entityBuilder.property("recordType", 5);
        __doc_recordType.id(7, 8314240380581013729L);


        // The upper-case NO suffix is part of the stored name, so queries must use "serialNO"
        // exactly.
        PropertyBuilder __doc_serialNO = entityBuilder.property("serialNO", 9);
        __doc_serialNO.id(8, 3956728928184948641L);


        PropertyBuilder __doc_period = entityBuilder.property("period", 9);
        __doc_period.id(9, 1990788304647651756L);


        PropertyBuilder __doc_deviceType = entityBuilder.property("deviceType", 9);
        __doc_deviceType.id(10, 5085618206716217606L);


        PropertyBuilder __doc_osVersion = entityBuilder.property("osVersion", 9);
        __doc_osVersion.id(11, 3736571210351403218L);


        PropertyBuilder __doc_appVersion = entityBuilder.property("appVersion", 9);
        __doc_appVersion.id(12, 889146183107260675L);


        PropertyBuilder __doc_firmwareVersion = entityBuilder.property("firmwareVersion", 9);
        __doc_firmwareVersion.id(17, 6532240778658635831L);


        PropertyBuilder __doc_modelName = entityBuilder.property("modelName", 9);
        __doc_modelName.id(18, 4361738674078071668L);


        // The oximeter_ Strings are kept apart from serialNO, firmwareVersion and modelName. They
        // are not derived from those columns in this model.
        PropertyBuilder __doc_oximeter_serialNO = entityBuilder.property("oximeter_serialNO", 9);
        __doc_oximeter_serialNO.id(19, 7743594270354984556L);


        PropertyBuilder __doc_oximeter_firmwareVersion = entityBuilder.property("oximeter_firmwareVersion", 9);
        __doc_oximeter_firmwareVersion.id(20, 7758520788351567845L);


        PropertyBuilder __doc_oximeter_modelName = entityBuilder.property("oximeter_modelName", 9);
        __doc_oximeter_modelName.id(21, 5851163924603382371L);


        // latitude and longitude are Doubles, type 8.
        PropertyBuilder __doc_latitude = entityBuilder.property("latitude", 8);
        __doc_latitude.id(13, 1167490942931993973L);


        PropertyBuilder __doc_longitude = entityBuilder.property("longitude", 8);
        __doc_longitude.id(14, 3411482186809359742L);


        // pressureSetting is an Int in this entity.
        PropertyBuilder __doc_pressureSetting = entityBuilder.property("pressureSetting", 5);
        __doc_pressureSetting.id(15, 1635760321113722558L);


        PropertyBuilder __doc_webDone = entityBuilder.property("webDone", 5);
        __doc_webDone.id(16, 2853744371082515467L);


        PropertyBuilder __doc_webSerial = entityBuilder.property("webSerial", 9);
        __doc_webSerial.id(23, 3053543106079805686L);


        // odiIndexW is a Float (id 25), declared before uploadTimes (id 24). It is the entity's
        // highest property id.
        PropertyBuilder __doc_odiIndexW = entityBuilder.property("odiIndexW", 7);
        __doc_odiIndexW.id(25, 6267370434552281846L);


        // uploadTimes is an Int with no NOT_NULL flag, whereas TrainingReport's uploadTimes
        // carries it.
        PropertyBuilder __doc_uploadTimes = entityBuilder.property("uploadTimes", 5);
        __doc_uploadTimes.id(24, 5491375393200097299L);


        // Relation 5 targets entity 14, RecordHasFactor. Those rows also store a recordId to-one,
        // so a Record reaches them by two separately stored paths that code must keep in step.
        entityBuilder.relation("factors", 5, 2272761344305825328L, 14, 4716905549994677710L);

        // Relation 9 targets entity 49, RecordHasRestRating.
        entityBuilder.relation("restRatings", 9, 3463387522062023684L, 49, 2367841311597149253L);

        // Relation 10 targets entity 45, RecordHasRemedy. This pair is the one recorded by
        // lastRelationId.
        entityBuilder.relation("remedies", 10, 214631129171317988L, 45, 529070398763713510L);

        // Relation 6 targets entity 15, Compliance. Compliance rows also hold their own recordId.
        entityBuilder.relation("compliances", 6, 4860161006679246523L, 15, 6200667139181715221L);

        entityBuilder.entityDone();
    }

    /**
     * A link row holding a String value plus to-ones to Record and Factor. RecordHasRemedy and
     * RecordHasRestRating follow the same shape with their own id pairs.
     */
    private static void buildEntityRecordHasFactor(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("RecordHasFactor");
        entityBuilder.id(14, 4716905549994677710L);
        entityBuilder.lastPropertyId(4, 299485652028460121L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 6556730678332855024L);
        _idProp.flags(1);


        PropertyBuilder __doc_value = entityBuilder.property("value", 9);
        __doc_value.id(2, 2951035773282702412L);


        // Both target ids are indexed: Record by index 14 and Factor by index 15.
        PropertyBuilder _recordIdProp = entityBuilder.property("recordId", "Record", "record", 11);
        _recordIdProp.id(3, 8627504864165782255L);
        _recordIdProp.flags(1544);
        _recordIdProp.indexId(14, 3918880375391502976L);

        PropertyBuilder _factorIdProp = entityBuilder.property("factorId", "Factor", "factor", 11);
        _factorIdProp.id(4, 299485652028460121L);
        _factorIdProp.flags(1544);
        _factorIdProp.indexId(15, 4192696956911987080L);

        entityBuilder.entityDone();
    }

    /**
     * Same layout as RecordHasFactor, linking Record to Remedy. Its indexes are 56 and 57.
     */
    private static void buildEntityRecordHasRemedy(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("RecordHasRemedy");
        entityBuilder.id(45, 529070398763713510L);
        entityBuilder.lastPropertyId(4, 5061553948021545988L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 1083205771543968095L);
        _idProp.flags(1);


        PropertyBuilder __doc_value = entityBuilder.property("value", 9);
        __doc_value.id(2, 4264734843654440763L);


        PropertyBuilder _recordIdProp = entityBuilder.property("recordId", "Record", "record", 11);
        _recordIdProp.id(3, 5306205402663087772L);
        _recordIdProp.flags(1544);
        _recordIdProp.indexId(56, 8264194592116929594L);

        PropertyBuilder _remedyIdProp = entityBuilder.property("remedyId", "Remedy", "remedy", 11);
        _remedyIdProp.id(4, 5061553948021545988L);
        _remedyIdProp.flags(1544);
        _remedyIdProp.indexId(57, 7142614063695219173L);

        entityBuilder.entityDone();
    }

    /**
     * Same layout again, linking Record to RestRating, with indexes 58 and 59.
     */
    private static void buildEntityRecordHasRestRating(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("RecordHasRestRating");
        entityBuilder.id(49, 2367841311597149253L);
        entityBuilder.lastPropertyId(4, 2583645999722696496L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 123643838110903827L);
        _idProp.flags(1);


        PropertyBuilder __doc_value = entityBuilder.property("value", 9);
        __doc_value.id(2, 5318580741864059625L);


        PropertyBuilder _recordIdProp = entityBuilder.property("recordId", "Record", "record", 11);
        _recordIdProp.id(3, 4746967073428960066L);
        _recordIdProp.flags(1544);
        _recordIdProp.indexId(58, 1118887372216041727L);

        PropertyBuilder _restRatingIdProp = entityBuilder.property("restRatingId", "RestRating", "restRating", 11);
        _restRatingIdProp.id(4, 2583645999722696496L);
        _restRatingIdProp.flags(1544);
        _restRatingIdProp.indexId(59, 3101146893748452552L);

        entityBuilder.entityDone();
    }

    /**
     * Shares its layout with Factor and RestRating: a numeric remedyID, two image Ints and a name
     * String.
     */
    private static void buildEntityRemedy(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Remedy");
        entityBuilder.id(48, 1615120959588887788L);
        entityBuilder.lastPropertyId(5, 7528590636188918858L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 7440011799098552866L);
        _idProp.flags(1);


        PropertyBuilder __doc_remedyID = entityBuilder.property("remedyID", 5);
        __doc_remedyID.id(2, 7943382409167129379L);


        PropertyBuilder __doc_imageLarge = entityBuilder.property("imageLarge", 5);
        __doc_imageLarge.id(3, 2007183742082242232L);


        PropertyBuilder __doc_imageSmall = entityBuilder.property("imageSmall", 5);
        __doc_imageSmall.id(4, 1486310181725570761L);


        PropertyBuilder __doc_remedyName = entityBuilder.property("remedyName", 9);
        __doc_remedyName.id(5, 7528590636188918858L);

        entityBuilder.entityDone();
    }

    /**
     * One report's header and summary values, with to-ones to InapComplianceData and
     * InapRealTimeData. Both of those also hold reportData ids pointing back here. Ids 3 and 16
     * are not declared, and the last property id 20 is remedies.
     */
    private static void buildEntityReportData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ReportData");
        entityBuilder.id(30, 18099008369194468L);
        entityBuilder.lastPropertyId(20, 3763101974177720958L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 7705197445321803512L);
        _idProp.flags(1);


        // cloudID is a Long kept apart from the local object id, with no index.
        PropertyBuilder __doc_cloudID = entityBuilder.property("cloudID", 6);
        __doc_cloudID.id(17, 3254623194418652492L);


        // dateFull, dateForShow and dateType are Strings, and timestamp is a separate Long.
        PropertyBuilder __doc_account = entityBuilder.property("account", 9);
        __doc_account.id(2, 8855202559183740501L);


        PropertyBuilder __doc_dateFull = entityBuilder.property("dateFull", 9);
        __doc_dateFull.id(12, 3281012208009316069L);


        PropertyBuilder __doc_dateForShow = entityBuilder.property("dateForShow", 9);
        __doc_dateForShow.id(4, 5473769052098474766L);


        PropertyBuilder __doc_dateType = entityBuilder.property("dateType", 9);
        __doc_dateType.id(5, 1977232382635479641L);


        PropertyBuilder __doc_timestamp = entityBuilder.property("timestamp", 6);
        __doc_timestamp.id(6, 7422110204200040692L);


        PropertyBuilder __doc_sleepNote = entityBuilder.property("sleepNote", 9);
        __doc_sleepNote.id(7, 7702915625614478081L);


        // restRating and remedies are plain Strings here. At the model level they have no link to
        // the RestRating or Remedy entities.
        PropertyBuilder __doc_restRating = entityBuilder.property("restRating", 9);
        __doc_restRating.id(19, 5218617501807159023L);


        PropertyBuilder __doc_remedies = entityBuilder.property("remedies", 9);
        __doc_remedies.id(20, 3763101974177720958L);


        PropertyBuilder __doc_memo = entityBuilder.property("memo", 9);
        __doc_memo.id(8, 4832267000651894007L);


        PropertyBuilder __doc_inapSerialNumber = entityBuilder.property("inapSerialNumber", 9);
        __doc_inapSerialNumber.id(9, 4233920939471431603L);


        // odiAvg, spo2Min and spo2Avg are Floats flagged NOT_NULL.
        PropertyBuilder __doc_odiAvg = entityBuilder.property("odiAvg", 7);
        __doc_odiAvg.id(13, 3217343493738150007L);
        __doc_odiAvg.flags(2);

        PropertyBuilder __doc_spo2Min = entityBuilder.property("spo2Min", 7);
        __doc_spo2Min.id(14, 3615979347372362576L);
        __doc_spo2Min.flags(2);

        PropertyBuilder __doc_spo2Avg = entityBuilder.property("spo2Avg", 7);
        __doc_spo2Avg.id(15, 613935995044583600L);
        __doc_spo2Avg.flags(2);

        // isContainsInap is a Bool stored independently of whether the two Inap to-ones below are
        // set.
        PropertyBuilder __doc_isContainsInap = entityBuilder.property("isContainsInap", 1);
        __doc_isContainsInap.id(18, 2217737031335318596L);


        // Two to-ones, indexed by 38 and 39. Either one can be 0, meaning no target is set, in
        // which case it is skipped by its index.
        PropertyBuilder _inapComplianceDataIdProp = entityBuilder.property("inapComplianceDataId", "InapComplianceData", "inapComplianceData", 11);
        _inapComplianceDataIdProp.id(10, 2744680748090850661L);
        _inapComplianceDataIdProp.flags(1544);
        _inapComplianceDataIdProp.indexId(38, 347598134506604596L);

        PropertyBuilder _inapRealTimeDataIdProp = entityBuilder.property("inapRealTimeDataId", "InapRealTimeData", "inapRealTimeData", 11);
        _inapRealTimeDataIdProp.id(11, 6328863096029602175L);
        _inapRealTimeDataIdProp.flags(1544);
        _inapRealTimeDataIdProp.indexId(39, 7995865391375498743L);

        entityBuilder.entityDone();
    }

    /**
     * The stored names are restRatingID and restRatingName, taken from the strings rather than the
     * variable names.
     */
    private static void buildEntityRestRating(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("RestRating");
        entityBuilder.id(46, 1309571298069283727L);
        entityBuilder.lastPropertyId(5, 358088962043173103L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 7895599966031277737L);
        _idProp.flags(1);


        PropertyBuilder __doc_restingRatingID = entityBuilder.property("restRatingID", 5);
        __doc_restingRatingID.id(2, 1746085829501676690L);


        PropertyBuilder __doc_imageLarge = entityBuilder.property("imageLarge", 5);
        __doc_imageLarge.id(3, 2917141552505629117L);


        PropertyBuilder __doc_imageSmall = entityBuilder.property("imageSmall", 5);
        __doc_imageSmall.id(4, 235222785554779581L);


        PropertyBuilder __doc_restingRatingName = entityBuilder.property("restRatingName", 9);
        __doc_restingRatingName.id(5, 358088962043173103L);

        entityBuilder.entityDone();
    }

    /**
     * A sleep chart point under SleepGroupData. The variable __doc_sleepLevelValue registers the
     * name "sleepLevel", a Float flagged NOT_NULL.
     */
    private static void buildEntitySleepAxisDataValue(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("SleepAxisDataValue");
        entityBuilder.id(40, 1002806405975894365L);
        entityBuilder.lastPropertyId(4, 901429206507872473L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 3385061296832421445L);
        _idProp.flags(1);


        PropertyBuilder __doc_timestamp = entityBuilder.property("timestamp", 6);
        __doc_timestamp.id(2, 1629575297767640243L);
        __doc_timestamp.flags(2);

        PropertyBuilder __doc_sleepLevelValue = entityBuilder.property("sleepLevel", 7);
        __doc_sleepLevelValue.id(3, 1177134775965145932L);
        __doc_sleepLevelValue.flags(2);

        PropertyBuilder _sleepGroupDataIdProp = entityBuilder.property("sleepGroupDataId", "SleepGroupData", "sleepGroupData", 11);
        _sleepGroupDataIdProp.id(4, 901429206507872473L);
        _sleepGroupDataIdProp.flags(1544);
        _sleepGroupDataIdProp.indexId(52, 5796449176937319859L);

        entityBuilder.entityDone();
    }

    /**
     * Id plus a to-one to OximeterDeviceData, the parent of SleepAxisDataValue rows.
     */
    private static void buildEntitySleepGroupData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("SleepGroupData");
        entityBuilder.id(41, 3371733874204843888L);
        entityBuilder.lastPropertyId(2, 4946885700182790550L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 6778412060965406892L);
        _idProp.flags(1);


        PropertyBuilder _oximeterDeviceDataIdProp = entityBuilder.property("oximeterDeviceDataId", "OximeterDeviceData", "oximeterDeviceData", 11);
        _oximeterDeviceDataIdProp.id(2, 4946885700182790550L);
        _oximeterDeviceDataIdProp.flags(1544);
        _oximeterDeviceDataIdProp.indexId(53, 2862608857733070411L);

        entityBuilder.entityDone();
    }

    /**
     * An Int stage with a to-one to DeviceRecord. Its id pair is the target of DeviceRecord's
     * "sleepStageSignals" relation.
     */
    private static void buildEntitySleepStageSignal(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("SleepStageSignal");
        entityBuilder.id(20, 507564796082737026L);
        entityBuilder.lastPropertyId(3, 7513738584209651995L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 476804393187690580L);
        _idProp.flags(1);


        PropertyBuilder __doc_stage = entityBuilder.property("stage", 5);
        __doc_stage.id(2, 8781043277853253726L);


        PropertyBuilder _recordIdProp = entityBuilder.property("recordId", "DeviceRecord", "record", 11);
        _recordIdProp.id(3, 7513738584209651995L);
        _recordIdProp.flags(1544);
        _recordIdProp.indexId(23, 1065188033259020006L);

        entityBuilder.entityDone();
    }

    /**
     * An Spo2 chart point under Spo2GroupData, with timestamp (Long) and spo2Value (Float) both
     * flagged NOT_NULL.
     */
    private static void buildEntitySpo2AxisDataValue(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Spo2AxisDataValue");
        entityBuilder.id(42, 140406649901746397L);
        entityBuilder.lastPropertyId(4, 3013398362975047405L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 5526540048333667052L);
        _idProp.flags(1);


        PropertyBuilder __doc_timestamp = entityBuilder.property("timestamp", 6);
        __doc_timestamp.id(2, 2436991976649961144L);
        __doc_timestamp.flags(2);

        PropertyBuilder __doc_spo2Value = entityBuilder.property("spo2Value", 7);
        __doc_spo2Value.id(3, 7362521838285495814L);
        __doc_spo2Value.flags(2);

        PropertyBuilder _spo2GroupDataIdProp = entityBuilder.property("spo2GroupDataId", "Spo2GroupData", "spo2GroupData", 11);
        _spo2GroupDataIdProp.id(4, 3013398362975047405L);
        _spo2GroupDataIdProp.flags(1544);
        _spo2GroupDataIdProp.indexId(54, 6628539304550781307L);

        entityBuilder.entityDone();
    }

    /**
     * An event with a Long startTime and an Int duration. It is the target of DeviceRecord's
     * "spo2EventValues" relation and also holds its own deviceRecord to-one.
     */
    private static void buildEntitySpo2EventValue(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Spo2EventValue");
        entityBuilder.id(21, 38875334545258198L);
        entityBuilder.lastPropertyId(4, 530951588678382870L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 6624800814660851726L);
        _idProp.flags(1);


        PropertyBuilder __doc_startTime = entityBuilder.property("startTime", 6);
        __doc_startTime.id(2, 5300997379216578777L);


        PropertyBuilder __doc_duration = entityBuilder.property("duration", 5);
        __doc_duration.id(3, 488324959594626483L);


        PropertyBuilder _deviceRecordIdProp = entityBuilder.property("deviceRecordId", "DeviceRecord", "deviceRecord", 11);
        _deviceRecordIdProp.id(4, 530951588678382870L);
        _deviceRecordIdProp.flags(1544);
        _deviceRecordIdProp.indexId(24, 3039846427347523704L);

        entityBuilder.entityDone();
    }

    /**
     * Id plus a to-one to OximeterDeviceData, the parent of Spo2AxisDataValue rows.
     */
    private static void buildEntitySpo2GroupData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Spo2GroupData");
        entityBuilder.id(43, 439952542550612570L);
        entityBuilder.lastPropertyId(2, 2041933486393425997L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 28803241970486730L);
        _idProp.flags(1);


        PropertyBuilder _oximeterDeviceDataIdProp = entityBuilder.property("oximeterDeviceDataId", "OximeterDeviceData", "oximeterDeviceData", 11);
        _oximeterDeviceDataIdProp.id(2, 2041933486393425997L);
        _oximeterDeviceDataIdProp.flags(1544);
        _oximeterDeviceDataIdProp.indexId(55, 5290982817647979240L);

        entityBuilder.entityDone();
    }

    /**
     * A pressure series under TrainingReport, with timeLong (Long) and pressure (Float) both
     * flagged NOT_NULL. TrainingReport declares no relation back, so its signals are found by
     * querying this to-one's index 22.
     */
    private static void buildEntityTongueSignal(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("TongueSignal");
        entityBuilder.id(18, 1206111491613491706L);
        entityBuilder.lastPropertyId(4, 1568273486371097947L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 6482617891301149978L);
        _idProp.flags(1);


        PropertyBuilder __doc_timeLong = entityBuilder.property("timeLong", 6);
        __doc_timeLong.id(2, 3220158228836752672L);
        __doc_timeLong.flags(2);

        PropertyBuilder __doc_pressure = entityBuilder.property("pressure", 7);
        __doc_pressure.id(3, 7781878634151229785L);
        __doc_pressure.flags(2);

        PropertyBuilder _trainingReportToOneIdProp = entityBuilder.property("trainingReportToOneId", "TrainingReport", "trainingReportToOne", 11);
        _trainingReportToOneIdProp.id(4, 1568273486371097947L);
        _trainingReportToOneIdProp.flags(1544);
        _trainingReportToOneIdProp.indexId(22, 59330970745178135L);

        entityBuilder.entityDone();
    }

    /**
     * Results and the settings used for one training session, with no relations. Ids 7, 8 and 17
     * are not declared, and the last property id 26 is uploadTimes.
     */
    private static void buildEntityTrainingReport(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("TrainingReport");
        entityBuilder.id(16, 6063725020186881506L);
        entityBuilder.lastPropertyId(26, 4515415023656349136L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 2237973923466054240L);
        _idProp.flags(1);


        PropertyBuilder __doc_medicalRecord = entityBuilder.property("medicalRecord", 9);
        __doc_medicalRecord.id(2, 5351943165030609702L);


        // The stored name begins with a capital L, so queries must use "LoopStartTime" exactly.
        PropertyBuilder __doc_LoopStartTime = entityBuilder.property("LoopStartTime", 6);
        __doc_LoopStartTime.id(20, 6735024970347094930L);
        __doc_LoopStartTime.flags(2);

        // Most numeric columns here are flagged NOT_NULL. The Bools isSuccess, isAlreadyUpload and
        // settingIsCompareWithDefaultMode are not.
        PropertyBuilder __doc_trainingMode = entityBuilder.property("trainingMode", 5);
        __doc_trainingMode.id(9, 7915508217113140859L);
        __doc_trainingMode.flags(2);

        PropertyBuilder __doc_startTime = entityBuilder.property("startTime", 6);
        __doc_startTime.id(3, 9053955265287091942L);
        __doc_startTime.flags(2);

        PropertyBuilder __doc_pressureThreshold = entityBuilder.property("pressureThreshold", 5);
        __doc_pressureThreshold.id(4, 2036226194087692403L);
        __doc_pressureThreshold.flags(2);

        PropertyBuilder __doc_duration = entityBuilder.property("duration", 6);
        __doc_duration.id(5, 2384918443097127339L);
        __doc_duration.flags(2);

        PropertyBuilder __doc_maxPressure = entityBuilder.property("maxPressure", 5);
        __doc_maxPressure.id(6, 3767195836691084670L);
        __doc_maxPressure.flags(2);

        PropertyBuilder __doc_isSuccess = entityBuilder.property("isSuccess", 1);
        __doc_isSuccess.id(10, 3142689730582576366L);


        PropertyBuilder __doc_isAlreadyUpload = entityBuilder.property("isAlreadyUpload", 1);
        __doc_isAlreadyUpload.id(11, 2463665286924099254L);


        // The setting-prefixed columns mirror values stored in UserSetting, so a report keeps its
        // own copy of the settings rather than a link. The percent fields are Doubles, type 8.
        PropertyBuilder __doc_settingPressurePercent = entityBuilder.property("settingPressurePercent", 8);
        __doc_settingPressurePercent.id(12, 8778545942090980316L);
        __doc_settingPressurePercent.flags(2);

        PropertyBuilder __doc_settingTimeForQuit = entityBuilder.property("settingTimeForQuit", 6);
        __doc_settingTimeForQuit.id(13, 3799137921297857341L);
        __doc_settingTimeForQuit.flags(2);

        PropertyBuilder __doc_settingStrengthPressureThreshold = entityBuilder.property("settingStrengthPressureThreshold", 5);
        __doc_settingStrengthPressureThreshold.id(14, 1109765385917124122L);
        __doc_settingStrengthPressureThreshold.flags(2);

        PropertyBuilder __doc_settingTotalDetectCount = entityBuilder.property("settingTotalDetectCount", 5);
        __doc_settingTotalDetectCount.id(15, 8689313834423377973L);
        __doc_settingTotalDetectCount.flags(2);

        PropertyBuilder __doc_settingEndurancePressureThresholdPercent = entityBuilder.property("settingEndurancePressureThresholdPercent", 8);
        __doc_settingEndurancePressureThresholdPercent.id(16, 4453539621027062562L);
        __doc_settingEndurancePressureThresholdPercent.flags(2);

        PropertyBuilder __doc_settingIsCompareWithDefaultMode = entityBuilder.property("settingIsCompareWithDefaultMode", 1);
        __doc_settingIsCompareWithDefaultMode.id(21, 3612390113920790537L);


        PropertyBuilder __doc_settingTimeForCriteria = entityBuilder.property("settingTimeForCriteria", 6);
        __doc_settingTimeForCriteria.id(18, 2766667655008834372L);
        __doc_settingTimeForCriteria.flags(2);

        PropertyBuilder __doc_settingTimeForBelowEnduranceThreshold = entityBuilder.property("settingTimeForBelowEnduranceThreshold", 6);
        __doc_settingTimeForBelowEnduranceThreshold.id(19, 6234944670705912873L);
        __doc_settingTimeForBelowEnduranceThreshold.flags(2);

        PropertyBuilder __doc_endurancePressureByStrength = entityBuilder.property("endurancePressureByStrength", 5);
        __doc_endurancePressureByStrength.id(22, 8906233569659302477L);
        __doc_endurancePressureByStrength.flags(2);

        // The variable name has a doubled e, but the stored name is "firstMaxPressure". The three
        // max-pressure Doubles take ids 23 to 25.
        PropertyBuilder __doc_firstMaxPressuree = entityBuilder.property("firstMaxPressure", 8);
        __doc_firstMaxPressuree.id(23, 1809024287664019023L);
        __doc_firstMaxPressuree.flags(2);

        PropertyBuilder __doc_secondMaxPressure = entityBuilder.property("secondMaxPressure", 8);
        __doc_secondMaxPressure.id(24, 5874153402545054974L);
        __doc_secondMaxPressure.flags(2);

        PropertyBuilder __doc_thirdMaxPressure = entityBuilder.property("thirdMaxPressure", 8);
        __doc_thirdMaxPressure.id(25, 4527917516258768609L);
        __doc_thirdMaxPressure.flags(2);

        PropertyBuilder __doc_uploadTimes = entityBuilder.property("uploadTimes", 5);
        __doc_uploadTimes.id(26, 4515415023656349136L);
        __doc_uploadTimes.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Account data, device option Ints and a to-one to Provider. Ids 2, 3, 4 and 9 are not
     * declared, and the last property id 33 is reset.
     */
    private static void buildEntityUser(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("User");
        entityBuilder.id(1, 7427023915032045858L);
        entityBuilder.lastPropertyId(33, 6768033362971602004L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 4062441281896819538L);
        _idProp.flags(1);


        // username, account, password, token and refreshToken are unindexed Strings.
        PropertyBuilder __doc_username = entityBuilder.property("username", 9);
        __doc_username.id(11, 2443158548552956559L);


        PropertyBuilder __doc_account = entityBuilder.property("account", 9);
        __doc_account.id(5, 878869711878174556L);


        PropertyBuilder __doc_password = entityBuilder.property("password", 9);
        __doc_password.id(6, 105829469262457985L);


        PropertyBuilder __doc_token = entityBuilder.property("token", 9);
        __doc_token.id(7, 4968337634073413935L);


        PropertyBuilder __doc_refreshToken = entityBuilder.property("refreshToken", 9);
        __doc_refreshToken.id(22, 8535712707765796422L);


        // The variable __doc_oauth registers the name "oauthType", an Int.
        PropertyBuilder __doc_oauth = entityBuilder.property("oauthType", 5);
        __doc_oauth.id(8, 2822166053212376140L);


        PropertyBuilder __doc_photo = entityBuilder.property("photo", 9);
        __doc_photo.id(12, 5764910015248303368L);


        // birthday and gender are Strings, while weight and height are Floats with no NOT_NULL
        // flag.
        PropertyBuilder __doc_birthday = entityBuilder.property("birthday", 9);
        __doc_birthday.id(13, 7527507003742973358L);


        PropertyBuilder __doc_gender = entityBuilder.property("gender", 9);
        __doc_gender.id(14, 878061711218683516L);


        PropertyBuilder __doc_weight = entityBuilder.property("weight", 7);
        __doc_weight.id(15, 8333266319371003973L);


        PropertyBuilder __doc_height = entityBuilder.property("height", 7);
        __doc_height.id(16, 5136793815365203712L);


        // ahi and the option Ints below carry no NOT_NULL flag, so the model does not require a
        // value for any of them.
        PropertyBuilder __doc_ahi = entityBuilder.property("ahi", 5);
        __doc_ahi.id(32, 6409724190480831223L);


        PropertyBuilder ____doc_intensityMode = entityBuilder.property("intensityMode", 5);
        ____doc_intensityMode.id(27, 596451107237307026L);


        PropertyBuilder ____doc_therapy = entityBuilder.property("therapy", 5);
        ____doc_therapy.id(17, 4633487513065980528L);


        PropertyBuilder ____doc_relief = entityBuilder.property("relief", 5);
        ____doc_relief.id(18, 1570417018090364533L);


        PropertyBuilder ____doc_erase = entityBuilder.property("erase", 5);
        ____doc_erase.id(19, 910819051477591690L);


        PropertyBuilder ____doc_timesync = entityBuilder.property("timesync", 5);
        ____doc_timesync.id(26, 7211155960538438332L);


        PropertyBuilder ____doc_reset = entityBuilder.property("reset", 5);
        ____doc_reset.id(33, 6768033362971602004L);


        PropertyBuilder ____doc_min = entityBuilder.property("min", 5);
        ____doc_min.id(20, 4973428092684998619L);


        PropertyBuilder ____doc_max = entityBuilder.property("max", 5);
        ____doc_max.id(21, 8699563146327983261L);


        PropertyBuilder ____doc_current = entityBuilder.property("current", 5);
        ____doc_current.id(23, 4758932011508297354L);


        PropertyBuilder ____doc_compliance_without_clear_data = entityBuilder.property("compliance_without_clear_data", 5);
        ____doc_compliance_without_clear_data.id(24, 7278769328224861765L);


        PropertyBuilder ____doc_tongue = entityBuilder.property("tongue", 5);
        ____doc_tongue.id(25, 5312699123141888915L);


        // idNumber and phoneNumber are Strings, and allowShare is a Bool.
        PropertyBuilder ____doc_idNumber = entityBuilder.property("idNumber", 9);
        ____doc_idNumber.id(28, 7843832017933151356L);


        PropertyBuilder ____doc_allowShare = entityBuilder.property("allowShare", 1);
        ____doc_allowShare.id(29, 1828015179586991259L);


        PropertyBuilder ____doc_ecg_flag = entityBuilder.property("ecg_flag", 5);
        ____doc_ecg_flag.id(30, 4289681883208389083L);


        PropertyBuilder ____doc_phoneNumber = entityBuilder.property("phoneNumber", 9);
        ____doc_phoneNumber.id(31, 1146205821857356236L);


        // The to-one to Provider has property id 10 and index 16. An id of 0 means no provider is
        // set.
        PropertyBuilder _providerIdProp = entityBuilder.property("providerId", "Provider", "provider", 11);
        _providerIdProp.id(10, 1057689878281173848L);
        _providerIdProp.flags(1544);
        _providerIdProp.indexId(16, 9211466814088459900L);

        entityBuilder.entityDone();
    }

    /**
     * Key/value Strings tied to a User through a to-one. Unlike Preference, the key here has no
     * index or unique flag, so one user may hold several rows with the same key. Id 4 is not
     * declared.
     */
    private static void buildEntityUserProfile(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("UserProfile");
        entityBuilder.id(11, 8562744449132093918L);
        entityBuilder.lastPropertyId(5, 1288619791444889785L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 8517033190498819744L);
        _idProp.flags(1);


        PropertyBuilder __doc_key = entityBuilder.property("key", 9);
        __doc_key.id(2, 2501874304688564463L);


        PropertyBuilder __doc_value = entityBuilder.property("value", 9);
        __doc_value.id(3, 4972862918984504686L);


        PropertyBuilder _userIdProp = entityBuilder.property("userId", "User", "user", 11);
        _userIdProp.id(5, 1288619791444889785L);
        _userIdProp.flags(1544);
        _userIdProp.indexId(17, 3112859911369480967L);

        entityBuilder.entityDone();
    }

    /**
     * Training settings with property ids 1 to 11 all in use and no relations. TrainingReport
     * stores copies of these values under setting-prefixed names.
     */
    private static void buildEntityUserSetting(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("UserSetting");
        entityBuilder.id(17, 6146103986519744399L);
        entityBuilder.lastPropertyId(11, 4124773555168032678L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 5757356037297271824L);
        _idProp.flags(1);


        PropertyBuilder __doc_medicalRecord = entityBuilder.property("medicalRecord", 9);
        __doc_medicalRecord.id(2, 8031816029849858884L);


        // pressurePercent and endurancePressureThresholdPercent are Doubles, and the time values
        // are Longs, all flagged NOT_NULL.
        PropertyBuilder __doc_pressurePercent = entityBuilder.property("pressurePercent", 8);
        __doc_pressurePercent.id(3, 3400663514455012704L);
        __doc_pressurePercent.flags(2);

        PropertyBuilder __doc_timeForQuit = entityBuilder.property("timeForQuit", 6);
        __doc_timeForQuit.id(4, 2417107246831517096L);
        __doc_timeForQuit.flags(2);

        PropertyBuilder __doc_strengthPressureThreshold = entityBuilder.property("strengthPressureThreshold", 5);
        __doc_strengthPressureThreshold.id(5, 2586250347687176974L);
        __doc_strengthPressureThreshold.flags(2);

        PropertyBuilder __doc_totalDetectCount = entityBuilder.property("totalDetectCount", 5);
        __doc_totalDetectCount.id(6, 2110316581889966122L);
        __doc_totalDetectCount.flags(2);

        PropertyBuilder __doc_endurancePressureThresholdPercent = entityBuilder.property("endurancePressureThresholdPercent", 8);
        __doc_endurancePressureThresholdPercent.id(7, 2920565602764340835L);
        __doc_endurancePressureThresholdPercent.flags(2);

        // isCompareWithDefaultPressure is a Bool with no NOT_NULL flag.
        PropertyBuilder __doc_isCompareWithDefaultPressure = entityBuilder.property("isCompareWithDefaultPressure", 1);
        __doc_isCompareWithDefaultPressure.id(8, 7757130313145916557L);


        PropertyBuilder __doc_timeForCriteria = entityBuilder.property("timeForCriteria", 6);
        __doc_timeForCriteria.id(9, 2949940251196485221L);
        __doc_timeForCriteria.flags(2);

        PropertyBuilder __doc_timeForBelowEnduranceThreshold = entityBuilder.property("timeForBelowEnduranceThreshold", 6);
        __doc_timeForBelowEnduranceThreshold.id(10, 1132401184485696646L);
        __doc_timeForBelowEnduranceThreshold.flags(2);

        // pressureOffset is a Float with id 11, the entity's last property id.
        PropertyBuilder __doc_pressureOffset = entityBuilder.property("pressureOffset", 7);
        __doc_pressureOffset.id(11, 4124773555168032678L);
        __doc_pressureOffset.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Same property names as PluginVersion but its own entity id 47 and its own property uids. The
     * two share no rows.
     */
    private static void buildEntityYFTest(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("YFTest");
        entityBuilder.id(47, 1877567255803082227L);
        entityBuilder.lastPropertyId(3, 5117992043328949296L);


        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        PropertyBuilder _idProp = entityBuilder.property("id", 6);
        _idProp.id(1, 6339844570891063828L);
        _idProp.flags(1);


        PropertyBuilder __doc_pluginName = entityBuilder.property("pluginName", 9);
        __doc_pluginName.id(2, 5917283352773310668L);


        PropertyBuilder __doc_versionName = entityBuilder.property("versionName", 9);
        __doc_versionName.id(3, 5117992043328949296L);

        entityBuilder.entityDone();
    }
}
