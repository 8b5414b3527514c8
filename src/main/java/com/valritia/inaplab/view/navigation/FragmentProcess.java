/*
 * Turns an integer page number into the Fragment for that page by calling the matching
 * controller's builder. Callers pass one of the FragmentUtility constants. One switch picks a
 * single controller, and the built fragment goes straight back to the caller. The class keeps no
 * state and does not cache results, so the only shared member is the logger. A number with no case
 * falls through to a placeholder page. Any exception during building is logged and becomes a null
 * result, so callers have to handle both outcomes.
 */
package com.valritia.inaplab.view.navigation;

import androidx.fragment.app.Fragment;

import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.view.account.ChangePasswordViewController_;
import com.valritia.inaplab.view.account.PersonalInfoController_;
import com.valritia.inaplab.view.device.AddDeviceViewController_;
import com.valritia.inaplab.view.device.DeviceHistoryListViewController_;
import com.valritia.inaplab.view.device.DeviceListMasterController_;
import com.valritia.inaplab.view.device.DeviceSettingViewController_;
import com.valritia.inaplab.view.device.DeviceTimeSyncViewController_;
import com.valritia.inaplab.view.device.IntensitySettingViewController_;
import com.valritia.inaplab.view.device.PairingDeviceViewController_;
import com.valritia.inaplab.view.device.TongueSettingViewController_;
import com.valritia.inaplab.view.device.TongueStrengthViewController_;
import com.valritia.inaplab.view.device.TongueTrendReportViewController_;
import com.valritia.inaplab.view.device.TrainingReportViewController_;
import com.valritia.inaplab.view.device.TreatmentModeViewController_;
import com.valritia.inaplab.view.device.omniring.AttentionController_;
import com.valritia.inaplab.view.device.omniring.BloodMeasuringController_;
import com.valritia.inaplab.view.device.omniring.DoubtController_;
import com.valritia.inaplab.view.device.omniring.ECGController_;
import com.valritia.inaplab.view.device.omniring.ECGFailureController_;
import com.valritia.inaplab.view.device.omniring.ECGInstructionController_;
import com.valritia.inaplab.view.device.omniring.ECGResultController_;
import com.valritia.inaplab.view.main.FactorSelectViewController2_;
import com.valritia.inaplab.view.main.FactorsSelectViewController_;
import com.valritia.inaplab.view.main.MainPageViewController_;
import com.valritia.inaplab.view.main.NullPageViewController_;
import com.valritia.inaplab.view.main.SealingStatusViewController_;
import com.valritia.inaplab.view.more.FunctionListController_;
import com.valritia.inaplab.view.more.about.AboutViewController_;
import com.valritia.inaplab.view.more.externalshare.ChilineController_;
import com.valritia.inaplab.view.more.externalshare.ExternalShareListController_;
import com.valritia.inaplab.view.more.externalshare.SharePrivacyViewController_;
import com.valritia.inaplab.view.more.legalpage.LegalPageViewController_;
import com.valritia.inaplab.view.more.privacy.PrivacyPoliceViewController_;
import com.valritia.inaplab.view.more.upload.UploadHistoryController_;
import com.valritia.inaplab.view.record.DeviceRecordController_;
import com.valritia.inaplab.view.record.EcgListController_;
import com.valritia.inaplab.view.record.RecordingController_;
import com.valritia.inaplab.view.record.ResultReportViewController_;
import com.valritia.inaplab.view.record.ResultsViewController_;
import com.valritia.inaplab.view.record.TrendsViewController_;
import com.valritia.inaplab.view.scan.BarCodeScanViewController_;
import com.valritia.inaplab.view.scan.PairBarCodeScanViewController_;
import com.valritia.inaplab.view.scan.SearchDeviceViewController_;
import com.valritia.inaplab.view.tutorial.VideoTutorialDetailController_;
import com.valritia.inaplab.view.tutorial.VideoTutorialMasterController_;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class FragmentProcess {

    // Builds the page for the given page number; unknown numbers get the null page, failures give null.
    public static Fragment buildFragment(int pageType){
        // Starts as null so the single return at the end has a value on every path. Each case
        // overwrites it, and only the catch block sets it back to null.
        Fragment target = null;
        // The try wraps the whole switch. An exception from any builder ends up in the same catch
        // and is not thrown on to the caller.
        try{
            // Case labels must be compile-time constants from FragmentUtility, and two equal
            // values would not compile. So each page number maps to exactly one branch. Every
            // block assigns and then breaks, so no case falls through into the next.
            switch (pageType){
                case FragmentUtility.MAIN_PAGE:{
                    // Only this branch logs when it succeeds. Logs therefore show main page builds
                    // but not the building of any other page.
                    log.info("build MainPageViewController . ");
                    target = MainPageViewController_.builder().build();
                }
                break;
                case FragmentUtility.DEVICE_RECORD:{
                    target = DeviceRecordController_.builder().build();
                }
                break;
                case FragmentUtility.DEVICE_LIST:{
                    target = DeviceListMasterController_.builder().build();
                }
                break;
                case FragmentUtility.SEALING_STATUS:{
                    target = SealingStatusViewController_.builder().build();
                }
                break;
                // FACTORS builds FactorsSelectViewController_, while RECORD_FACTORS further down
                // builds the separate FactorSelectViewController2_. A change to one of these pages
                // does not reach the other.
                case FragmentUtility.FACTORS:{
                    target = FactorsSelectViewController_.builder().build();
                }
                break;
                case FragmentUtility.RECORDING:{
                    target = RecordingController_.builder().build();
                }
                break;
                case FragmentUtility.TUTORIAL_MASTER:{
                    target = VideoTutorialMasterController_.builder().build();
                }
                break;
                case FragmentUtility.TUTORIAL_DETAIL:{
                    target = VideoTutorialDetailController_.builder().build();
                }
                break;
                case FragmentUtility.PERSONAL_INFO:{
                    target = PersonalInfoController_.builder().build();
                }
                break;
                case FragmentUtility.CHANGE_PASSWORD:{
                    target = ChangePasswordViewController_.builder().build();
                }
                break;
                case FragmentUtility.MORE:{
                    target = FunctionListController_.builder().build();
                }
                break;
                case FragmentUtility.UPLOAD:{
                    target = UploadHistoryController_.builder().build();
                }
                break;
                case FragmentUtility.ABOUT:{
                    target = AboutViewController_.builder().build();
                }
                break;
                case FragmentUtility.PRIVACY_POLICE:{
                    target = PrivacyPoliceViewController_.builder().build();
                }
                break;
                case FragmentUtility.LEGAL_PAGE:{
                    target = LegalPageViewController_.builder().build();
                }
                break;
                case FragmentUtility.ADD_DEVICE:{
                    target = AddDeviceViewController_.builder().build();
                }
                break;
                case FragmentUtility.PAIRING_DEVICE:{
                    target = PairingDeviceViewController_.builder().build();
                }
                break;
                case FragmentUtility.BARCODE_SCAN:{
                    target = BarCodeScanViewController_.builder().build();
                }
                break;
                case FragmentUtility.SEARCH_DEVICE:{
                    target = SearchDeviceViewController_.builder().build();
                }
                break;
                case FragmentUtility.DEVICE_SETTING:{
                    target = DeviceSettingViewController_.builder().build();
                }
                break;
                case FragmentUtility.TREATMENT_MODE:{
                    target = TreatmentModeViewController_.builder().build();
                }
                break;
                case FragmentUtility.RECORD_FACTORS:{
                    target = FactorSelectViewController2_.builder().build();
                }
                break;
                case FragmentUtility.TIME_SYNC:{
                    target = DeviceTimeSyncViewController_.builder().build();
                }
                break;
                case FragmentUtility.TRENDS:{
                    target = TrendsViewController_.builder().build();
                }
                break;
                case FragmentUtility.RESULTS:{
                    target = ResultsViewController_.builder().build();
                }
                break;
                case FragmentUtility.RESULT_REPORT:{
                    target = ResultReportViewController_.builder().build();
                }
                break;
                // TONGUE_TRAINING opens TongueStrengthViewController_, and TONGUE_TRAINING_REPORT
                // opens TrainingReportViewController_. Constant names and controller names differ
                // here, so go by this table rather than by the names.
                case FragmentUtility.TONGUE_TRAINING:{
                    target = TongueStrengthViewController_.builder().build();
                }
                break;
                case FragmentUtility.TONGUE_TRAINING_REPORT:{
                    target = TrainingReportViewController_.builder().build();
                }
                break;
                case FragmentUtility.TONGUE_SETTING:{
                    target = TongueSettingViewController_.builder().build();
                }
                break;
                case FragmentUtility.TONGUE_TREND_REPORT:{
                    target = TongueTrendReportViewController_.builder().build();
                }
                break;
                case FragmentUtility.DEVICE_HISTORY_LIST:{
                    target = DeviceHistoryListViewController_.builder().build();
                }
                break;
                case FragmentUtility.INTENSITY_MODE:{
                    target = IntensitySettingViewController_.builder().build();
                }
                break;
                case FragmentUtility.EXTERNAL_SHARE:{
                    target = ExternalShareListController_.builder().build();
                }
                break;
                // CHILINE_SHARE builds SharePrivacyViewController_, not ChilineController_. The
                // two cases that do build ChilineController_ come next.
                case FragmentUtility.CHILINE_SHARE:{
                    target = SharePrivacyViewController_.builder().build();
                }
                break;
                case FragmentUtility.CHILINE:{
                    target = ChilineController_.builder().build();
                }
                break;
                // CHILINE_S builds the same controller as CHILINE with no arguments passed to the
                // builder. Any difference between the two pages cannot come from this method.
                case FragmentUtility.CHILINE_S:{
                    target = ChilineController_.builder().build();
                }
                break;
                // All the OMNIRING_ cases from here on build controllers from the omniring
                // package. They cover the attention, blood measuring, ECG instruction, ECG, ECG
                // result, ECG failure and doubt pages.
                case FragmentUtility.OMNIRING_ATTENTION:{
                    target = AttentionController_.builder().build();
                }
                break;
                case FragmentUtility.OMNIRING_BLOOD_MESSURING:{
                    target = BloodMeasuringController_.builder().build();
                }
                break;
                case FragmentUtility.OMNIRING_ECG_INSTRUCTION:{
                    target = ECGInstructionController_.builder().build();
                }
                break;
                case FragmentUtility.OMNIRING_ECG:{
                    target = ECGController_.builder().build();
                }
                break;
                case FragmentUtility.OMNIRING_ECG_RESULT:{
                    target = ECGResultController_.builder().build();
                }
                break;
                case FragmentUtility.OMNIRING_ECG_FAILURE:{
                    target = ECGFailureController_.builder().build();
                }
                break;
                case FragmentUtility.OMNIRING_ECG_DOUBT:{
                    target = DoubtController_.builder().build();
                }
                break;
                // The ECG list page is built from the record package, not the omniring package
                // used by the cases just above.
                case FragmentUtility.REPORT_ECG_LIST:{
                    target = EcgListController_.builder().build();
                }
                break;
                // PAIR_BARCODE_SCAN uses its own scanner controller, separate from the one built
                // for BARCODE_SCAN.
                case FragmentUtility.PAIR_BARCODE_SCAN:{
                    target = PairBarCodeScanViewController_.builder().build();
                }
                break;
                // Any int that equals none of the constants above gets NullPageViewController_
                // rather than null. This includes a constant added to FragmentUtility without a
                // case here. An unmapped number therefore shows up as the placeholder page, not as
                // a null fragment.
                default:{
                    target = NullPageViewController_.builder().build();
                }
                break;
            }
        }catch (Exception ex){
            // Logs with an empty message and the exception attached. The stack trace is kept, but
            // the log line does not record which page number failed.
            log.error("",ex);
            // Discards anything already assigned before the failure. Callers receive null only in
            // this case and must check for it before adding the fragment.
            target = null;
        }
        // Returns one of three results: the built page, the placeholder page for an unknown
        // number, or null after an exception.
        return target;

    }
}
